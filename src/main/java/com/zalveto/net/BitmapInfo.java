package com.zalveto.net;

import android.net.Uri;

/**
 * 
 * 类功能描述：图片加载所需要的信息
 *
 */
public class BitmapInfo {

	//网络路径
	public String url;
	//本地路径
	public Uri localUri;
	

}
