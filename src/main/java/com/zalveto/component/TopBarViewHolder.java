package com.zalveto.component;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.easmartpower.R;

/**
 * 页面顶部栏（布局 common_top_bar）：左侧返回按钮与文字、标题、右侧按钮与文字。
 * 左（右）按钮即左（右）图片按钮。
 */
public class TopBarViewHolder extends BaseViewHolder implements View.OnClickListener {

	private TextView leftImgBtn;
	private TextView leftTextBtn;
	private TextView title;
	private TextView rightImgBtn;
	private TextView rightTextBtn;

	private OnTopButtonClickedListener listener;

	public TopBarViewHolder(Activity activity) {
		// Every id is looked up in the activity. Without common_top_bar in its layout these are
		// null, and setOnClickListener throws.
		contentView = (android.view.ViewGroup) activity.findViewById(R.id.top_bar);
		leftImgBtn = (TextView) activity.findViewById(R.id.top_bar_left_img);
		leftTextBtn = (TextView) activity.findViewById(R.id.top_bar_left_text);
		title = (TextView) activity.findViewById(R.id.top_bar_title);
		rightImgBtn = (TextView) activity.findViewById(R.id.top_bar_right_img);
		rightTextBtn = (TextView) activity.findViewById(R.id.top_bar_right_text);
		leftImgBtn.setOnClickListener(this);
		leftTextBtn.setOnClickListener(this);
		rightImgBtn.setOnClickListener(this);
		rightTextBtn.setOnClickListener(this);
		// Needs a theme loaded in TempThemeFilter; EAApplication loads one at startup.
		refreshTheme();
	}

	public void setTitleContent(int resId) {
		title.setText(resId);
	}

	public void setTitleContent(String text) {
		title.setText(text);
	}

	public TextView getTitle() {
		return title;
	}

	public void setLeftTextContent(int resId) {
		leftTextBtn.setText(resId);
		// Setting the text also shows the button.
		leftTextBtn.setVisibility(View.VISIBLE);
	}

	public void setRightTextContent(int resId) {
		rightTextBtn.setText(resId);
		rightTextBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Same effect as setLeftImgBtnVisibility: both act on the left image button.
	 */
	public void setLeftBtnVisibility(int visibility) {
		leftImgBtn.setVisibility(visibility);
	}

	public void setLeftImgBtnVisibility(int visibility) {
		leftImgBtn.setVisibility(visibility);
	}

	/**
	 * Same effect as setRightImgBtnVisibility.
	 */
	public void setRightBtnVisibility(int visibility) {
		rightImgBtn.setVisibility(visibility);
	}

	public void setRightImgBtnVisibility(int visibility) {
		rightImgBtn.setVisibility(visibility);
	}

	public void setRightTextVisibility(int visibility) {
		rightTextBtn.setVisibility(visibility);
	}

	/* 按当前主题设置顶部栏颜色 */
	public void refreshTheme() {
		// If the theme has no "top_background" entry, the color is 0, which is transparent.
		contentView.setBackgroundColor(TempThemeFilter.getResIdByName("top_background"));
		int textColor = TempThemeFilter.getTopTextColor(contentView.getContext());
		title.setTextColor(textColor);
		leftTextBtn.setTextColor(textColor);
		rightTextBtn.setTextColor(textColor);
		// the back and right buttons are text glyphs in common_top_bar
		leftImgBtn.setTextColor(textColor);
		rightImgBtn.setTextColor(textColor);
	}

	public void setOnTopButtonClickedListener(OnTopButtonClickedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are ignored.
		if (listener == null) {
			return;
		}
		// Matched by identity against the five views found in the constructor.
		if (v == leftImgBtn) {
			listener.onLeftImgBtnClicked();
		} else if (v == leftTextBtn) {
			listener.onLeftTextBtnClicked();
		} else if (v == rightImgBtn) {
			listener.onRightImgBtnClicked();
		} else if (v == rightTextBtn) {
			listener.onRightTextBtnClicked();
		}
	}

	public interface OnTopButtonClickedListener {
		void onLeftImgBtnClicked();

		void onLeftTextBtnClicked();

		void onRightImgBtnClicked();

		void onRightTextBtnClicked();
	}
}
