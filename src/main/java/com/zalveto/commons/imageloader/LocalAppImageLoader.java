package com.zalveto.commons.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.ImageLoadUtil;
import com.zalveto.utils.ImageUtil;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表图标加载：已安装应用取其图标，否则取保存的图片(绝对路径，或imageDir下key+suffix的文件)；
 * 在后台线程加载，结果放入内存缓存
 */
public class LocalAppImageLoader {

	private MemoryCache memoryCache = new MemoryCache();
	// 每个ImageView当前要显示的key，列表复用ImageView时丢弃过期的结果
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private int defaultResId;
	private String suffix;
	private String imageDir;

	public LocalAppImageLoader(Context context, int defaultResId, String suffix, String imageDir) {
		// The application context, so the loader holds no Activity.
		this.context = context.getApplicationContext();
		this.defaultResId = defaultResId;
		this.suffix = suffix;
		this.imageDir = imageDir;
	}

	public void DisplayImage(final String key, final ImageView imageView, final MConfigInfoVO configInfo) {
		// Recorded before any early return, so a late result for an older key is not shown on a
		// reused view. A null key is stored as "null".
		imageViews.put(imageView, String.valueOf(key));
		// A null key finds nothing here and falls through to the default image.
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Shown at once, so a reused view does not keep the previous row's image while loading.
		imageView.setImageResource(defaultResId);
		if (key == null) {
			return;
		}
		// Read on the caller's thread. configInfo must not be null when key is not null.
		final String packageName = configInfo.getPackageName();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. A null result leaves the default image in place.
				final Bitmap bm = loadBitmap(key, packageName);
				if (bm == null) {
					return;
				}
				memoryCache.put(key, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the main thread: the bitmap is set only if the view still
						// wants this key.
						if (key.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	private Bitmap loadBitmap(String key, String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			try {
				// An installed app's own icon takes priority over the saved file.
				return ImageLoadUtil.drawableToRoundBitmap(context.getPackageManager().getApplicationIcon(packageName));
			} catch (PackageManager.NameNotFoundException e) {
				// 应用已卸载，使用保存的图标
			}
		}
		File file = new File(key);
		// A relative key becomes imageDir/key+suffix, so "abc" with ".png" gives imageDir/abc.png.
		if (!file.isAbsolute()) {
			file = new File(imageDir, key + suffix);
		}
		return ImageUtil.getBitmapFile(file.getPath());
	}
}
