package com.zalveto.easmartpower.phone.user;

import static com.zalveto.easmartpower.phone.user.Screens.nextStarted;
import static com.zalveto.easmartpower.phone.user.Screens.type;
import static com.zalveto.easmartpower.phone.user.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.controller.user.UserController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		// Built on a fresh install in every test, so the first-use guide overlay is present.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
	}

	private void logIn(String user, String password) {
		type(login, R.id.username, user);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
	}

	@Test
	public void firstUseGuideThenRightPasswordOpensTheMainScreen() throws Exception {
		ViewGroup content = (ViewGroup) login.findViewById(android.R.id.content);
		// The guide is the last child of the content view, laid over the form; login stays
		// disabled until it is dismissed.
		View guide = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertFalse(login.findViewById(R.id.login).isEnabled());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertTrue(login.findViewById(R.id.login).isEnabled());

		// Ticking auto-login also ticks remember-password, so the password below is saved along
		// with the session.
		login.findViewById(R.id.login_autologin).performClick();
		assertTrue(((CheckBox) login.findViewById(R.id.login_remeberpw)).isChecked());
		logIn("13800000001", "123456");
		until(() -> login.isFinishing());
		assertEquals(MAppMainListActivity.class.getName(), nextStarted(login));
		UserLoginPreferencesInfo saved = new PreferenceUtil(login).getLoginInfo();
		assertEquals("13800000001", saved.getUserName());
		assertEquals("123456", saved.getPassword());
		assertEquals(((EAApplication) login.getApplication()).getCurUser().getSessionId(), saved.getSessionId());
		// The user's title from the server is stored locally on login.
		assertEquals("张三", new UserController(login).getUserInfo("13800000001").getTitle());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndCountsTheFailure() throws Exception {
		logIn("13800000001", "654321");
		// The server's message is shown as it comes; the failure counter goes up, the password
		// field is cleared and nothing is remembered.
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new PreferenceUtil(login).getIntegerValue("COUNT"));
		assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
		assertFalse(login.isFinishing());
		UserLoginPreferencesInfo saved = new PreferenceUtil(login).getLoginInfo();
		assertFalse(saved.isRember());
		assertFalse(saved.isAutoLogin());
	}

	@Test
	public void emptyFieldsShortPasswordAndLockoutAreRefusedOnThePhone() {
		// Checked in order on the phone: empty name, empty password, then fewer than six
		// characters.
		logIn("", "123456");
		assertEquals(login.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
		logIn("13800000001", "");
		assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
		logIn("13800000001", "12345");
		assertEquals(login.getString(R.string.check_password_length), ShadowToast.getTextOfLatestToast());
		// A COUNT of 11 locks login, so even the right password is refused at once.
		new PreferenceUtil(login).saveIntegerInfo("COUNT", 11);
		logIn("13800000001", "123456");
		assertEquals(login.getString(R.string.user_login_maxnum), ShadowToast.getTextOfLatestToast());
	}
}
