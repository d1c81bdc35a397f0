package com.zalveto.easmartpower.phone.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.phone.theme.MultiLanguageSettingActivity;
import com.zalveto.easmartpower.phone.theme.ThemeSettingActivity;
import com.zalveto.easmartpower.phone.theme.VoiceLanguageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
	}

	@Test
	public void switchesIntervalAndLinksAreSaved() {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		// An empty user is enough to build the settings screen.
		app.setCurUser(new UserVO());
		PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		PreferenceUtil pref = new PreferenceUtil(app);
		TextView interval = (TextView) settings.findViewById(R.id.setting_mding_space_value);
		// nothing saved: 900 ms
		assertEquals("0.9" + app.getString(R.string.m_personal_setting_second), interval.getText().toString());

		((CompoundButton) settings.findViewById(R.id.setting_shake_check)).setChecked(true);
		// Each switch writes its preference on change, with no separate save.
		assertTrue(pref.getShakingInfo());
		((CompoundButton) settings.findViewById(R.id.setting_dismissing_check)).setChecked(true);
		assertTrue(pref.getBooleanValue("distance_enable", false));
		// The proximity switch also starts the service with the new state.
		Intent toService = shadowOf(app).getNextStartedService();
		assertEquals(Defines.activity_setting_do, toService.getAction());
		assertTrue(toService.getBooleanExtra(Defines.activity_setting_doState, false));
		((CompoundButton) settings.findViewById(R.id.setting_shake_check)).setChecked(false);
		((CompoundButton) settings.findViewById(R.id.setting_dismissing_check)).setChecked(false);
		((CompoundButton) settings.findViewById(R.id.setting_dismissing_check)).setChecked(true);
		// the proximity switch leaves the shake flag as the shake switch set it
		assertFalse((Boolean) ReflectionHelpers.getField(app, "isShaking"));
		((CompoundButton) settings.findViewById(R.id.setting_active_check)).setChecked(true);
		assertTrue(pref.getIsActive());

		// the picker opens on the saved step; its 7th step (1.2 s) is saved as 1200 ms
		settings.findViewById(R.id.setting_mding_space).performClick();
		PopupWindow picker = shadowOf(app).getLatestPopupWindow();
		assertTrue(picker.isShowing());
		ViewPager pager = (ViewPager) picker.getContentView().findViewById(R.id.common_verticalviewpager_pager);
		// Step 3 shows 900 ms and step 6 saves 1200 ms: 100 ms per step between them.
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(6);
		picker.getContentView().findViewById(R.id.complete).performClick();
		// Stored in milliseconds, shown in seconds with one decimal.
		assertEquals(1200, pref.getIntegerValue("button_space"));
		assertEquals("1.2" + app.getString(R.string.m_personal_setting_second), interval.getText().toString());
		// Completing the choice closes the picker.
		assertFalse(picker.isShowing());

		// The two arrays run in parallel: row i must open screen i.
		int[] rows = { R.id.setting_theme, R.id.setting_language, R.id.multilanguage };
		Class<?>[] screens = { ThemeSettingActivity.class, VoiceLanguageSettingActivity.class,
				MultiLanguageSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
