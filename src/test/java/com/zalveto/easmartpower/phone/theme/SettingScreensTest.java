package com.zalveto.easmartpower.phone.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.phone.user.PersonalSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme, voice-language and UI-language screens of the personal settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	private EAApplication app;

	@Before
	public void setUp() {
		app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("13800000004");
		// Themes are saved against the user's name, so a current user is needed.
		app.setCurUser(user);
	}

	private static void pick(ListView list, int position) {
		// The adapter's own view is passed as the clicked row; idling then runs any work the click
		// posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
	}

	@Test
	public void pickedThemeIsSavedForTheUserAndColoursTheTopBar() {
		ThemeSettingActivity screen = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.theme_setting_grid);
		// Before any choice, cell 0 carries the marker drawable.
		assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());

		// The enum's value is used as the position: for Blue the saved theme reads "2", and cell 2
		// takes the marker from cell 0.
		grid.performItemClick(null, EAThemeEnum.Blue.getValue(), 0);
		assertEquals("2", new UserThemeController(app).getThemeInfo("13800000004").getCurTheme());
		// The static curTheme carries the choice to screens built later in the same process.
		assertEquals(EAThemeEnum.Blue, TempThemeFilter.curTheme);
		int blue = app.getResources().getColor(R.color.theme_color_blue);
		assertEquals(blue, ((ColorDrawable) screen.findViewById(R.id.top_bar).getBackground()).getColor());
		assertNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());
		assertNotNull(((ImageView) grid.getAdapter().getView(2, null, grid)).getDrawable());
		// the next screen's top bar has the theme too
		PersonalSettingActivity next = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		assertEquals(blue, ((ColorDrawable) next.findViewById(R.id.top_bar).getBackground()).getColor());
	}

	@Test
	public void voiceLanguageIsSavedForTheAssistant() {
		VoiceLanguageSettingActivity screen = Robolectric.buildActivity(VoiceLanguageSettingActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.setting_language_listView);
		// The first entry is checked before any choice is made.
		assertTrue(((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.setting_language_item_radio)).isChecked());
		// Position 1 saves "cantonese" and position 4 saves "en_us"; afterwards only the last pick
		// stays checked.
		pick(list, 1);
		assertEquals("cantonese", new PreferenceUtil(app).getStringValue("default_voiceLanguage"));
		pick(list, 4);
		assertEquals("en_us", new PreferenceUtil(app).getStringValue("default_voiceLanguage"));
		assertFalse(((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.setting_language_item_radio)).isChecked());
	}

	@Test
	public void savedUiLanguageBringsTheScreensBackInIt() {
		ActivityContainer.setInstance(null); // screens of earlier tests are gone
		// A main list screen is built first; confirming the language finishes the settings screen
		// and starts the main list again.
		Robolectric.buildActivity(MAppMainListActivity.class).setup();
		MultiLanguageSettingActivity screen = Robolectric.buildActivity(MultiLanguageSettingActivity.class).setup().get();
		pick((ListView) screen.findViewById(R.id.setting_language_listView), 1);
		screen.findViewById(R.id.top_bar_right_text).performClick();
		// Code "1" turns the screens built afterwards to English.
		assertEquals("1", new PreferenceUtil(app).getLanguage());
		assertTrue(screen.isFinishing());
		assertEquals(MAppMainListActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Settings", title(Robolectric.buildActivity(PersonalSettingActivity.class).setup().get()));
	}

	@Test
	public void languageCodesZeroOneAndOtherwiseTheSystem() {
		PreferenceUtil pref = new PreferenceUtil(app);
		// Code "0" shows Chinese; any other code, such as "7", is rewritten to "99" when a screen
		// starts, and the system language is followed.
		pref.saveLanguage("0");
		assertEquals("设置", title(Robolectric.buildActivity(PersonalSettingActivity.class).setup().get()));
		pref.saveLanguage("7");
		Robolectric.buildActivity(PersonalSettingActivity.class).setup();
		assertEquals("99", pref.getLanguage());
	}

	private static String title(PersonalSettingActivity screen) {
		return ((TextView) screen.findViewById(R.id.top_bar_title)).getText().toString();
	}
}
