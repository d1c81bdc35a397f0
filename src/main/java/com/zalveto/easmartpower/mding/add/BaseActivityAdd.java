/*
 * Base screen for the add pages, which share a floating four-tab menu of hot, local, phone and
 * mohe entries. onCreate copies the request flag and id from the application into static fields,
 * reads preferences and wires the menu. onStart lights the tab named by index, and onResume
 * applies the theme colors. Picking another tab saves data when the current tab is hot or local,
 * then starts the matching activity with clear-top and finishes this one without animation. The
 * close button and the back key go through doFinish, which empties the application's hot and local
 * app lists.
 */
package com.zalveto.easmartpower.mding.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

public class BaseActivityAdd extends BaseActivity implements View.OnClickListener {
	public static final int ADD_HOT = 0;
	public static final int ADD_LOCAL = 1;
	public static final int ADD_PHONE = 4;
	public static final int ADD_MOHE = 16;

	public static final String request_keyId = "msg_keyId";
	public static final String request_type = "msg_type";
	/**
	 * Static, so every add screen shares them; each onCreate overwrites them with the
	 * application's current values.
	 */
	protected static int requestFlag;
	protected static int requestId;

	private LinearLayout menu_hot;
	private LinearLayout menu_local;
	private LinearLayout menu_phone;
	private LinearLayout menu_mohe;
	private ImageView iv_hot;
	private ImageView iv_local;
	private ImageView iv_phone;
	private ImageView iv_mohe;
	private TextView tv_hot;
	private TextView tv_local;
	private TextView tv_phone;
	private TextView tv_mohe;
	private View menu_contentView;
	protected View float_menu;
	/**
	 * Current tab, compared with the ADD_ constants by setMenuBitmap and onClick; it starts at
	 * ADD_HOT, and a subclass must set it before onStart for the right tab to light up.
	 */
	protected int index = 0;
	private boolean isMohe = false;
	/**
	 * Alpha values on the 0 to 255 scale of ImageView.setAlpha(int): 128 leaves an icon about half
	 * faded, 255 makes it fully opaque.
	 */
	private int transparent_50 = 128;
	private int transparent_0 = 255;
	protected PreferenceUtil preUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the menu is detached here and is shown only once some layout
		// adds it.
		float_menu = LayoutInflater.from(this).inflate(
				R.layout.float_base_add_button, null);
		requestFlag = eaApp.requestFlag;
		requestId = eaApp.requestId;
		preUtil = new PreferenceUtil(this);
		isMohe = preUtil.getIsActive();
		// Must follow the inflation above and run before onResume, since refreshTheme uses the
		// menu_contentView set here.
		initMenu();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			refreshTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMenu() {
		menu_hot = (LinearLayout) float_menu
				.findViewById(R.id.l_base_add_button_hot);
		menu_hot.setOnClickListener(this);
		menu_local = (LinearLayout) float_menu
				.findViewById(R.id.l_base_add_button_local);
		menu_local.setOnClickListener(this);
		menu_phone = (LinearLayout) float_menu
				.findViewById(R.id.l_base_add_button_phone);
		menu_phone.setOnClickListener(this);
		menu_mohe = (LinearLayout) float_menu
				.findViewById(R.id.l_base_add_button_mohe);
		menu_mohe.setOnClickListener(this);

		iv_hot = (ImageView) float_menu
				.findViewById(R.id.iv_base_add_button_hot);
		iv_local = (ImageView) float_menu
				.findViewById(R.id.iv_base_add_button_local);
		iv_phone = (ImageView) float_menu
				.findViewById(R.id.iv_base_add_button_phone);
		iv_mohe = (ImageView) float_menu
				.findViewById(R.id.iv_base_add_button_mohe);
		// Every icon starts dimmed at 128; setMenuBitmap later raises only the selected one.
		iv_mohe.setImageResource(R.drawable.add_button_menu_plugin_select);
		iv_hot.setAlpha(transparent_50);
		iv_local.setAlpha(transparent_50);
		iv_phone.setAlpha(transparent_50);
		iv_mohe.setAlpha(transparent_50);

		tv_hot = (TextView) float_menu.findViewById(R.id.tv_base_add_button_hot);
		tv_local = (TextView) float_menu
				.findViewById(R.id.tv_base_add_button_local);
		tv_phone = (TextView) float_menu
				.findViewById(R.id.tv_base_add_button_phone);
		tv_mohe = (TextView) float_menu
				.findViewById(R.id.tv_base_add_button_mohe);
		menu_contentView = float_menu
				.findViewById(R.id.l_base_add_button_content);
	}

