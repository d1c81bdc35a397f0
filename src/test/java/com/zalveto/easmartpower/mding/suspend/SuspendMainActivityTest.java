package com.zalveto.easmartpower.mding.suspend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.main.SuspendMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The floating menu the button's long press opens, and its fast-call chooser. */
@RunWith(RobolectricTestRunner.class)
public class SuspendMainActivityTest {

	private final MAppDataController data = new MAppDataController(RuntimeEnvironment.getApplication());

	/**
	 * Returns the database id, which the service intent has to carry.
	 */
	private int function(String name) {
		MConfigInfoVO info = new MConfigInfoVO();
		info.setUserName("u1");
		info.setType(2);
		info.setFunctionName(name);
		data.insertOrUpdateFunctionInfo(info);
		return data.queryFunctionConfigInfos("u1", name).getId();
	}

	private void contact(String name, String number) {
		MFastDialMsgInfoVO info = new MFastDialMsgInfoVO();
		// Type 0 contacts for u1, the list the chooser shows.
		info.setUserName("u1");
		info.setType(0);
		info.setName(name);
		info.setNumber(number);
		data.insertOrUpdateFastCall(info);
	}

	/** taps the row of the function in the list of the activity's fragment */
	private void tap(android.app.Activity activity, String functionName) {
		ListView lv = (ListView) activity.findViewById(R.id.config_content_customPage_listView);
		// Starts past the leading row and has no break, so every matching row is tapped.
		for (int p = 1; p < lv.getCount(); p++) {
			if (functionName.equals(((MConfigInfoVO) lv.getItemAtPosition(p)).getFunctionName())) {
				lv.performItemClick(null, p, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRowRunsThroughTheServiceAndFastCallChoosesANumber() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
		int video = function("video");
		function("fastcall");
		contact("Ann", "10086");
		contact("Bob", "10010");

		ActivityController<SuspendMainActivity> menuScreen = Robolectric.buildActivity(SuspendMainActivity.class).setup();
		SuspendMainActivity menu = menuScreen.get();
		shadowOf(Looper.getMainLooper()).idle();
		// Fast call opens the number chooser instead of going through the service, and the menu
		// stays open.
		tap(menu, "fastcall");
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(MSuspendFastCallActivity.class.getName(), chooser.getComponent().getClassName());
		// Other rows go to the service with the row's id, and the menu then closes.
		tap(menu, "video");
		Intent run = shadowOf(app).getNextStartedService();
		assertEquals(Defines.action_service_do, run.getAction());
		assertEquals(video, run.getIntExtra(Defines.action_service_doId, -1));
		assertTrue(menu.isFinishing());

		ActivityController<MSuspendFastCallActivity> chooseScreen = Robolectric.buildActivity(MSuspendFastCallActivity.class, chooser).setup();
		MSuspendFastCallActivity choose = chooseScreen.get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView numbers = (ListView) choose.findViewById(R.id.config_content_customPage_listView);
		// Position 0 is the leading row, so position 2 is the second contact.
		numbers.performItemClick(null, 2, 2);
		Intent call = shadowOf(choose).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10010", call.getDataString());
		// closed again, so the button service finds no floating window left open
		menuScreen.pause().stop().destroy();
		chooseScreen.pause().stop().destroy();
	}
}
