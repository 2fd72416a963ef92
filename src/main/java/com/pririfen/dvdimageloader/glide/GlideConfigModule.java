/*
 * Configures Glide's memory use when the app's Glide module is applied. It sizes a bitmap pool and
 * a shared MemoryImageCache from Glide's MemorySizeCalculator and registers both with the builder.
 * It then picks the default decode format from the device's current low-memory state, and from
 * Android O on it also turns hardware bitmaps off.
 */
package com.pririfen.dvdimageloader.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.pririfen.dvdimageloader.R;

public final class GlideConfigModule extends AppGlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		super.applyOptions(context, builder);

		// The pool gets half the calculator's bitmap pool size, and the memory cache half of its
		// memory cache size; a non-positive size falls back to BitmapPoolAdapter instead of
		// LruBitmapPool.
		MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
		int idealLruCacheSizeBytes = calculator.getBitmapPoolSize();
		BitmapPool bitmapPool;
		if (idealLruCacheSizeBytes > 0) {
			bitmapPool = new LruBitmapPool(idealLruCacheSizeBytes / 2);
		} else {
			bitmapPool = new BitmapPoolAdapter();
		}

		// MemoryImageCache has to be initialized here, before getInstance is handed to the builder
		// below.
		MemoryImageCache.initialize(calculator.getMemoryCacheSize() / 2, bitmapPool);

		// If ActivityManager is unavailable, the defaults set just below stay in force and images
		// decode as ARGB_8888.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Both branches set the same options; from Android O on each also disallows hardware bitmaps.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			builder.setMemorySizeCalculator(calculator)
					.setMemoryCache(MemoryImageCache.getInstance())
					.setBitmapPool(bitmapPool)
					.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));

			if (am != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				// This call replaces the defaults set above. Under low memory images decode as
				// RGB_565 at two bytes per pixel instead of the four of ARGB_8888, so a 1000 x
				// 1000 image needs about 2 MB rather than 4 MB.
				builder.setDefaultRequestOptions(memoryInfo.lowMemory ?
						new RequestOptions().format(DecodeFormat.PREFER_RGB_565) : new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
			}
		} else {
			builder.setMemorySizeCalculator(calculator)
					.setMemoryCache(MemoryImageCache.getInstance())
					.setBitmapPool(bitmapPool)
					.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig());
			if (am != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				builder.setDefaultRequestOptions(memoryInfo.lowMemory ?
						new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig() : new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig());
			}
		}

		// Makes Glide keep its request in the view tag under this id, leaving the view's plain tag
		// free for other code.
		ViewTarget.setTagId(R.id.id_image_loader_tag);
	}
}
