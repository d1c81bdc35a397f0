package com.zalveto.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalveto.easmartpower.R;

/**
 * 第一次使用时盖在页面上的引导图层（图片 top_content_login），点击后隐藏
 */
public class TopContentViewHolder extends BaseViewHolder implements View.OnClickListener {

	private ImageView image;
	private OnTopContentImgClickListener listener;

	public TopContentViewHolder(Activity activity) {
		// android.R.id.content is a FrameLayout, and the overlay is added last, so it draws above
		// the whole page.
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		contentView = new FrameLayout(activity);
		contentView.setBackgroundColor(activity.getResources().getColor(R.color.bg_color_topcontent));
		image = new ImageView(activity);
		image.setImageResource(R.drawable.top_content_login);
		contentView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		// Starts hidden; setVisibility(false) is what shows it.
		contentView.setVisibility(View.GONE);
		root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setOnClickListener(this);
		// The full-screen layer takes every touch while visible, so the page underneath gets none.
		contentView.setOnClickListener(this);
	}

	public void setImgClickListener(OnTopContentImgClickListener listener) {
		this.listener = listener;
	}

	/* isComplete：已完成第一次使用，隐藏引导图层 */
	public void setVisibility(boolean isComplete) {
		if (isComplete) {
			if (contentView.getVisibility() == View.VISIBLE) {
				// The fade-out runs only if the layer is showing. Setting GONE right after still
				// lets it play, because a view with a running animation is still drawn.
				contentView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.top_content_alpha_out));
			}
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.top_content_alpha_in));
		}
	}

	public void recyleBitmap() {
		// Drops the image's drawable so this view no longer holds its bitmap; afterwards only the
		// background colour shows.
		image.setImageDrawable(null);
	}

	@Override
	public void onClick(View v) {
		// With no listener, clicks are still consumed but ignored.
		if (listener == null) {
			return;
		}
		if (v == image) {
			listener.onImageClicked();
		} else {
			listener.onContentClicked();
		}
	}

	public interface OnTopContentImgClickListener {
		void onImageClicked();

		void onContentClicked();
	}
}