	/**
	 * Highlights a tab by making its icon opaque and its label white. It never dims the others, so
	 * it relies on initMenu's starting state, and an unmatched index leaves all four dimmed.
	 */
	protected void setMenuBitmap(int index) {
		switch (index) {
		case ADD_HOT:
			iv_hot.setAlpha(transparent_0);
			tv_hot.setTextColor(getResources().getColor(R.color.white));
			break;
		case ADD_LOCAL:
			iv_local.setAlpha(transparent_0);
			tv_local.setTextColor(getResources().getColor(R.color.white));
			break;
		case ADD_PHONE:
			iv_phone.setAlpha(transparent_0);
			tv_phone.setTextColor(getResources().getColor(R.color.white));
			break;
		case ADD_MOHE:
			iv_mohe.setAlpha(transparent_0);
			tv_mohe.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshTheme() {
		// The value looked up for top_background becomes the content background, and the White
		// theme then replaces it with the top text color.
		int color = TempThemeFilter.getResIdByName("top_background");
		menu_contentView.setBackgroundColor(color);
		if (TempThemeFilter.curTheme == EAThemeEnum.White) {
			color = TempThemeFilter.getTopTextColor(float_menu.getContext());
			menu_contentView.setBackgroundColor(color);
		}

	}

	@Override
	protected void initMessageHandler() {

	}

	protected void showHelpView() {
		boolean value = false;
		value = preUtil.isInit(9);
		if (value) {
			doStartActivity(this, AddHelpViewActivity.class, 0);
		}
	}

	@Override
	public void onClick(View target) {
		// Runs before the target is examined, so the hot and local screens save even when the
		// click is the close button or the tab already shown.
		if (index == ADD_HOT) {
			onSaveData();
		} else if (index == ADD_LOCAL) {
			onSaveData();
		}
		Intent it;
		switch (target.getId()) {
		case R.id.ib_base_add_button_closeContent:
			doFinish();
			break;
		case R.id.l_base_add_button_hot:
			// A click on the tab already shown does nothing more. Otherwise the new screen starts
			// with clear-top, the zero transition suppresses animation, and finish drops this
			// screen.
			if (index != ADD_HOT) {
				index = ADD_HOT;
				it = new Intent(this, ActivityAddHot.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(it);
				overridePendingTransition(0, 0);
				finish();
			}
			break;
		case R.id.l_base_add_button_local:
			if (index != ADD_LOCAL) {
				index = ADD_LOCAL;
				it = new Intent(this, ActivityAddLocal.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(it);
				overridePendingTransition(0, 0);
				finish();
			}
			break;
		case R.id.l_base_add_button_phone:
			if (index != ADD_PHONE) {
				index = ADD_PHONE;
				it = new Intent(this, ActivityAddPhone.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(it);
				overridePendingTransition(0, 0);
				finish();
			}
			break;
		case R.id.l_base_add_button_mohe:
			if (index != ADD_MOHE) {
				index = ADD_MOHE;
				it = new Intent(this, ActivityAddPlugin.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(it);
				overridePendingTransition(0, 0);
				finish();
			}
			break;
		}
	}

	protected void onSaveData() {

	}

	public boolean showLimitInfo(int type, MConfigInfoVO configInfoVO) {
		MAppDataController mAppDataController = new MAppDataController(
				getApplicationContext());
		// True when the current user has reached the limit for this type; the toast appears only
		// then.
		boolean results = mAppDataController.isLimited(
				eaApp.getCurUser().getUserName(), type, configInfoVO);
		if (results) {
			showToastMessage(getString(R.string.m_add_most), 0);
		}
		return results;
	}

	public boolean showLimitInfo(int type) {
		return showLimitInfo(type, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Run here rather than in onCreate, so a tab chosen in a subclass's onCreate is the one
		// highlighted.
		setMenuBitmap(index);
	}

	@Override
	public void doFinish() {
		super.doFinish();
		// Clears the shared hot and local app lists so the next add session starts empty.
		eaApp.getmHotAppInfos().clear();
		eaApp.getmLocalAppInfos().clear();
		overridePendingTransition(0, R.anim.out_to_down);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回键关闭当前页面
		// Back is routed to doFinish so the lists are cleared and the slide-down exit is used;
		// returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doFinish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
