package com.zalveto.easmartpower.phone.user;

import static com.zalveto.easmartpower.phone.user.Screens.logIn;
import static com.zalveto.easmartpower.phone.user.Screens.type;
import static com.zalveto.easmartpower.phone.user.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveto.asynctask.login.FindPasswordAsyncTask;
import com.zalveto.asynctask.login.FindPwCheckCodeAsyncTask;
import com.zalveto.asynctask.login.GetCheckCodeAsyncTask;
import com.zalveto.asynctask.login.RegisterAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.easmartpower.R;
import com.zalveto.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.server();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
		// the tests reset passwords and register users: the next test class gets the seed state
		StandIn.stop();
	}

	@Test
	public void resetByUserNameSendsANewPassword() throws Exception {
		// Empty, then refused, then accepted input: the latest toast is read after each click, so
		// the three steps must stay in this order.
		final ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		screen.findViewById(R.id.findpwd_submit_btn).performClick();
		assertEquals(app.getString(R.string.findpassword_emptyUserName), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.findpwd_userName_editTv, "zhangsan");
		screen.findViewById(R.id.findpwd_submit_btn).performClick();
		assertEquals(app.getString(R.string.findpassword_invalidUserName), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.findpwd_userName_editTv, "wangwu@demo.example");
		screen.findViewById(R.id.findpwd_submit_btn).performClick();
		// Waits out the server round trip; the success toast is checked only after the screen has
		// closed.
		until(() -> screen.isFinishing());
		assertEquals(app.getString(R.string.m_reset_password_submit_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findPasswordScreenChecksItsInput() {
		FindPassWordActivity screen = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
		type(screen, R.id.newpassword, "abcdef");
		type(screen, R.id.confirgnewpw, "abcdeg");
		type(screen, R.id.phonenumber, "13800000002");
		screen.findViewById(R.id.commit).performClick();
		assertEquals(app.getString(R.string.m_find_password_psw_diferent), ShadowToast.getTextOfLatestToast());
		// A mismatched confirmation clears the new password, so both are typed again before the
		// phone number is checked.
		assertEquals("", ((EditText) screen.findViewById(R.id.newpassword)).getText().toString());
		type(screen, R.id.newpassword, "abcdef");
		type(screen, R.id.confirgnewpw, "abcdef");
		// The passwords now match, which leaves the number as the only input that can produce the
		// expected toast.
		type(screen, R.id.phonenumber, "12800000002");
		screen.findViewById(R.id.commit).performClick();
		assertEquals(app.getString(R.string.m_find_password_phone_wrong), ShadowToast.getTextOfLatestToast());
	}

	/* a handler that keeps each reply's "msg" under its what */
	private static BaseActivity.MessageHandler collect(BaseActivity screen, final Map<Integer, String> replies) {
		// MessageHandler is an inner class of BaseActivity, so it has to be created on a screen
		// instance.
		return screen.new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				// A later reply with the same what overwrites the earlier one.
				replies.put(msg.what, msg.getData().getString("msg"));
			}
		};
	}

	@Test
	public void codeTasksResetAPasswordAndRegisterByEmail() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
		Map<Integer, String> replies = new HashMap<Integer, String>();
		BaseActivity.MessageHandler handler = collect(screen, replies);
		new FindPwCheckCodeAsyncTask(screen, handler).execute("13800000002");
		until(() -> replies.containsKey(512));
		new FindPasswordAsyncTask(screen, handler).execute("13800000002", StandIn.server().smsCode("13800000002"),
				replies.get(512), "abcdef");
		until(() -> replies.containsKey(513));
		// Logging in with the new password shows that the reset reached the server.
		assertEquals("13800000002", logIn("13800000002", "abcdef").getUserName());

		new GetCheckCodeAsyncTask(screen, handler).execute("13900000005");
		until(() -> replies.containsKey(256));
		// Registers with the number that just got a code; logging in by email then checks the
		// nickname.
		new RegisterAsyncTask(screen, handler).execute("wu@demo.example", "abc123", "男", "13900000005", "ens", "小吴");
		until(() -> replies.containsKey(257));
		assertEquals("小吴", logIn("wu@demo.example", "abc123").getTitle());
	}

	@Test
	public void refusedCodeRequestsReportTheServersText() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
		Map<Integer, String> replies = new HashMap<Integer, String>();
		BaseActivity.MessageHandler handler = collect(screen, replies);
		new GetCheckCodeAsyncTask(screen, handler).execute("13800000001");
		until(() -> replies.containsKey(258));
		// The refusal text is the server's own, read back unchanged under 258 here and 515 below.
		assertEquals("该手机号已注册", replies.get(258));
		new FindPwCheckCodeAsyncTask(screen, handler).execute("13900000009");
		until(() -> replies.containsKey(515));
		assertEquals("该手机号未注册", replies.get(515));
	}

	@Test
	@Config(qualifiers = "zh")
	public void termsPageShowsTheChineseTerms() {
		ClauseActivity screen = Robolectric.buildActivity(ClauseActivity.class).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		// The zh qualifier selects the Chinese asset and title.
		assertEquals("file:///android_asset/copy_right.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("软件使用协议", ((TextView) screen.findViewById(R.id.top_bar_title)).getText().toString());
	}
}
