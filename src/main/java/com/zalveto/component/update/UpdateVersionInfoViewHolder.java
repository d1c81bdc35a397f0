/*
 * Wraps an in-screen update notice found under a given parent. setContent fills a title built from
 * two string resources around the caller's text, plus a scrollable body. setVisibility shows or
 * hides the whole block. The button only forwards clicks to the registered listener and hides
 * nothing.
 */
package com.zalveto.component.update;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;

/**
 * 界面内部的更新提示显示窗口
 * 
 */
public class UpdateVersionInfoViewHolder {

	/**
	 * 控件所在view
	 */
	private View mContentView;
	/**
	 * 更新按钮
	 */
	private Button confirmBtn;
	/**
	 * 标题
	 */
	private TextView titleTv;
	/**
	 * 内容
	 */
	private TextView contentTv;
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks are ignored until setOnUpdateConfirmListener is called.
			if (null != onUpdateConfirmListener) {
				onUpdateConfirmListener.onConfirm();
			}
		}
	};
	
	/**
	 * 初始化
	 * @param parent
	 */
	public UpdateVersionInfoViewHolder (View parent) {
		// The parent must contain this view; otherwise nothing is bound, and setContent and
		// setVisibility have no view to use.
		mContentView = parent.findViewById(R.id.update_content);
		if (null != mContentView) {
			initView();
		}
	}

	
	/**
	 * 初始化界面相关内容
	 */
	private void initView() {
		confirmBtn = (Button) mContentView.findViewById(R.id.update_button);
		titleTv = (TextView) mContentView.findViewById(R.id.update_title_tv);
		contentTv = (TextView) mContentView.findViewById(R.id.update_content_tv);
		
		confirmBtn.setOnClickListener(onClickListener);
		
		// Lets the body text scroll when it is longer than the view.
		contentTv.setMovementMethod(ScrollingMovementMethod.getInstance()); 
	}
	
	/**
	 * 设置展示的内容
	 * @param title
	 * @param content
	 */
	public void setContent(String title, String content) {
		String version = ResourcesUtil.getString(mContentView.getContext(), R.string.more_main_update_version);
		String _title = ResourcesUtil.getString(mContentView.getContext(), R.string.update_tip_title);
		// A null prefix shows as the text "null".
		_title = _title + title + version;
		// The order is tip title, then the caller's title, then the version label, joined with no
		// separators.
		titleTv.setText(_title);
		
		contentTv.setText(content);
	}
	
	private OnUpdateConfirmListener onUpdateConfirmListener;
	
	/**
	 * 更新按钮点击事件监听器
	 *
	 */
	public interface OnUpdateConfirmListener {
		public void onConfirm();
	}
	
	/**
	 * 设置点击事件监听器
	 * @param onUpdateConfirmListener
	 */
	public void setOnUpdateConfirmListener(OnUpdateConfirmListener onUpdateConfirmListener) {
		this.onUpdateConfirmListener = onUpdateConfirmListener;
	}
	
	public void setVisibility(int visibility) {
		mContentView.setVisibility(visibility);
	}

}
