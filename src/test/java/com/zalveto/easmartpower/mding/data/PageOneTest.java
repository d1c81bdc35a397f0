package com.zalveto.easmartpower.mding.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;

import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen hooks the button up in the background (PageOne). */
@RunWith(RobolectricTestRunner.class)
public class PageOneTest {

	private final EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();

	@Before
	public void logInAsU1() {
		// AsyncTask work runs inline, so the main screen's data is loaded by the time setup
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
	}

	@Test
	public void anotherDefaultSearchAppIsSentToItsSettingsAndBackGoesHome() {
		ComponentName search = new ComponentName("org.example.search", "org.example.search.Search");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(search);
		IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_WEB_SEARCH);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(search, filter);
		// the other app is the default answer to the headset long press
		app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, search);
		// Clearing PageOne's static state makes this build run the first-creation hookup again,
		// even if an earlier test in the same process already ran it.
		PageOne.instance = null;
		PageOne.bIsFirstCreated = true;

		MAppMainListActivity main = Robolectric.buildActivity(MAppMainListActivity.class).setup().get();
		// The screen-off receiver and the service start are only in place once the posted work has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
		assertEquals(Defines.nm_service_func_service, shadowOf(app).getNextStartedService().getAction());

		// Because another app holds the headset long press, the screen reports that registering
		// failed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.m_pageone_longclick_regist_fail), shadowOf(ask).getMessage().toString());
		// Answering yes opens the other app's details page, where its default can be cleared.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent details = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:org.example.search", details.getDataString());

		// On the main screen, back is consumed and goes to home instead of finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf((Application) app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void aClosedMainScreenLeavesNoRepeatingHookup() {
		// Two full create/destroy cycles, each of which must cancel whatever it scheduled.
		for (int i = 0; i < 2; i++) {
			Robolectric.buildActivity(MAppMainListActivity.class).setup().pause().stop().destroy();
		}
		// Once a minute has run, nothing may remain queued; a repeating task would still have a
		// next time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
