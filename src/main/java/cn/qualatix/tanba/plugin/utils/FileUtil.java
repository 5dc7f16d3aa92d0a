/*
 * Builds fixed crash, image and video folder paths under the external storage root, creates those
 * folders on demand and hands out timestamp-named files inside them. createTmpImageFile and
 * createTmpVideoFile call checkDirExist first, so the returned File's parent exists, but the file
 * itself is not created. formatFileDate reports the day a file was last modified.
 */
package cn.qualatix.tanba.plugin.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * Each path is computed once, when the class loads, by appending to the storage root, and ends
     * with a slash.
     */
    public  final static String CrashDirPath = Environment.getExternalStorageDirectory() + "/tanba/crash/";
    public static final String ImageDirPath = Environment.getExternalStorageDirectory() + "/tanba/image/";
    public static final String VideoDirPath = Environment.getExternalStorageDirectory() + "/tanba/video/";


    /**
     * Creates the directory along with any missing parents, and does nothing when the path already
     * exists.
     */
    public static void checkDirExist(String fileName) {
        File file = new File(fileName);
        if(!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * A null or empty path is ignored, and directories are left alone because only entries that
     * pass isFile are deleted.
     */
    public static void deleteFile(String filepath) {
        if(!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            if(file.exists() && file.isFile()){
                file.delete();
            }
        }
    }

    public static File createTmpImageFile() {
        checkDirExist(ImageDirPath);
        // The name is the current epoch millisecond, so a call at millisecond 1234 yields
        // 1234.jpg, and two calls in the same millisecond get the same name.
        return new File(ImageDirPath, System.currentTimeMillis() + ".jpg");
    }

    public static File createTmpVideoFile() {
        checkDirExist(VideoDirPath);
        return new File(VideoDirPath, System.currentTimeMillis() + ".mp4");
    }

    public static String formatFileDate(String filepath) {
        File file = new File(filepath);
        if(file.exists()) {
            long time = file.lastModified();
            // Formats in the device's default time zone; the China locale only fixes how the
            // digits are printed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = new Date(time);
            return simpleDateFormat.format(date);
        } else {
            // A missing file gets the epoch day instead of an error.
            return "1970-01-01";
        }
    }

}
