package com.zalveto.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserVO;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.easmartpower.phone.user.ClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/* a screen's saved state keeps the live user and brings it back after the process lost it */
	@Test
	public void savedStateRestoresTheUser() {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("13000000001");
		user.setRoleCode(RoleEnum.register);
		app.setCurUser(user);

		ActivityController<ClauseActivity> screen = Robolectric.buildActivity(ClauseActivity.class).setup();
		Bundle state = new Bundle();
		// Saving state must leave the application's user in place.
		screen.saveInstanceState(state);
		assertEquals("13000000001", app.getCurUser().getUserName());

		// Clearing the application stands for the lost process; the saved bundle alone must bring
		// the user back.
		app.clear();
		Robolectric.buildActivity(ClauseActivity.class).setup(state);
		assertEquals("13000000001", app.getCurUser().getUserName());
	}

	/* the update progress dialog made by id (as Activity.showDialog asks) is the one dismiss closes */
	@Test
	public void progressDialogMadeByIdIsDismissed() {
		BaseActivity screen = Robolectric.buildActivity(ClauseActivity.class).setup().get();
		Bundle data = new Bundle();
		data.putString("msg", "1%");
		// It is called directly with the data showDialog would pass.
		screen.onCreateDialog(BaseActivity.progress_dialog, data);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		screen.dismissProgressDialog(null);
		assertFalse(shown.isShowing());
	}

	/* off the device's Wi-Fi, a device without a role may not be operated, one with a role may */
	@Test
	public void deviceWithoutRoleIsNotOperable() {
		BaseActivity screen = Robolectric.buildActivity(ClauseActivity.class).setup().get();
		DeviceInfoVO device = new DeviceInfoVO();
		device.setSsid("box-wifi");
		assertFalse(screen.isOperateValid(device));
		device.setRoleCode("02");
		assertTrue(screen.isOperateValid(device));
	}

	/**
	 * Kept in its own method so no strong reference to the screen stays in the test's frame.
	 */
	private static WeakReference<Activity> addUnheld(ActivityContainer container) {
		Activity gone = new Activity();
		container.addActivity(gone);
		return new WeakReference<Activity>(gone);
	}

	/* a screen collected without remove is skipped when screens are looked up or closed by class */
	@Test
	public void containerSkipsCollectedScreens() {
		// A fresh container keeps earlier tests' screens out of the lookup.
		ActivityContainer.setInstance(null);
		ActivityContainer container = ActivityContainer.getInstance();
		WeakReference<Activity> gone = addUnheld(container);
		// System.gc is only a request, so it is repeated up to 100 times.
		for (int i = 0; i < 100 && gone.get() != null; i++) {
			System.gc();
		}
		assertNull(gone.get());
		ClauseActivity screen = Robolectric.buildActivity(ClauseActivity.class).setup().get();
		try {
			assertTrue(container.selectActivity(ClauseActivity.class));
			container.remove(ClauseActivity.class);
			assertTrue(screen.isFinishing());
			assertFalse(container.selectActivity(ClauseActivity.class));
		} finally {
			// Resetting again keeps this container from later tests.
			ActivityContainer.setInstance(null);
		}
	}
}
