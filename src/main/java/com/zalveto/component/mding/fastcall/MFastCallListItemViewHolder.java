/*
 * Holds one fast-dial list row: it looks up the row's content area and its title and number
 * labels, and refreshUI stores the given entry and shows its name and number.
 */
package com.zalveto.component.mding.fastcall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.component.BaseViewHolder;
import com.zalveto.easmartpower.R;

public class MFastCallListItemViewHolder extends BaseViewHolder {

	private TextView mTitleTv;
	private TextView mNumberTv;
	private MFastDialMsgInfoVO mFastDialInfoVO;
	
	public MFastCallListItemViewHolder(View parent) {
		contentView = (ViewGroup) parent.findViewById(R.id.config_content_listView_itemContent);
		// When the content area is missing, the labels stay null and refreshUI cannot be used.
		if (contentView != null) {
			initView();
		}
	}

	private void initView() {
		mTitleTv = (TextView) contentView.findViewById(R.id.config_content_listView_itemTitle);
		mNumberTv = (TextView) contentView.findViewById(R.id.config_content_listView_itemNumber);
	}

	public void refreshUI(MFastDialMsgInfoVO fastCallInfo) {
		mFastDialInfoVO = fastCallInfo;
		mTitleTv.setText(fastCallInfo.getName());
		mNumberTv.setText(fastCallInfo.getNumber());
	}
}
