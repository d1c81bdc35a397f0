package com.zalveto.controller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.velneria.vo.user.RemarkUserVO;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserControllersTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void userIsSavedAndFoundByMobileOrEmail() {
		UserController controller = new UserController(app);
		// Before any insert, an unknown user gives null.
		assertNull(controller.getUserInfo("13800000001"));
		UserVO user = new UserVO();
		user.setUserName("13800000001");
		user.setPhoneNumber("13800000001");
		user.setEmail("a@b.example");
		user.setTitle("Ann");
		controller.insertUserInfo(user);
		user.setTitle("Anna");
		user.setBinding(true);
		// The update must write both the changed title and the binding flag.
		controller.updateUser(user);

		UserVO stored = controller.getUserInfo("13800000001");
		assertEquals("Anna", stored.getTitle());
		assertEquals(true, stored.isBinding());
		// A lookup by the email finds the same user as one by the mobile number.
		assertEquals("13800000001", controller.getUserInfo("a@b.example").getUserName());
	}

	@Test
	public void themeIsInsertedOnceThenUpdated() {
		UserThemeController controller = new UserThemeController(app);
		UserThemeVO theme = new UserThemeVO();
		theme.setUserName("u1");
		theme.setCurTheme("1");
		controller.insertOrUpdateThemeo(theme);
		UserThemeVO again = new UserThemeVO();
		again.setUserName("u1");
		again.setCurTheme("2");
		// A second object for the same user updates the first row in place; the id check below
		// proves no new row was made.
		controller.insertOrUpdateThemeo(again);

		UserThemeVO stored = controller.getThemeInfo("u1");
		assertEquals("2", stored.getCurTheme());
		assertEquals(theme.getId(), stored.getId());
	}

	@Test
	public void avatarPathIsSavedAndUpdated() {
		UserImageController controller = new UserImageController(app);
		UserImageVO image = new UserImageVO();
		image.setUserEmail("a@b.example");
		image.setUserImagepath("/x/old.png");
		controller.insertUserimage(image);
		image.setUserImagepath("/x/new.png");
		// The object still holds the id from the insert, which the update relies on.
		controller.updataUseriamge(image);

		assertEquals("/x/new.png", controller.findUserImagepath("a@b.example").getUserImagepath());
	}

	@Test
	public void remarkIsSavedThenChanged() {
		UserInfoController controller = new UserInfoController(app);
		RemarkUserVO remark = new RemarkUserVO();
		remark.setUserName("13800000002");
		remark.setRemarkName("Bob");
		controller.insertOrUpdateRemarkUserInfo(remark);
		remark.setRemarkName("Bobby");
		// The same object saved again changes the remark instead of adding a second row.
		controller.insertOrUpdateRemarkUserInfo(remark);

		// This lists every remark. The count of one holds because each Robolectric test starts
		// with a fresh application and database.
		List<RemarkUserVO> list = controller.getRemarkUserList(RemarkUserVO.class);
		assertEquals(1, list.size());
		assertEquals("Bobby", list.get(0).getRemarkName());
	}

	@Test
	public void remarkWithoutAPhoneEqualsNoOtherUser() {
		RemarkUserVO noTel = new RemarkUserVO();
		noTel.setUserName("13800000002");
		RemarkUserVO other = new RemarkUserVO();
		other.setUserName("13800000003");
		other.setTel("13800000003");
		// A remark with no phone must not equal one that has a phone. It is also unequal to null
		// and to a plain string with the same user name.
		assertFalse(noTel.equals(other));
		assertFalse(noTel.equals(null));
		assertFalse(noTel.equals("13800000002"));
	}
}
