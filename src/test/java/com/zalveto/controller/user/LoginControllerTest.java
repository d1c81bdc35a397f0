package com.zalveto.controller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.velneria.vo.asyncJson.user.JsonLoginInfo_v;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserThemeVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

	@Test
	public void updateUserInfoRenamesTheUsersRows() {
		Application app = RuntimeEnvironment.getApplication();
		UserThemeController themes = new UserThemeController(app);
		UserThemeVO theme = new UserThemeVO();
		// The quote in the name must not break the rename.
		theme.setUserName("old'name");
		theme.setCurTheme("2");
		themes.insertThemeInfo(theme);
		UserImageController images = new UserImageController(app);
		UserImageVO image = new UserImageVO();
		image.setUserEmail("old'name");
		image.setUserImagepath("/x/a.png");
		images.insertUserimage(image);

		// The rename must reach both the theme rows, keyed by user name, and the image rows, keyed
		// by user email.
		new LoginController().updateUserInfo(app, "old'name", "13800000003");

		assertNull(themes.getThemeInfo("old'name"));
		assertEquals("2", themes.getThemeInfo("13800000003").getCurTheme());
		assertEquals("/x/a.png", images.findUserImagepath("13800000003").getUserImagepath());
	}

	@Test
	public void aClonedLoginRequestKeepsItsCommunicationType() {
		JsonLoginInfo_v request = new JsonLoginInfo_v();
		request.setUsername("13800000001");
		request.setComType("4");
		// The clone must carry the communication type over.
		assertEquals("4", request.clone().getComType());
	}
}
