package com.zalveto.commons.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，最多占用可用内存的1/8，超出时丢弃最久未用的图片
 */
public class MemoryCache {

	/**
	 * The budget is in bytes, 1/8 of the maximum heap: a 64 MB heap gives 8 MB.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counted in bytes to match the byte budget.
			return value.getRowBytes() * value.getHeight();
		}
	};

	public Bitmap get(String key) {
		// null keys are never cached or looked up.
		return key == null ? null : cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}
}
