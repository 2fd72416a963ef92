/*
 * Finds and prepares places on device storage for cached images, video, voice recordings and other
 * data, and offers stream, bitmap and folder helpers for reading, writing, sizing and deleting
 * files. Path builders start from a base directory and append caller-supplied folder, name and
 * extension pieces, returning null when storage is not available. getCachePath asks the nested
 * StorageUtil for the first volume with more than 50 MiB free, trying the external, sdcard2, emmc,
 * vold.fstab, internal and fallback roots in that order. StorageUtil keeps static state, a context
 * from init and a cached fstab result, so init must run before internal storage is queried.
 */
package com.elmenix.growthbox.dvdbusiness.course.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; most path methods return null, not throw, when their storage root is
 * missing.
 */
public class DiskUtil
{
  private static final int BUFFER_SIZE = 8192;
  private static final String FOLDER_NAME = "dvd";
  private static final String LOG_TAG = "DiskUtil";
  /**
   * 52428800 bytes is 50 × 1024 × 1024, or 50 MiB; getCachePath passes the same amount to
   * getSavePath as a literal.
   */
  private static final long MIN_STORAGE = 52428800L;
  
  /**
   * Compares against the "mounted" state, so read-only or missing media count as absent.
   */
  public static boolean SDCarExit()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /**
   * Reads until read returns -1, writes each chunk as it arrives and flushes once at the end; the
   * stream is not closed here. The returned count is the total bytes copied, for example 10000
   * bytes arrive as chunks of 8192 and 1808.
   */
  public static int copyAllBytes(InputStream paramInputStream, OutputStream paramOutputStream)
    throws IOException
  {
    byte[] arrayOfByte = new byte[8192];
    int i = 0;
    for (;;)
    {
      int j = paramInputStream.read(arrayOfByte);
      if (j == -1) {
        break;
      }
      paramOutputStream.write(arrayOfByte, 0, j);
      i += j;
    }
    paramOutputStream.flush();
    return i;
  }
  
  /** Creates the directory and returns its path, or null if it already existed. */
  public static String createDir(String paramString)
  {
    // A plain file already at this path also counts as existing, so null comes back and nothing is
    // created.
    File localFile = new File(paramString);
    if (!localFile.exists())
    {
      localFile.mkdirs();
      return localFile.getAbsolutePath();
    }
    return null;
  }
  
  /**
   * The directory lives under getFilesDir, but the method still returns null whenever external
   * storage is not mounted. mkdir makes only one level, so a nested name needs its parent to exist
   * already.
   */
  public static File createFileDir(Context paramContext, String paramString)
  {
    if (!SDCarExit()) {
      return null;
    }
    File localFile = new File(paramContext.getFilesDir(), paramString);
    if (!localFile.exists()) {
      localFile.mkdir();
    }
    return localFile;
  }
  
  /**
   * Only builds the File object after the mount check; nothing is created on disk.
   */
  public static File createFileDir(File paramFile, String paramString, Context paramContext)
  {
    if (!SDCarExit()) {
      return null;
    }
    return new File(paramFile, paramString);
  }
  
  /**
   * Deletes depth first, so each directory is empty by the time its own delete runs, and stops at
   * the first child that cannot be deleted. A path that does not exist counts as success.
   */
  public static boolean deleteFiles(File paramFile)
  {
    if (!paramFile.exists()) {
      return true;
    }
    if (paramFile.isDirectory())
    {
      File[] arrayOfFile = paramFile.listFiles();
      for (File localFile : arrayOfFile) {
        if (!deleteFiles(localFile)) {
          return false;
        }
      }
      return paramFile.delete();
    }
    return paramFile.delete();
  }
  
