/*
 * Stores images on disk under a file named by the MD5 hex of each key, doing the writes off the
 * caller's thread. putFile queues an entry under queueLock and posts a message to a dedicated
 * HandlerThread. handleMessage drains the queue, decodes the source file when no bitmap is set,
 * re-encodes it as JPEG into a ".tmp" file and renames that to the final name. getFile and get
 * look up that final name synchronously, so a lookup made right after a put returns null until the
 * worker has finished the rename.
 */
package com.pririfen.dvdimageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pririfen.dvdimageloader.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

public class DiskCache implements ImageCache {

	private static final String TAG = "ILDiskCache";
	private Context context;
	private final Handler handler;
	/**
	 * Pending writes in arrival order, holding at most one entry per key because putFile removes
	 * an equal entry before appending.
	 */
	private LinkedList<CacheEntry> pendingEntries = new LinkedList<CacheEntry>();
	private final Object queueLock = new Object();

	/**
	 * Creates a new instance.
	 *
	 * @param context The context to use
	 */
	public DiskCache(Context context) {
		this.context = context.getApplicationContext();
		HandlerThread handlerThread = new HandlerThread("com.pririfen.dvdimageloader.glide.ILDiskCache");
		handlerThread.start();

		// Every message triggers a full drain of pendingEntries and the message contents are not
		// read, so several posts queued together only cause extra passes that find the queue
		// empty.
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				while (!pendingEntries.isEmpty()) {
					if (Thread.currentThread().isInterrupted()) {
						Log.w(TAG, "handleMessage: thread is interrupted");
						break;
					}

					CacheEntry entry = null;

					synchronized (queueLock) {
						entry = pendingEntries.poll();
					}
					if (entry == null) {
						continue;
					}

					String fileName = md5(entry.key);

					File file = null;
					try {
						// If the cache directory cannot be resolved the loop stops, and the
						// remaining entries wait in the queue until the next put posts a message.
						File dir = getCacheDir();
						file = new File(dir, fileName + ".tmp");
						if (file.exists() && file.isFile()) {
							if (!file.delete()) {
								Log.w(TAG, "handleMessage: file exist and delete failure,file = " + file.getAbsolutePath());
								continue;
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "handleMessage: ", e);
						break;
					}

					OutputStream stream = null;
					try {
						// Entries built by putFile carry only a file, so the bitmap is decoded
						// here on the worker thread.
						if (entry.bitmap == null && entry.file != null) {
							entry.bitmap = BitmapFactory.decodeFile(entry.file.getAbsolutePath());
						}

						if (entry.bitmap == null || entry.bitmap.isRecycled()) {
							throw new IOException("bitmap is not readable");
						}

						// Writing to the ".tmp" name first means getFile, which looks only at the
						// final name, never returns a half-written file.
						stream = new FileOutputStream(file);
						entry.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						stream.flush();
					} catch (Exception e) {
						Log.e(TAG, "handleMessage: compress bitmap failure:", e);
						continue;
					} finally {
						if (stream != null) {
							try {
								stream.close();
							} catch (IOException e) {
								Log.e(TAG, "handleMessage: close stream failure:", e);
							}
						}
					}

					// Any existing file for the same key is deleted so the rename can take its
					// place; a failed rename is only logged and leaves the temp file in place.
					File dst = new File(file.getParent(), fileName);
					if (dst.exists() && dst.isFile()) {
						dst.delete();
					}
					if (!file.renameTo(dst)) {
						Log.i(TAG, "handleMessage: rename temp to file failure[" + file.getAbsolutePath() + "|" + dst.getAbsolutePath() + "]");
					}
				}
			}
		};
	}

	private File getCacheDir() {
		File dir = null;

		try {
			// Prefers the app's external Pictures directory; any exception here falls back to a
			// Pictures folder inside the internal files directory.
			dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		} catch (Exception e) {
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		// no directory is returned while external storage is unavailable
		if (dir == null) {
			dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		}

		return dir;
	}

	private static String md5(String text) {
		byte[] bytes;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			bytes = digest.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each digest byte becomes two lowercase hex digits, zero-padded: 0x0A gives "0a" and -1
		// gives "ff", so the 16-byte MD5 always yields 32 characters.
		StringBuilder sb = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			if ((b & 0xFF) < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(b & 0xFF));
		}

		return sb.toString();
	}

	@Override
	public Object get(String key) {
		return getFile(key);
	}

	/**
	 * Replaces any queued entry with the same key, so the newest file for a key moves to the end
	 * of the queue and is the one written.
	 */
	public void putFile(String key, File value) {

		synchronized (queueLock) {
			CacheEntry entry = new CacheEntry(key, value);
			if (pendingEntries.contains(entry)) {
				pendingEntries.remove(entry);
			}
			pendingEntries.add(entry);
		}

		handler.sendEmptyMessage(100);
	}

	@Override
	public void put(String key, Object value) {
		// value must be a File, or the cast throws ClassCastException.
		putFile(key, (File) value);
	}

	public File getFile(String key) {
		File dir = null;
		try {
			dir = getCacheDir();
		} catch (Exception e) {
			Log.e(TAG, "get: getDir failure ", e);
			return null;
		}

		File value = null;

		// Returns null when the directory cannot be resolved, does not exist, or holds no file for
		// the key.
		if (dir.exists()) {
			String fileName = md5(key);
			File file = new File(dir, fileName);
			if (file.exists() && file.isFile()) {
				value = file;
			}

			// Files over 10 * 1024 * 1024 = 10,485,760 bytes are still returned; they are only
			// logged.
			if (value != null && value.length() > 10 * 1024 * 1024) {
				Log.w(TAG, "get: file is too large[" + value.length() + "]");
			}
		}

		return value;
	}

	/**
	 * Queue item whose equality compares only the key through TextUtils.equals, which lets
	 * contains and remove in putFile match an older entry for the same key.
	 */
	private class CacheEntry {
		private String key;
		private File file;
		private Bitmap bitmap;

		private CacheEntry(String key, File file) {
			this.key = key;
			this.file = file;
		}

		@Override
		public boolean equals(Object o) {
			if (o != null && o instanceof CacheEntry) {
				CacheEntry obj = (CacheEntry) o;
				return TextUtils.equals(obj.key, key);
			}
			return false;
		}
	}
}
