/*
 * Shows a list of language names with one radio choice, starting on the language stored in
 * preferences. mNames supplies the labels and mValues the stored codes, matched by index. Tapping
 * a row only moves mSelectedItem and redraws the list. The top bar's right text saves the matching
 * value, exits the activity container, relaunches the main list with its old intent and applies
 * the new language.
 */
package com.zalveto.easmartpower.phone.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;

/**
 * Description:设置语言
 */

public class MultiLanguageSettingActivity extends BaseActivity {
	/**
	 * Index into both mNames and mValues; the adapter checks the radio at this position.
	 */
	private int mSelectedItem = 0;

	private String[] mNames;

	private String[] mValues;

	private ListView mListView;

	private LanguageAdapter mAdapter;

	private PreferenceUtil util;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting_language);
		initView();
	}

	private void initView() {
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.theme_setting_multilanguage);
		topBarHodler.setRightBtnVisibility(View.GONE);
		topBarHodler.setRightTextVisibility(View.VISIBLE);
		topBarHodler.setRightTextContent(R.string.personal_title_righttext);
		topBarHodler.setOnTopButtonClickedListener(onTopButtonClickedListener);

		mNames = ResourcesUtil.getStringArray(this, R.array.multilanguage_entries);
		mValues = ResourcesUtil.getStringArray(this, R.array.multilanguage_values);
		util = new PreferenceUtil(this);
		String lag = util.getLanguage();
		if (!StringSplitterUtil.isNullOrEmpty(lag)) {
			// The loop counts up until the stored value matches, so if the stored value equals
			// mValues[2], it stops with mSelectedItem at 2.
			for (String value : mValues) {
				if (value.equals(lag)) {
					break;
				}
				mSelectedItem++;
			}

		} else {
			// With no stored language, the first value is saved at once, so later reads find a
			// value.
			lag = mValues[0];
			util.saveLanguage(lag);
			mSelectedItem = 0;
		}

		mListView = (ListView) findViewById(R.id.setting_language_listView);
		mAdapter = new LanguageAdapter();

		mListView.setSelection(mSelectedItem);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectedItem = position;
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initMessageHandler() {
	}

	private TopBarViewHolder.OnTopButtonClickedListener onTopButtonClickedListener = new TopBarViewHolder.OnTopButtonClickedListener() {

		@Override
		public void onRightTextBtnClicked() {
			doSave();
		}

		@Override
		public void onRightImgBtnClicked() {
		}

		@Override
		public void onLeftTextBtnClicked() {
			doFinish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		}

		@Override
		public void onLeftImgBtnClicked() {
			doFinish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		}
	};

	private void doSave() {
		try {
			// 获得当前Intent
			Intent i = ActivityContainer.getInstance().getActivity(MAppMainListActivity.class).getIntent();
			// Uses the row picked last, or the start value if no row was tapped.
			String lag = mValues[mSelectedItem];
			util.saveLanguage(lag);
			doFinish();
			ActivityContainer.getInstance().exit();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
			reload(i);
			initLanguage();
			ResourcesUtil.init(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void reload(Intent intent) {
		// The flag and the zero transition both remove animation, so the relaunch shows no
		// transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	class LanguageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return mNames[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused: a new row is inflated only when there is no old view, and its
			// ViewHolder is kept in the tag so later calls skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(MultiLanguageSettingActivity.this).inflate(
						R.layout.personal_setting_language_item, parent, false);
				holder = new ViewHolder();
				holder.nameTv = (TextView) convertView.findViewById(R.id.setting_language_item_name);
				holder.radioBtn = (RadioButton) convertView.findViewById(R.id.setting_language_item_radio);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameTv.setText(mNames[position]);
			// Each redraw sets the radio on every row, so a reused view never keeps an old check
			// mark and only one row appears checked.
			if (position == mSelectedItem) {
				holder.radioBtn.setChecked(true);
			} else {
				holder.radioBtn.setChecked(false);
			}
			return convertView;
		}

		class ViewHolder {
			TextView nameTv;
			RadioButton radioBtn;
		}

	}
}