  /**
   * Children are always removed, and deleteFolderFile calls itself with true for them; the flag
   * only decides whether the starting path itself is removed. Any exception is printed and
   * swallowed, so the caller gets no failure signal.
   */
  public static void deleteFolderFile(String paramString, boolean paramBoolean)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    try
    {
      File localFile1 = new File(paramString);
      if (localFile1.isDirectory())
      {
        File[] arrayOfFile = localFile1.listFiles();
        int i = arrayOfFile.length;
        for (int j = 0; j < i; j++) {
          deleteFolderFile(arrayOfFile[j].getAbsolutePath(), true);
        }
      }
      // A directory is removed only when its recursive cleanup left it empty, since File.delete
      // works only on empty directories.
      if (paramBoolean) {
        if (!localFile1.isDirectory()) {
          localFile1.delete();
        } else if (localFile1.listFiles().length == 0) {
          localFile1.delete();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Succeeds silently when the directory already exists and throws IOException when a regular file
   * occupies the path or creation fails.
   */
  public static void forceMkdir(File paramFile)
    throws IOException
  {
    if (paramFile.exists())
    {
      if (paramFile.isDirectory()) {
        return;
      }
      throw new IOException("File " + paramFile + " exists and is not a directory. Unable to create directory.");
    }
    // mkdirs also returns false when another thread or process created the directory between the
    // checks, so the isDirectory test keeps that case from being reported as an error.
    if ((!paramFile.mkdirs()) && (!paramFile.isDirectory())) {
      throw new IOException("Unable to create directory " + paramFile);
    }
  }
  
  /**
   * Returns null only when getSavePath gives an empty or null root. The root ends in a separator,
   * so for a root of /storage/emulated/0/ the result is /storage/emulated/0/dvd/cache, created if
   * absent.
   */
  public static String getCachePath()
  {
    String str1 = getSavePath(52428800L);
    if (TextUtils.isEmpty(str1)) {
      return null;
    }
    String str2 = str1 + "dvd/cache";
    makeDir(str2);
    return str2;
  }
  
  /**
   * The path comes from getFileName, so the same pieces produce the same File that
   * isDataFileExists checks.
   */
  public static File getDataFileStoreDir(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    String str = getFileName(paramContext, paramString1, paramString2, paramString3);
    if (str != null) {
      return new File(str);
    }
    return null;
  }
  
  public static File getDiskCacheDir(Context paramContext)
  {
    return getExternalCacheDir(paramContext);
  }
  
  /**
   * Returns null when isExternalStorageAvailable is false; getFileName and the data store helpers
   * rely on this to signal missing storage.
   */
  public static File getDiskDataDir(Context paramContext)
  {
    if (isExternalStorageAvailable()) {
      return getExternalDataDir(paramContext);
    }
    return null;
  }
  
  public static File getDiskVideoDataDir(Context paramContext)
  {
    if (isExternalStorageAvailable()) {
      return getExternalVideoDataDir(paramContext);
    }
    return null;
  }
  
  /**
   * When hasFroyo reports true the Context API supplies the directory; otherwise the conventional
   * path under the external storage root is built by hand.
   */
  public static File getExternalCacheDir(Context paramContext)
  {
    if (CourseUtil.hasFroyo()) {
      return paramContext.getExternalCacheDir();
    }
    String str = "/Android/data/" + paramContext.getPackageName() + "/cache/";
    return new File(Environment.getExternalStorageDirectory().getPath() + str);
  }
  
  /**
   * Uses the Pictures subfolder of the app's external files area, so image data shares one base
   * with getImageDataFileStorePath.
   */
  public static File getExternalDataDir(Context paramContext)
  {
    if (CourseUtil.hasFroyo()) {
      return paramContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
    String str = "/Android/data/" + paramContext.getPackageName() + "/files/" + Environment.DIRECTORY_PICTURES;
    return new File(Environment.getExternalStorageDirectory().getPath() + str);
  }
  
  /**
   * Uses the Movies subfolder, which the hand-built fallback also names directly.
   */
  public static File getExternalVideoDataDir(Context paramContext)
  {
    if (CourseUtil.hasFroyo()) {
      return paramContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }
    String str = "/Android/data/" + paramContext.getPackageName() + "/files/Movies";
    return new File(Environment.getExternalStorageDirectory().getPath() + str);
  }
  
  /**
   * getRootFile wraps its failures in a checked exception; here that exception is printed and
   * turned into a null result.
   */
  public static File getFile(Context paramContext, String... paramVarArgs)
  {
    try
    {
      File localFile = getRootFile(paramContext);
      if (localFile != null) {
        return getFile(localFile, paramVarArgs);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }
  
  /**
   * Each part is appended as one more path level, so a root of /sdcard/pkg with parts "a" and "b"
   * gives /sdcard/pkg/a/b. A null root, null parts or no parts throws IllegalArgumentException.
   */
  public static File getFile(File paramFile, String... paramVarArgs)
  {
    if ((paramFile == null) || (paramVarArgs == null) || (paramVarArgs.length == 0)) {
      throw new IllegalArgumentException();
    }
    int i = paramVarArgs.length;
    for (int j = 0;; j++)
    {
      if (j >= i) {
        return paramFile;
      }
      paramFile = new File(paramFile, paramVarArgs[j]);
    }
  }
  
  /**
   * Builds the image path from the same pieces as getImageDataFileStorePath and decodes it,
   * returning null only when the data directory is unavailable.
   */
  public static BitmapDrawable getFileDrawable(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    String str = getImageDataFileStorePath(paramContext, paramString1, paramString2, paramString3);
    if (str != null)
    {
      Bitmap localBitmap = BitmapFactory.decodeFile(str);
      return new BitmapDrawable(localBitmap);
    }
    return null;
  }
  
  /**
   * No separator is added between the data directory and the first piece, so callers pass a
   * leading separator in it. For example /x/Pictures, "/course", "abc" and ".jpg" give
   * /x/Pictures/course/abc.jpg.
   */
  public static String getFileName(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskDataDir(paramContext);
    if (localFile != null) {
      return localFile.getAbsolutePath() + paramString1 + File.separator + paramString2 + paramString3;
    }
    return null;
  }
  
  /**
   * With no name, the directory path is returned as given; otherwise name and optional extension
   * are appended. For "/x/course/", "abc" and null the result is /x/course/abc.
   */
  private static File getFileStoreDir(String paramString1, String paramString2, String paramString3)
  {
    String str;
    if (paramString2 == null) {
      str = paramString1;
    } else {
      str = paramString1 + paramString2 + (paramString3 == null ? "" : paramString3);
    }
    return new File(str);
  }
  
  /**
   * Adds file lengths recursively. For a path that is not a listable directory, listFiles yields
   * null and the caught exception leaves the result at 0; a failure deeper down keeps the sum
   * reached so far.
   */
  public static long getFolderSize(File paramFile)
  {
    long l = 0L;
    try
    {
      File[] arrayOfFile = paramFile.listFiles();
      for (int i = 0; i < arrayOfFile.length; i++) {
        if (arrayOfFile[i].isDirectory()) {
          l += getFolderSize(arrayOfFile[i]);
        } else {
          l += arrayOfFile[i].length();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return l;
  }
  
  /**
   * Adds separators on both sides of the folder piece, so "course", "abc" and ".jpg" under
   * /x/Pictures give /x/Pictures/course/abc.jpg.
   */
  public static File getImageDataFileStoreDir(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskDataDir(paramContext);
    if (localFile != null) {
      return getFileStoreDir(localFile.getAbsolutePath() + File.separator + paramString1 + File.separator, paramString2, paramString3);
    }
    return null;
  }
  
  /**
   * Gives the same string as getImageDataFileStoreDir; without a name the result ends with the
   * folder and a trailing separator.
   */
  public static String getImageDataFileStorePath(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskDataDir(paramContext);
    if (localFile == null) {
      return null;
    }
    String str = localFile.getAbsolutePath() + File.separator + paramString1 + File.separator;
    if (paramString2 != null) {
      str = str + paramString2 + (paramString3 == null ? "" : paramString3);
    }
    return str;
  }
  
  /**
   * Returns null when either argument is null or when createFileDir refuses because external
   * storage is not mounted.
   */
  public static File getImageFile(Context paramContext, String paramString)
  {
    File localFile = null;
    if ((paramContext == null) || (paramString == null)) {
      return localFile;
    }
    File localDir = createFileDir(paramContext, "courseImg");
    if (localDir != null) {
      localFile = new File(localDir, paramString);
    }
    return localFile;
  }
  
  /**
   * Like getImageDataFileStoreDir but rooted in the disk cache directory instead of the Pictures
   * data directory.
   */
  public static File getImageFileStoreDir(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskCacheDir(paramContext);
    if (localFile != null) {
      return getFileStoreDir(localFile.getAbsolutePath() + File.separator + paramString1 + File.separator, paramString2, paramString3);
    }
    return null;
  }
  
  /**
   * The package name becomes a folder directly under the external storage root.
   */
  public static File getRootFile(Context paramContext)
    throws Exception
  {
    try
    {
      File localFile = Environment.getExternalStorageDirectory();
      return new File(localFile, paramContext.getPackageName());
    }
    catch (Exception localException)
    {
      throw new Exception(localException);
    }
  }
  
  /**
   * Tries each volume in a fixed order and takes the first whose free bytes strictly exceed the
   * limit. A chosen external-style root is created when missing, and a regular file sitting at
   * that path is deleted and replaced by a directory. When no volume has enough room, the method
   * still returns a root, so the result is never null.
   */
  private static String getSavePath(long paramLong)
  {
    String str;
    // The external, sdcard2 and fstab roots come back ending in a separator, and the emmc root is
    // a fixed path that also ends in one, so callers can append names directly.
    if (StorageUtil.getExternaltStorageAvailableSpace() > paramLong)
    {
      str = StorageUtil.getExternalStorageDirectory();
      File localFile3 = new File(str);
      if (!localFile3.exists())
      {
        localFile3.mkdirs();
      }
      else if (!localFile3.isDirectory())
      {
        localFile3.delete();
        localFile3.mkdirs();
      }
    }
    else if (StorageUtil.getSdcard2StorageAvailableSpace() > paramLong)
    {
      str = StorageUtil.getSdcard2StorageDirectory();
      File localFile2 = new File(str);
      if (!localFile2.exists())
      {
        localFile2.mkdirs();
      }
      else if (!localFile2.isDirectory())
      {
        localFile2.delete();
        localFile2.mkdirs();
      }
    }
    else if (StorageUtil.getEmmcStorageAvailableSpace() > paramLong)
    {
      str = StorageUtil.getEmmcStorageDirectory();
      File localFile1 = new File(str);
      if (!localFile1.exists())
      {
        localFile1.mkdirs();
      }
      else if (!localFile1.isDirectory())
      {
        localFile1.delete();
        localFile1.mkdirs();
      }
    }
    else if (StorageUtil.getOtherExternaltStorageAvailableSpace() > paramLong)
    {
      str = StorageUtil.getOtherExternalStorageDirectory();
      File localFile4 = new File(str);
      if (!localFile4.exists())
      {
        localFile4.mkdirs();
      }
      else if (!localFile4.isDirectory())
      {
        localFile4.delete();
        localFile4.mkdirs();
      }
    }
    else if (StorageUtil.getInternalStorageAvailableSpace() > paramLong)
    {
      // Internal storage is used as is, with no creation or replacement step, because
      // getInternalStorageDirectory already creates it.
      str = StorageUtil.getInternalStorageDirectory() + File.separator;
    }
    else if (TextUtils.isEmpty(Environment.getExternalStorageDirectory().getPath()))
    {
      str = Environment.getDataDirectory().getPath() + File.separator;
    }
    else
    {
      str = Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
    return str;
  }
  
  /**
   * Same layout as the image helpers but rooted in the Movies data directory.
   */
  public static File getVideoDataFileStoreDir(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskVideoDataDir(paramContext);
    if (localFile != null) {
      return getFileStoreDir(localFile.getAbsolutePath() + File.separator + paramString1 + File.separator, paramString2, paramString3);
    }
    return null;
  }
  
  /**
   * The fourth entry of the cache_strs string array names the subfolder. The file name is the hash
   * of the current time in milliseconds plus .amr, so two calls within the same millisecond yield
   * the same name; no file is created.
   */
  public static File getVoiceFile(Context paramContext)
  {
    File localFile = createFileDir(paramContext, paramContext.getResources().getStringArray(R.array.cache_strs)[3]);
    if (localFile == null) {
      return null;
    }
    return createFileDir(localFile, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".amr", paramContext);
  }
  
  public static boolean isDataFileExists(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDataFileStoreDir(paramContext, paramString1, paramString2, paramString3);
    if (localFile != null) {
      return localFile.exists();
    }
    return false;
  }
  
  /**
   * Non-removable storage counts as available even when not mounted; getDiskDataDir and
   * getDiskVideoDataDir depend on this check.
   */
  public static boolean isExternalStorageAvailable()
  {
    if ((isExternalStorageMounted()) || (!isExternalStorageRemovable())) {
      return true;
    }
    return false;
  }
  
  public static boolean isExternalStorageMounted()
  {
    return "mounted".equals(Environment.getExternalStorageState());
  }
  
  public static boolean isExternalStorageRemovable()
  {
    return Environment.isExternalStorageRemovable();
  }
  
  /**
   * Builds the path like getFileName, with no separator after the directory, so the first piece
   * needs its own leading separator.
   */
  public static boolean isVideoDataFileExists(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    File localFile = getDiskVideoDataDir(paramContext);
    boolean bool;
    if (localFile != null)
    {
      String str = localFile.getAbsolutePath() + paramString1 + File.separator + paramString2 + paramString3;
      bool = new File(str).exists();
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  public static void makeDir(String paramString)
  {
    File localFile = new File(paramString);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
  }
  
  /**
   * Turns the IOException from forceMkdir into false.
   */
  public static boolean mkdirs(File paramFile)
  {
    boolean bool = true;
    try
    {
      forceMkdir(paramFile);
    }
    catch (IOException localIOException)
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * A regular file in the way is deleted and replaced by a directory; false means the delete or
   * the mkdirs failed.
   */
  public static boolean mkdirs(String paramString)
  {
    boolean bool = true;
    File localFile = new File(paramString);
    if ((localFile.exists()) && (!localFile.isDirectory()))
    {
      if ((!localFile.delete()) || (!localFile.mkdirs())) {
        bool = false;
      }
    }
    else if ((!localFile.exists()) && (!localFile.mkdirs()))
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Collects everything in memory, so the whole stream must fit on the heap; the stream is left
   * open.
   */
  public static byte[] readAllBytes(InputStream paramInputStream)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    copyAllBytes(paramInputStream, localByteArrayOutputStream);
    return localByteArrayOutputStream.toByteArray();
  }
  
  /**
   * The finally block closes the stream even when reading throws.
   */
  public static byte[] readAllBytesAndClose(InputStream paramInputStream)
    throws IOException
  {
    try
    {
      byte[] arrayOfByte = readAllBytes(paramInputStream);
      return arrayOfByte;
    }
    finally
    {
      safeClose(paramInputStream);
    }
  }
  
  /**
   * Reads in 4096-char chunks until -1; the reader is left open.
   */
  public static String readAllChars(Reader paramReader)
    throws IOException
  {
    char[] arrayOfChar = new char[4096];
    StringBuilder localStringBuilder = new StringBuilder();
    for (;;)
    {
      int i = paramReader.read(arrayOfChar);
      if (i == -1) {
        break;
      }
      localStringBuilder.append(arrayOfChar, 0, i);
    }
    return localStringBuilder.toString();
  }
  
  public static String readAllCharsAndClose(Reader paramReader)
    throws IOException
  {
    try
    {
      String str = readAllChars(paramReader);
      return str;
    }
    finally
    {
      safeClose(paramReader);
    }
  }
  
  /**
   * Sums lengths recursively like getFolderSize but without catching errors, and for a regular
   * file returns its own length.
   */
  public static long readFileLength(File paramFile)
  {
    long l1 = 0L;
    if (paramFile.isDirectory())
    {
      for (File localFile : paramFile.listFiles()) {
        l1 += readFileLength(localFile);
      }
      return l1;
    }
    return paramFile.length();
  }
  
  /**
   * Ignores null and drops any IOException from close, so it can be called from finally blocks
   * without masking the first error.
   */
  public static void safeClose(Closeable paramCloseable)
  {
    if (paramCloseable == null) {
      return;
    }
    try
    {
      paramCloseable.close();
    }
    catch (IOException localIOException) {}
  }
  
  /**
   * Any existing file is removed before writing. PNG is lossless, so the quality value of 100 has
   * no effect on the output.
   */
  public static void saveBitmap(Bitmap paramBitmap, File paramFile)
    throws IOException
  {
    if (paramFile.exists()) {
      paramFile.delete();
    }
    FileOutputStream localFileOutputStream = new FileOutputStream(paramFile);
    paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
    safeClose(localFileOutputStream);
  }
  
  /**
   * Returns false instead of throwing when opening, compressing, flushing or closing fails.
   */
  public static boolean saveFile(File paramFile, Bitmap paramBitmap)
  {
    boolean bool = true;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(paramFile);
      paramBitmap.compress(Bitmap.CompressFormat.PNG, 90, localFileOutputStream);
      localFileOutputStream.flush();
      localFileOutputStream.close();
    }
    catch (Exception localException)
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * The finally block closes the writer even if append throws.
   */
  public static void writeAllCharsAndClose(Writer paramWriter, CharSequence paramCharSequence)
    throws IOException
  {
    try
    {
      paramWriter.append(paramCharSequence);
      return;
    }
    finally
    {
      safeClose(paramWriter);
    }
  }
  
  /**
   * Measures and picks storage roots. Free space is block size × available blocks, with the long
   * getters used from API 18, where they were added. context must be set through init before
   * internal storage is used.
   */
  @SuppressLint({"NewApi"})
  public static final class StorageUtil
  {
    public static Context context;
    private static int kOtherExternalStorageStateIdle = 1;
    private static int kOtherExternalStorageStateUnable = 0;
    // otherExternalStorageState is -1 before the first fstab scan, 0 once no usable volume was
    // found and 1 once one was cached; after it reaches 0 the scan is never retried.
    private static int kOtherExternalStorageStateUnknow = -1;
    private static String otherExternalStorageDirectory = null;
    private static String internalStorageDirectory;
    private static int otherExternalStorageState = kOtherExternalStorageStateUnknow;
    
    // Returns 0 when /mnt/emmc/ does not exist, so getSavePath moves on to the next volume.
    public static long getEmmcStorageAvailableSpace()
    {
      String str = getEmmcStorageDirectory();
      if (!new File(str).exists()) {
        return 0L;
      }
      StatFs localStatFs = new StatFs(str);
      long l1 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
      long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
      return l1 * l2;
    }
    
    public static final String getEmmcStorageDirectory()
    {
      return "/mnt/emmc/";
    }
    
    public static final String getExternalStorageDirectory()
    {
      return Environment.getExternalStorageDirectory() + File.separator;
    }
    
    public static long getExternaltStorageAvailableSpace()
    {
      if (!Environment.getExternalStorageState().equals("mounted")) {
        return 0L;
      }
      File localFile = Environment.getExternalStorageDirectory();
      StatFs localStatFs = new StatFs(localFile.getPath());
      long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
      long l3 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
      return l2 * l3;
    }
    
    // For example, 4096-byte blocks with 1000 available give 4,096,000 bytes.
    public static long getInternalStorageAvailableSpace()
    {
      StatFs localStatFs = new StatFs(getInternalStorageDirectory());
      long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
      long l1 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
      return l2 * l1;
    }
    
    // The directory is resolved once and cached in the static field; later calls skip the file and
    // shell work.
    public static final String getInternalStorageDirectory()
    {
      if (TextUtils.isEmpty(internalStorageDirectory))
      {
        File localFile = context.getFilesDir();
        internalStorageDirectory = localFile.getAbsolutePath();
        if (!localFile.exists()) {
          localFile.mkdirs();
        }
        // Mode 700 keeps the files directory to the app's own user. The call blocks for at most
        // about one second.
        runShellScriptForWait("chmod 700 " + internalStorageDirectory);
      }
      return internalStorageDirectory;
    }
    
    /** Picks the mounted storage from vold.fstab with the most free space above 100 MB; the result is cached. */
    public static String getOtherExternalStorageDirectory()
    {
      String str = null;
      if (otherExternalStorageState != kOtherExternalStorageStateUnable)
      {
        if (otherExternalStorageState == kOtherExternalStorageStateUnknow)
        {
          // The fstab file is read in the FstabReader constructor, so this scan happens only on
          // the first call.
          FstabReader localFstabReader = new FstabReader();
          if (localFstabReader.size() <= 0)
          {
            otherExternalStorageState = kOtherExternalStorageStateUnable;
            return str;
          }
          List<StorageInfo> localList = localFstabReader.getStorages();
          // 104857600 bytes is 100 MiB. The bar rises to each better volume's free space, so for
          // volumes with 80 MiB and 2 GiB free the second one wins; ties keep the earlier one.
          long l1 = 104857600L;
          for (int i = 0; i < localList.size(); i++)
          {
            StorageInfo localStorageInfo = localList.get(i);
            if (localStorageInfo.getAvailableSpace() > l1)
            {
              l1 = localStorageInfo.getAvailableSpace();
              str = localStorageInfo.getPath();
            }
          }
          otherExternalStorageDirectory = str;
          if (otherExternalStorageDirectory != null) {
            otherExternalStorageState = kOtherExternalStorageStateIdle;
          } else {
            otherExternalStorageState = kOtherExternalStorageStateUnable;
          }
          // The trailing slash is added after the state is set, so callers can append names
          // without a separator.
          if ((!TextUtils.isEmpty(otherExternalStorageDirectory)) && (!otherExternalStorageDirectory.endsWith("/"))) {
            otherExternalStorageDirectory = otherExternalStorageDirectory + "/";
          }
        }
        str = otherExternalStorageDirectory;
      }
      return str;
    }
    
    public static long getOtherExternaltStorageAvailableSpace()
    {
      long l1 = 0L;
      // Reports 0 when external storage is not mounted or the fstab scan found nothing, which
      // makes getSavePath skip this root.
      if ((Environment.getExternalStorageState().equals("mounted")) && (otherExternalStorageState != kOtherExternalStorageStateUnable))
      {
        if (otherExternalStorageDirectory == null) {
          getOtherExternalStorageDirectory();
        }
        if (otherExternalStorageDirectory != null)
        {
          StatFs localStatFs = new StatFs(otherExternalStorageDirectory);
          long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
          long l3 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
          l1 = l2 * l3;
        }
      }
      return l1;
    }
    
    // Returns 0 when external storage is unmounted or /mnt/sdcard2/ does not exist.
    public static long getSdcard2StorageAvailableSpace()
    {
      long l1 = 0L;
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        String str = getSdcard2StorageDirectory();
        if (new File(str).exists())
        {
          StatFs localStatFs = new StatFs(str);
          long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
          long l3 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
          l1 = l2 * l3;
        }
      }
      return l1;
    }
    
    public static final String getSdcard2StorageDirectory()
    {
      return "/mnt/sdcard2/";
    }
    
    public static void init(Context paramContext)
    {
      context = paramContext;
    }
    
    /** Runs the command on a daemon thread and waits up to about one second for it. */
    public static boolean runShellScriptForWait(String paramString)
      throws SecurityException
    {
      // A daemon thread does not keep the process alive if the command hangs.
      ShellThread localShellThread = new ShellThread(paramString);
      localShellThread.setDaemon(true);
      localShellThread.start();
      int i = 0;
      // Polls every 50 ms for at most 20 rounds, about one second, then interrupts the worker and
      // returns whatever success flag it has set so far.
      while ((!localShellThread.isReturn()) && (i < 20))
      {
        i++;
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
      }
      if (i >= 20) {
        localShellThread.interrupt();
      }
      return localShellThread.isSuccess();
    }
    
    // Loads its list once in the constructor; getStorages returns the live list, not a copy.
    public static class FstabReader
    {
      final List<StorageUtil.StorageInfo> storages = new ArrayList();
      
      public FstabReader()
      {
        init();
      }
      
      public List<StorageUtil.StorageInfo> getStorages()
      {
        return this.storages;
      }
      
      public void init()
      {
        BufferedReader localBufferedReader = null;
        // Without this file the list stays empty and size reports 0, which marks the other-storage
        // search as unable.
        File localFile = new File("/system/etc/vold.fstab");
        if (!localFile.exists()) {
          return;
        }
        FileReader localFileReader = null;
        try
        {
          localFileReader = new FileReader(localFile);
          localBufferedReader = new BufferedReader(localFileReader);
          // Only dev_mount lines are used; the line is split on single whitespace characters.
          for (String str1 = localBufferedReader.readLine(); str1 != null; str1 = localBufferedReader.readLine()) {
            if (str1.startsWith("dev_mount"))
            {
              // the third field of a dev_mount line is the mount point
              String str2 = str1.split("\\s")[2];
              StatFs localStatFs = new StatFs(str2);
              long l1 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockSizeLong() : localStatFs.getBlockSize();
              long l2 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getBlockCountLong() : localStatFs.getBlockCount();
              long l3 = Build.VERSION.SDK_INT >= 18 ? localStatFs.getAvailableBlocksLong() : localStatFs.getAvailableBlocks();
              // Volumes with no available blocks are left out, so only writable space is offered.
              if ((localStatFs != null) && (l3 > 0L))
              {
                StorageUtil.StorageInfo localStorageInfo = new StorageUtil.StorageInfo(str2, l3 * l1, l2 * l1);
                this.storages.add(localStorageInfo);
              }
            }
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        finally
        {
          // Both readers are closed separately, each failure being printed, so one failing close
          // does not stop the other.
          if (localFileReader != null) {
            try
            {
              localFileReader.close();
            }
            catch (IOException localIOException1)
            {
              localIOException1.printStackTrace();
            }
          }
          if (localBufferedReader != null) {
            try
            {
              localBufferedReader.close();
            }
            catch (IOException localIOException2)
            {
              localIOException2.printStackTrace();
            }
          }
        }
      }
      
      public int size()
      {
        if (this.storages == null) {
          return 0;
        }
        return this.storages.size();
      }
    }
    
    // Records a mount point with its free and total bytes, both computed as block size times block
    // count.
    static class StorageInfo
      implements Comparable<StorageInfo>
    {
      private long availableSpace;
      private String path;
      private long totalSpace;
      
      StorageInfo(String paramString, long paramLong1, long paramLong2)
      {
        this.path = paramString;
        this.availableSpace = paramLong1;
        this.totalSpace = paramLong2;
      }
      
      /**
       * Orders by total space; a null argument sorts before this one.
       */
      @Override
      public int compareTo(StorageInfo paramStorageInfo)
      {
        if ((paramStorageInfo == null) || (this.totalSpace - paramStorageInfo.totalSpace > 0L)) {
          return 1;
        }
        return -1;
      }
      
      long getAvailableSpace()
      {
        return this.availableSpace;
      }
      
      String getPath()
      {
        return this.path;
      }
      
      long getTotalSpace()
      {
        return this.totalSpace;
      }
    }
    
    // The flags are written by this thread and polled by runShellScriptForWait.
    private static class ShellThread
      extends Thread
    {
      private String cmd = null;
      private boolean isReturn = false;
      private boolean isSuccess = false;
      
      public ShellThread(String paramString)
      {
        this.cmd = paramString;
      }
      
      public boolean isReturn()
      {
        return this.isReturn;
      }
      
      public boolean isSuccess()
      {
        return this.isSuccess;
      }
      
      @Override
      public void run()
      {
        try
        {
          Runtime localRuntime = Runtime.getRuntime();
          try
          {
            // waitFor blocks until the command exits; exit code 0 counts as success.
            this.isSuccess = localRuntime.exec(this.cmd).waitFor() == 0;
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
          this.isSuccess = true;
        }
        catch (InterruptedException localInterruptedException) {}
        // Set last, after the command finished or the wait was interrupted, so the polling loop
        // can stop.
        this.isReturn = true;
      }
    }
  }
}
