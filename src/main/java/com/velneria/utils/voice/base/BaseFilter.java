package com.velneria.utils.voice.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * 语音过滤器和执行器的基类：持有应用、上下文和界面的Handler
 */
public class BaseFilter {

	protected Application mApp;
	protected Context mContext;
	protected Handler mHandler;

	/**
	 * All three references are stored as given; none is checked for null.
	 */
	public BaseFilter(Application app, Context context, Handler handler) {
		this.mApp = app;
		this.mContext = context;
		this.mHandler = handler;
	}
}
