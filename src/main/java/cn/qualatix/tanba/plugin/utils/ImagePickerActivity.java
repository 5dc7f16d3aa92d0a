/*
 * Lets a caller get a square image, at most 500 by 500 pixels, either from the gallery or from a
 * new camera photo, and returns its path. onCreate reads the "type" extra and starts either the
 * gallery pick or the camera capture. onActivityResult sends the picked or captured image to
 * beginCrop, and the crop result goes to handleCrop, which puts the output path in the "path"
 * extra and finishes with RESULT_OK. mTmpFile carries the camera's output file from the capture
 * request to its result and is saved across recreation.
 */
package cn.qualatix.tanba.plugin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import java.io.File;

public class ImagePickerActivity extends Activity {

    /**
     * The camera code is local. The other two reuse the crop library's codes so that its pickImage
     * and start calls come back to the matching cases.
     */
    private static final int REQUEST_CODE_CAMERA = 10086;
    private static final int REQUEST_CODE_IMAGE_PICK = Crop.REQUEST_PICK;
    private static final int REQUEST_CODE_CROP = Crop.REQUEST_CROP;

    /**
     * The file the camera writes into. It stays null until takePhoto runs and is read only when
     * the camera result arrives.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera or the gallery was open: its result is on its way.
        if (savedInstanceState != null) {
            // Starting the pick or capture again here would open a second one on top of the
            // pending one, so the method returns early.
            mTmpFile = (File) savedInstanceState.getSerializable("tmpFile");
            return;
        }
        Intent intent = getIntent();
        // The caller must supply "type". Any value other than the two below starts nothing.
        String type = intent.getStringExtra("type");
        if (type.equals("imagePicker")) {
            imagePicker();
        }
        if (type.equals("takePhoto")) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putSerializable("tmpFile", mTmpFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from any step, including a user cancel, ends the activity without a
        // result.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                //只有调用相机时才会返回文件
                case REQUEST_CODE_CAMERA: {
                    // The camera wrote the photo to mTmpFile through EXTRA_OUTPUT, so data is not
                    // used here.
                    if (mTmpFile != null && mTmpFile.exists()) {
                        beginCrop(Uri.fromFile(mTmpFile));
                    }
                    break;
                }
                case REQUEST_CODE_CROP:
                    if (data != null) {
                        handleCrop(data);
                    }
                    break;
                case REQUEST_CODE_IMAGE_PICK:
                    if(data != null) {
                        // The gallery result carries the chosen image's Uri in data.
                        beginCrop(data.getData());
                    }
                    break;
                default:
                    finish();
                    break;
            }
        } else {
           finish();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes ahead only when some installed app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = FileUtil.createTmpImageFile();
            // This authority must match a FileProvider declared for this package with the
            // ".provider" suffix. The camera app receives a content Uri, not a raw file path.
            String authority = getApplicationContext().getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(this, authority, mTmpFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    private void imagePicker() {
        Crop.pickImage(this);
    }

    private void beginCrop(Uri uri) {
        // Crop output goes to a new timestamped file in the image folder, separate from the camera
        // file. asSquare forces a 1:1 ratio and withMaxSize caps the result at 500 by 500.
        Crop.of(uri,Uri.fromFile(FileUtil.createTmpImageFile())).asSquare().withMaxSize(500,500).start(this);
    }

    private void handleCrop(Intent data) {
        // The output Uri is the file Uri built in beginCrop, so getPath gives a filesystem path
        // the caller can open.
        final Uri uri = Crop.getOutput(data);
        String path = uri.getPath();
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
