package com.zalveto.base;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Fragment 基类：持有所在的 BaseActivity、应用对象和消息 Handler
 */
public abstract class BaseFragment extends Fragment {

	protected WeakReference<BaseActivity> mActivity;

	protected BaseActivity.MessageHandler m_handler;

	protected EAApplication eaApp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Held weakly so the fragment does not keep its activity alive. The cast fails unless the
		// host is a BaseActivity.
		mActivity = new WeakReference<BaseActivity>((BaseActivity) activity);
		eaApp = (EAApplication) activity.getApplication();
		// Runs after mActivity and eaApp are set, so subclasses can use both here.
		initMessageHandler();
	}

	/* 初始化消息Handler */
	protected abstract void initMessageHandler();

	public abstract void onStateChanged(Message msg);

	/**
	 * 所在的 Activity 接收 Fragment 的状态变化
	 */
	public interface CallBacks {
		void onChanged(Message msg);
	}
}
