package cn.qualatix.tanba.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.qualatix.tanba.plugin.utils.FileUtil;
import cn.qualatix.tanba.plugin.utils.ImagePickerActivity;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private final InterfaceActivity activity = Robolectric.buildActivity(InterfaceActivity.class).setup().get();
    private final Recorder recorder = new Recorder();
    private Activity picker;

    /** The game's call started ImagePickerActivity for a result; Android launches it from that intent. */
    private IntentForResult pickerStarted(String type) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10087, started.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getStringExtra("type"));
        picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        return started;
    }

    /**
     * On a device FileUtil's dirs and FileProvider's root come from one external storage. Robolectric gives each
     * test a new one, but both keep the first they saw (in static fields), so FileUtil's is put back and
     * FileProvider's cache emptied.
     */
    private static void oneExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(FileUtil.ImageDirPath).getParentFile().getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A 1200x900 image, as the gallery or the camera would store it; android-crop's frame on it is 720 px. */
    private static void writeImage(OutputStream out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Runs android-crop's own screen from the intent the picker started, presses Done, hands its result back. */
    private void crop() throws Exception {
        IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(6709, started.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // It sets up its crop frame behind a progress dialog; Done does nothing before that.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /** Hands the picker's result back to InterfaceActivity: the game gets a square crop of at most 500 px. */
    private void assertPathCalledBack(IntentForResult started) {
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, recorder.types.size());
        assertEquals("path", recorder.lastType());
        File file = new File(recorder.lastMessage());
        assertTrue(file.isFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        System.out.println("crop " + options.outWidth + "x" + options.outHeight + " at " + file);
        assertEquals(options.outWidth, options.outHeight);
        assertTrue(options.outWidth > 0 && options.outWidth <= 500);
    }

    @Test
    public void imagePickerCropsThePickedImage() throws Exception {
        activity.imagePicker(recorder);
        IntentForResult started = pickerStarted("imagePicker");

        // The gallery: the user picks an image file.
        IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        File picked = new File(activity.getCacheDir(), "picked.png");
        writeImage(new FileOutputStream(picked));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        crop();
        assertPathCalledBack(started);
    }

    @Test
    public void takePhotoCropsTheCameraImage() throws Exception {
        // A camera app is installed.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        oneExternalStorage();

        activity.takePhoto(recorder);
        IntentForResult started = pickerStarted("takePhoto");

        // The camera writes its photo into the file behind the FileProvider URI it was handed (directly: a
        // provider's file descriptor needs java.io opened to Robolectric on Java 17).
        IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.qualatix.tanba.provider", output.getAuthority());
        writeImage(new FileOutputStream(new File(FileUtil.ImageDirPath, output.getLastPathSegment())));
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);

        crop();
        assertPathCalledBack(started);
    }

    @Test
    public void cancelledPickCallsNothingBack() {
        activity.imagePicker(recorder);
        IntentForResult started = pickerStarted("imagePicker");
        IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
        assertTrue(recorder.types.isEmpty());
    }

    @Test
    public void pathReachesTheGameAfterItsActivityIsRecreated() {
        ActivityController<InterfaceActivity> game = Robolectric.buildActivity(InterfaceActivity.class).setup();
        game.get().imagePicker(recorder);
        // Android recreates the game's activity (a rotation) while the picker is open, then hands the result to it.
        game.recreate().get().onActivityResult(10087, Activity.RESULT_OK, new Intent().putExtra("path", "/p/1.jpg"));
        assertEquals(List.of("path"), recorder.types);
        assertEquals("/p/1.jpg", recorder.lastMessage());
    }

    @Test
    public void fileUtilNamesDeletesAndDatesFiles() throws Exception {
        File image = FileUtil.createTmpImageFile();
        File video = FileUtil.createTmpVideoFile();
        assertTrue(image.getPath().matches(".*/tanba/image/\\d+\\.jpg") && image.getPath().startsWith(FileUtil.ImageDirPath));
        assertTrue(video.getPath().matches(".*/tanba/video/\\d+\\.mp4") && video.getPath().startsWith(FileUtil.VideoDirPath));
        assertTrue(image.getParentFile().isDirectory() && video.getParentFile().isDirectory() && !image.exists());

        new FileOutputStream(image).close();
        Calendar day = Calendar.getInstance();
        day.set(2021, Calendar.MARCH, 4, 12, 0, 0);
        assertTrue(image.setLastModified(day.getTimeInMillis()));
        assertEquals("2021-03-04", FileUtil.formatFileDate(image.getPath()));

        FileUtil.deleteFile(FileUtil.ImageDirPath);
        FileUtil.deleteFile("");
        FileUtil.deleteFile(null);
        assertTrue(image.isFile());
        FileUtil.deleteFile(image.getPath());
        assertFalse(image.exists());
        assertTrue(image.getParentFile().isDirectory());
        assertEquals("1970-01-01", FileUtil.formatFileDate(image.getPath()));
    }
}
