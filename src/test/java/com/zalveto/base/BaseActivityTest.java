package com.zalveto.base;

import android.os.Bundle;

import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserVO;
import com.zalveto.easmartpower.phone.user.ClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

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
		screen.saveInstanceState(state);
		assertEquals("13000000001", app.getCurUser().getUserName());

		app.clear();
		Robolectric.buildActivity(ClauseActivity.class).setup(state);
		assertEquals("13000000001", app.getCurUser().getUserName());
	}
}
