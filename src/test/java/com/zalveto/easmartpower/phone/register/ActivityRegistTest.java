package com.zalveto.easmartpower.phone.register;

import static com.zalveto.easmartpower.phone.user.Screens.nextStarted;
import static com.zalveto.easmartpower.phone.user.Screens.type;
import static com.zalveto.easmartpower.phone.user.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveto.asynctask.register.GetVerifyTask;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.random.ImageCodeUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.phone.user.ClauseActivity;
import com.zalveto.easmartpower.phone.user.LoginActivity;
import com.zalveto.easmartpower.phone.user.PersonalPageActivity;
import com.zalveto.easmartpower.phone.user.Screens;
import com.zalveto.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistTest {

	/**
	 * A new test instance is made for each test, so this field always holds the application of the
	 * current run.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.server();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
		// the tests register users and reset passwords: the next test class gets the seed state
		StandIn.stop();
	}

	private ActivityRegist start(boolean register) {
		// SWITCHER true opens the registration form; false opens the password reset form.
		Intent it = new Intent(app, ActivityRegist.class).putExtra(ActivityRegist.SWITCHER, register);
		ActivityRegist screen = Robolectric.buildActivity(ActivityRegist.class, it).setup().get();
		// The code is read after setup, so it is the one this screen holds; tests that want the
		// wrong-code toast type over it.
		type(screen, R.id.et_register_verifyRandomCode_input, ImageCodeUtil.getInstance().getCode());
		return screen;
	}

	private static void tapInPopup(int id) throws Exception {
		// The popup only opens after the server replies, so it is awaited before tapping.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(id).performClick();
	}

	private static String curUserName() {
		EAApplication eaApp = (EAApplication) RuntimeEnvironment.getApplication();
		// Returns null when no user is logged in.
		return eaApp.getCurUser() == null ? null : eaApp.getCurUser().getUserName();
	}

	@Test
	public void registerThenCompleteTheProfileFromThePopup() throws Exception {
		ActivityRegist screen = start(true);
		type(screen, R.id.et_register_s1_phone_no, "13900000001");
		type(screen, R.id.et_reset_pwd, "abc123");
		type(screen, R.id.et_register_pwd_again, "abc123");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		tapInPopup(R.id.tv_register_sucess_full);
		until(() -> "13900000001".equals(curUserName()));
		assertEquals(((EAApplication) app).getCurUser().getSessionId(), new PreferenceUtil(app).getLoginInfo().getSessionId());
		// The personal page is started first and the main list after it, and the order is checked.
		assertEquals(PersonalPageActivity.class.getName(), nextStarted(screen));
		assertEquals(MAppMainListActivity.class.getName(), nextStarted(screen));
	}

	@Test
	public void registrationInputIsCheckedOnThePhone() {
		// Each check fixes the field the previous step rejected, so the next check is reached;
		// every toast appears at once, without a server round trip.
		ActivityRegist screen = start(true);
		// A seven-digit number is refused; the eleven-digit one below passes.
		type(screen, R.id.et_register_s1_phone_no, "1390000");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		assertEquals(app.getString(R.string.tip_register_phoneno_error), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_s1_phone_no, "13900000002");
		// A five-character password is refused; six characters pass.
		type(screen, R.id.et_reset_pwd, "abc12");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		assertEquals(app.getString(R.string.tip_register_pwd_length), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_reset_pwd, "abc123");
		type(screen, R.id.et_register_pwd_again, "abc124");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		assertEquals(app.getString(R.string.register_pwd_again_error), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_register_pwd_again, "abc123");
		type(screen, R.id.et_register_verifyRandomCode_input, "?");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		assertEquals(app.getString(R.string.m_regist_check_code_wrong), ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.tv_register_s2_paper).performClick();
		assertEquals(ClauseActivity.class.getName(), nextStarted(screen));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		final ActivityRegist screen = start(false);
		type(screen, R.id.et_register_s1_phone_no, "13800000003");
		final TextView getCode = (TextView) screen.findViewById(R.id.btn_register_s1_verify_no);
		getCode.performClick();
		// After a code is sent, the button stays unclickable and shows a countdown in seconds.
		until(() -> app.getString(R.string.m_get_forget_verify_sent).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(getCode.isClickable());
		assertTrue(getCode.getText().toString().endsWith("s"));

		type(screen, R.id.et_reset_pwd, "abcdef");
		type(screen, R.id.et_register_s1_verify_no, "x");
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		// A wrong SMS code gets the server's own message rather than an app string.
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(screen, R.id.et_register_s1_verify_no, StandIn.server().smsCode("13800000003"));
		screen.findViewById(R.id.btn_register_s1_next).performClick();
		until(() -> app.getString(R.string.m_reset_pwd_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), nextStarted(screen));
		assertEquals("13800000003", Screens.logIn("13800000003", "abcdef").getUserName());
	}

	@Test
	public void stepTwoRegistersWithTheRegistrationSmsCode() throws Exception {
		new GetVerifyTask(app, null).execute("13900000003", "4", "02");
		until(() -> StandIn.server().smsCode("13900000003") != null);
		Intent it = new Intent(app, ActivityRegistS2.class).putExtra(ActivityRegist.REGIST_MOBILE, "13900000003")
				.putExtra(ActivityRegist.REGIST_VERIFY, StandIn.server().smsCode("13900000003"));
		final ActivityRegistS2 screen = Robolectric.buildActivity(ActivityRegistS2.class, it).setup().get();
		type(screen, R.id.et_register_s2_nickname, "小明");
		type(screen, R.id.et_register_s2_pwd, "abc123");
		screen.findViewById(R.id.tv_register_s2_register).performClick();
		// Registering is refused until the terms box is ticked.
		assertEquals(app.getString(R.string.tip_register_accept), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.cb_register_s2_accept).performClick();
		screen.findViewById(R.id.tv_register_s2_register).performClick();
		tapInPopup(R.id.tv_register_sucess_login);
		until(() -> screen.isFinishing());
		assertEquals("13900000003", curUserName());
		assertEquals(MAppMainListActivity.class.getName(), nextStarted(screen));
	}
}
