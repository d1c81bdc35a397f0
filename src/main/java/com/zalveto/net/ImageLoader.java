/*
 * Public field holder describing one image load: remote url, local path, result Handler and the id
 * and which tags, with a 96x96 default size.
 */
package com.zalveto.net;

import android.os.Handler;

public class ImageLoader {

	public String url;
	public String locatePath;
	public Handler imgHandler;
	/**
	 * Starts false; nothing in this class sets it.
	 */
	public boolean isImg_loaded = false;
	public int width = 96, height = 96;
	public int id;
	public int which;

	public ImageLoader() {

	}

	public ImageLoader(String url, String locatePath, Handler imgHandler,
			int id, int which) {
		this.url = url;
		this.locatePath = locatePath;
		this.imgHandler = imgHandler;
		this.id = id;
		this.which = which;
	}

}
