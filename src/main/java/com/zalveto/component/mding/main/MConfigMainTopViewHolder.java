/*
 * Wraps the config screen's top bar: it finds the bar's menu button, registers itself as that
 * button's click handler, and forwards taps to an optional OnConfigTopClickListener through
 * onMenuClicked.
 */
package com.zalveto.component.mding.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalveto.component.BaseViewHolder;
import com.zalveto.easmartpower.R;

public class MConfigMainTopViewHolder extends BaseViewHolder implements View.OnClickListener {

	private ImageView mMenuButton;
	private OnConfigTopClickListener onConfigTopClickListener;
    private ImageView mAddButton;

    /**
     * If the top content view is absent, initView is skipped and the menu-button setters would
     * throw NullPointerException.
     */
    public MConfigMainTopViewHolder(View convertView) {
		contentView = (ViewGroup) convertView.findViewById(R.id.config_top_contentView);
		if (contentView != null) {
			initView();
		}
	}

	private void initView() {
		mMenuButton = (ImageView) contentView.findViewById(R.id.config_top_menuButton);
		mMenuButton.setOnClickListener(this);
	}

	public void setMenuButtonVisibility(int visibility) {
		mMenuButton.setVisibility(visibility);
	}

    public void setAddButtonVisibility(int visibility) {
    }

	public void setMenuButtonImage(int drawableId) {
		mMenuButton.setImageResource(drawableId);
	}

	public void setOnConfigTopClickListener(OnConfigTopClickListener listener) {
		onConfigTopClickListener = listener;
	}

	/**
	 * Whatever view was tapped, a click reaching this method calls onMenuClicked; the menu button
	 * is the only view this holder registers.
	 */
	public void onClick(View v) {
		if (onConfigTopClickListener != null) {
			v.getId();
            onConfigTopClickListener.onMenuClicked();
		}
	}

	public interface OnConfigTopClickListener {
		void onMenuClicked();
		void onAddClicked();
	}
}
