/*
 * Builds paths for captured media, cover pictures and card downloads, all below getRootDir. Every
 * path method goes through dir or mkdirs, which create missing directories as a side effect, so
 * callers can write straight to the returned path. Snapshot and recording names come from the
 * current time down to the millisecond.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files under the app's external files dir (internal files dir when there is no external one):
 * root/user/device/{pictures,videos} for captures, root/user/<id>.jpg for covers,
 * root/download/device/{images,videos} for card downloads. Directories are made on demand.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static String getRootDir() {
        Context context = AppPrefs.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files dir stands in then.
        return mkdirs(root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    /** A device's cover picture. */
    public static String getFilePath(String user, String devId) {
        // Cover and exp_ pictures sit directly in the user's folder, next to the per-device
        // folders.
        return new File(userDir(user), devId + ".jpg").getAbsolutePath();
    }

    public static String getExpImagePath(String user, String name) {
        return new File(userDir(user), "exp_" + name + ".jpg").getAbsolutePath();
    }

    public static String getImageDownloadPath(String devId) {
        return dir(getRootDir(), "download", devId, "images").getAbsolutePath();
    }

    public static String getVideoDownloadPath(String devId) {
        return dir(getRootDir(), "download", devId, "videos").getAbsolutePath();
    }

    /** Where videos of a device are saved. */
    public static File getSaveDir(String user, String devId) {
        return dir(userDir(user).getAbsolutePath(), devId, "videos");
    }

    public static String getSavePath(String user, String devId) {
        return getSaveDir(user, devId).getAbsolutePath();
    }

    public static String createSnapshotPath(String user, String devId) {
        return new File(dir(userDir(user).getAbsolutePath(), devId, "pictures"), timeName() + ".jpg").getAbsolutePath();
    }

    public static String createRecordPath(String user, String devId) {
        return new File(getSaveDir(user, devId), timeName() + ".mp4").getAbsolutePath();
    }

    public static void scanFile(Context context, String path) {
        // Passing null MIME types lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Adds a picture to the media store. */
    public static void saveImage(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        return exists(file) && file.delete();
    }

    private static File userDir(String user) {
        // A null user becomes an empty name, and a File with an empty child resolves to its
        // parent, so the user folder is then the root itself.
        return dir(getRootDir(), user == null ? "" : user);
    }

    private static File dir(String parent, String... names) {
        File file = new File(parent);
        // Null names are skipped rather than turned into a "null" folder, so a null devId makes
        // user/devId/videos into user/videos.
        for (String name : names) {
            // a presenter asks for its device's folder before it knows the device
            file = name == null ? file : new File(file, name);
        }
        return mkdirs(file);
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates missing parents, so one call builds download/devId/images in
            // full.
            dir.mkdirs();
        }
        return dir;
    }

    private static String timeName() {
        // Locale.US keeps the digits ASCII whatever the app language is, and the millisecond field
        // keeps two captures within the same second apart.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
