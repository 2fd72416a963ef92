/*
 * All helpers are static and work on java.io.File, and several public names are plain aliases of
 * another helper. Folder work is recursive: getSize and deleteFile walk into children before
 * answering, and every creation helper funnels through ensureDir. Cache folders prefer the
 * external cache when storage is mounted and fall back to the internal cache. getDirPath takes the
 * app context from AppContextHolder and prefers the external files folder.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;

/**
 * Files and folders of the app: cache folders on external storage when it is mounted, else in
 * internal storage.
 */
public class FileUtil {

    public static String readString(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[1024];
        int count;
        // Reads until end of stream; the reader is left open for the caller to close.
        while ((count = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, count);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageMounted() {
        return isExternalStorageAvailable();
    }

    /**
     * Bytes of a file, or of everything inside a folder.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with everything inside it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete refuses a non-empty folder; a failed delete is not
        // reported.
        file.delete();
    }

    /**
     * The cache folder of the given name, created if needed; null when it cannot be made.
     */
    public static File getCacheDir(Context context, String name) {
        File root = isExternalStorageAvailable() ? context.getExternalCacheDir() : null;
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // folder is the fallback.
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        return ensureDir(dir) ? dir : null;
    }

    public static File createDir(Context context, String name) {
        return getCacheDir(context, name);
    }

    /**
     * A new empty file in dir, replacing one of the same name; null when it cannot be made.
     */
    public static File createFile(File dir, String name) {
        if (dir == null || !ensureDir(dir)) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists()) {
                // Deleting first lets createNewFile succeed, since it returns false when the file
                // already exists.
                file.delete();
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static File createTempFile(Context context, String dirName, String name) {
        return createFile(getCacheDir(context, dirName), name);
    }

    public static boolean ensureDir(File dir) {
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at that path fails both checks.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createDirs(String path) {
        return ensureDir(new File(path));
    }

    /**
     * The app's own files folder, ending with a separator.
     */
    public static String getDirPath() {
        Context context = AppContextHolder.getInstance().getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Example: a folder /x/files yields "/x/files/", so callers can append a file name
        // directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFilePath() {
        return getDirPath();
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 100, so any alpha is dropped; the stream is closed in finally even
            // when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }
}
