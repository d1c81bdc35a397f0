package com.zalveto.easmartpower.phone.theme;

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
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

/**
 * 语音：语音助手识别的语言或方言，保存为 default_voiceLanguage
 */
public class VoiceLanguageSettingActivity extends BaseActivity implements TopBarViewHolder.OnTopButtonClickedListener {

	private String[] mNames;
	private String[] mValues;
	private String mSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_language_setting);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.voice_language_title);
		topBarHodler.setRightBtnVisibility(android.view.View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);

		// The two arrays are parallel: entry i is shown and value i is stored. They must have the
		// same length and order.
		mNames = ResourcesUtil.getStringArray(this, R.array.language_entries);
		mValues = ResourcesUtil.getStringArray(this, R.array.language_values);
		final PreferenceUtil util = new PreferenceUtil(this);
		mSelected = util.getStringValue("default_voiceLanguage");
		if (mSelected.length() == 0) {
			// 未设置时语音助手按中文识别
			mSelected = mValues[0];
		}
		ListView listView = (ListView) findViewById(R.id.setting_language_listView);
		final BaseAdapter adapter = new LanguageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The choice is saved on tap; there is no separate save step. The redraw moves the
				// checked radio to the new row.
				mSelected = mValues[position];
				util.saveStringValue("default_voiceLanguage", mSelected);
				adapter.notifyDataSetChanged();
			}
		});
	}

	class LanguageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from the names, and getView indexes mValues with the same position.
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return mNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(VoiceLanguageSettingActivity.this).inflate(
						R.layout.personal_setting_language_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.setting_language_item_name)).setText(mNames[position]);
			((RadioButton) convertView.findViewById(R.id.setting_language_item_radio))
					.setChecked(mValues[position].equals(mSelected));
			return convertView;
		}
	}

	@Override
	protected void initMessageHandler() {
	}

	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onLeftTextBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
	}
}
