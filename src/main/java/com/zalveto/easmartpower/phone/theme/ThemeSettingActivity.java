package com.zalveto.easmartpower.phone.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.user.UserThemeVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;

/**
 * 主题：列出各主题颜色，标出当前主题；所选主题按用户保存并应用到顶部栏
 */
public class ThemeSettingActivity extends BaseActivity implements TopBarViewHolder.OnTopButtonClickedListener {

	/* 各主题的颜色，按 EAThemeEnum 的顺序 */
	private static final int[] COLORS = { R.color.theme_color_white, R.color.theme_color_red,
			R.color.theme_color_blue, R.color.theme_color_green, R.color.theme_color_black,
			R.color.theme_color_limeGreen, R.color.theme_color_lightPink, R.color.theme_color_cyan,
			R.color.theme_color_yellow };

	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_setting);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.theme_setting_title);
		topBarHodler.setRightBtnVisibility(android.view.View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);

		GridView grid = (GridView) findViewById(R.id.theme_setting_grid);
		adapter = new ThemeAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes EAThemeEnum.values() directly. COLORS must hold one
				// color per enum constant in the same order, or this line and getItem go out of
				// range.
				saveTheme(EAThemeEnum.values()[position]);
			}
		});
	}

	/* 保存当前用户的主题并立即应用 */
	private void saveTheme(EAThemeEnum theme) {
		UserThemeVO vo = new UserThemeVO();
		vo.setUserName(curUser.getUserName());
		// The theme is stored per user name as its numeric value in string form.
		vo.setCurTheme(String.valueOf(theme.getValue()));
		new UserThemeController(this).insertOrUpdateThemeo(vo);
		// getView marks the item equal to TempThemeFilter.curTheme. The grid is redrawn only after
		// the theme filter and the top bar have been refreshed.
		TempThemeFilter.refreshTheme(this);
		refreshTheme();
		adapter.notifyDataSetChanged();
	}

	class ThemeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return COLORS.length;
		}

		@Override
		public Object getItem(int position) {
			return EAThemeEnum.values()[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(ThemeSettingActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (64 * getResources().getDisplayMetrics().density)));
				view.setScaleType(ImageView.ScaleType.CENTER);
			}
			view.setBackgroundColor(getResources().getColor(COLORS[position]));
			// Position 0 is the white theme and uses its own check image.
			int checked = position == 0 ? R.drawable.v12_theme_setting_white_checked : R.drawable.v12_theme_setting_checked;
			// Resource 0 clears the image, so unselected items show only their color.
			view.setImageResource(getItem(position) == TempThemeFilter.curTheme ? checked : 0);
			return view;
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
