package com.pririfen.dvdimageloader.glide;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.b.b.a.k;
import com.bumptech.glide.b.b.b.i;
import com.bumptech.glide.f_2;
import com.pririfen.dvdimageloader.R;

public final class GlideConfigModule extends com.bumptech.glide.d.a_2 {

	@Override
	public void a(Context context, f_2 builder) {
		super.a(context, builder);

		// The pool gets half the calculator's b() size, and the memory cache half of a(); a
		// non-positive size falls back to f instead of k.
		i calculator = new i.a_2(context).a();
		int idealLruCacheSizeBytes = calculator.b();
		com.bumptech.glide.b.b.a.e bitmapPool;
		if (idealLruCacheSizeBytes > 0) {
			bitmapPool = new k(idealLruCacheSizeBytes / 2);
		} else {
			bitmapPool = new com.bumptech.glide.b.b.a.f();
		}

		ImageMemoryCache.init(calculator.a() / 2, bitmapPool);

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Both branches set the same options; from Android O on each also has e() applied.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			builder.a(calculator)
					.a(ImageMemoryCache.getInstance())
					.a(bitmapPool)
					.a(new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_ARGB_8888));

			if (am != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				// Overrides the ARGB_8888 options set just above, choosing RGB_565 when the system
				// reports low memory.
				builder.a(memoryInfo.lowMemory ?
						new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_RGB_565) : new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_ARGB_8888));
			}
		} else {
			builder.a(calculator)
					.a(ImageMemoryCache.getInstance())
					.a(bitmapPool)
					.a(new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_ARGB_8888).e());
			if (am != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				builder.a(memoryInfo.lowMemory ?
						new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_RGB_565).e() : new com.bumptech.glide.f.g().a(com.bumptech.glide.b.b_2.PREFER_ARGB_8888).e());
			}
		}

		// Registers a view tag id with Glide so this library's tag does not collide with other
		// tags set on image views.
		com.bumptech.glide.f.a.i.a(R.id.id_image_loader_tag);
	}
}
