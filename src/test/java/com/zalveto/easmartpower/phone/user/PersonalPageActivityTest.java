package com.zalveto.easmartpower.phone.user;

import static com.zalveto.easmartpower.phone.user.Screens.logIn;
import static com.zalveto.easmartpower.phone.user.Screens.nextStarted;
import static com.zalveto.easmartpower.phone.user.Screens.type;
import static com.zalveto.easmartpower.phone.user.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;

import com.velneria.vo.user.UserVO;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.CameraUtil;
import com.zalveto.commons.ImageSave;
import com.zalveto.controller.user.UserController;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.server();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
		// the tests change the seed users: the next test class gets the seed state
		StandIn.stop();
	}

	/**
	 * Waits for the toast instead of reading it once, because it appears only after a server
	 * reply.
	 */
	private static void toast(final String text) throws Exception {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneIsBoundWithTheSmsCodeAndTheUsersRowsRenamed() throws Exception {
		// The same user object is checked after binding, so the bind screen has to update it in
		// place.
		UserVO user = logIn("13800000004", "123456");
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class).setup().get();
		page.findViewById(R.id.personal_phone_bind).performClick();
		assertEquals(PhoneBindActivity.class.getName(), nextStarted(page));

		final PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
		// A seven-digit number is refused before any request is sent.
		type(bind, R.id.phone_number, "1390000");
		bind.findViewById(R.id.security_code_abtain).performClick();
		assertEquals(app.getString(R.string.device_toast_inputrightnumber), ShadowToast.getTextOfLatestToast());
		type(bind, R.id.phone_number, "13900000004");
		type(bind, R.id.password, "123456");
		Button getCode = (Button) bind.findViewById(R.id.security_code_abtain);
		getCode.performClick();
		toast(app.getString(R.string.m_abtain_security_code));
		// The code button stays unclickable once a code has been requested.
		assertFalse(getCode.isClickable());
		type(bind, R.id.security_code_input, "x");
		bind.findViewById(R.id.complete).performClick();
		toast("验证码错误");
		type(bind, R.id.security_code_input, StandIn.server().smsCode("13900000004"));
		bind.findViewById(R.id.complete).performClick();
		until(() -> bind.isFinishing());
		assertEquals("13900000004", user.getPhoneNumber());
		assertTrue(user.isBinding());
		// After binding, the theme rows are found under the new number and the account logs in
		// with it.
		assertEquals("13900000004", new UserThemeController(app).getThemeInfo("13900000004").getUserName());
		assertEquals("13900000004", logIn("13900000004", "123456").getUserName());
	}

	@Test
	public void presetHeadIsUploadedAndFetchedAgainOnTheNextLogin() throws Exception {
		UserVO user = logIn("13800000001", "123456");
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class).setup().get();
		page.findViewById(R.id.personal_headedit).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 of the head dialog opens the preset-head screen for a result.
		shadowOf(choice).clickOnItem(2);
		Intent templet = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(UserHeadTempletActivity.class.getName(), templet.getComponent().getClassName());

		// Built from the started intent so the screen gets the same extras the page sent.
		final UserHeadTempletActivity heads = Robolectric.buildActivity(UserHeadTempletActivity.class, templet).setup().get();
		heads.findViewById(R.id.savehead).performClick();
		// Saving before a head is picked is refused.
		assertEquals(app.getString(R.string.m_userhead_choose_empty), ShadowToast.getTextOfLatestToast());
		heads.findViewById(R.id.head_cool).performClick();
		heads.findViewById(R.id.savehead).performClick();
		until(() -> heads.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(heads).getResultCode());
		// The result extra and the local record must both name the chosen file.
		assertEquals("cool.png", shadowOf(heads).getResultIntent().getStringExtra("head"));
		assertEquals("cool.png", new UserImageController(app).findUserImagepath("13800000001").getUserImagepath());

		// another phone: no local record until the login screen fetches the head (getUserPhoto)
		new UserImageController(app).updataUseriamge(record("13800000001", ""));
		logIn("13800000001", "123456");
		// The head fetch ends after the login screen has closed, so it is waited for.
		until(() -> "cool.png".equals(new UserImageController(app).findUserImagepath("13800000001").getUserImagepath()));
	}

	/**
	 * The record is keyed by the account name, which goes into the email field.
	 */
	private static com.velneria.vo.user.UserImageVO record(String user, String path) {
		com.velneria.vo.user.UserImageVO vo = new com.velneria.vo.user.UserImageVO();
		vo.setUserEmail(user);
		vo.setUserImagepath(path);
		return vo;
	}

	@Test
	public void photoFromTheCameraIsUploadedAndKept() throws Exception {
		logIn("13800000002", "123456");
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class).setup().get();
		// The camera's picture arrives as a bitmap in the "data" extra; calling onActivityResult
		// directly stands in for the camera.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		page.onActivityResult(CameraUtil.TAKE_PHOTO, Activity.RESULT_OK, photo);
		// Waits until the upload has stored a path ending in .jpg.
		until(() -> new UserImageController(app).findUserImagepath("13800000002").getUserImagepath().endsWith(".jpg"));
		String file = new UserImageController(app).findUserImagepath("13800000002").getUserImagepath();
		// the file is written after the record; the loading dialog closes once both are done
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog loading = ShadowDialog.getLatestDialog();
		until(() -> !loading.isShowing());
		assertNotNull(ImageSave.getDiskBitmap(file));
	}

	@Test
	public void profileEditIsSavedOnTheServerAndLocally() throws Exception {
		logIn("13800000002", "123456");
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class).setup().get();
		type(page, R.id.personal_name, "李");
		page.findViewById(R.id.top_bar_right_text).performClick();
		// A one-character nickname is refused with the length toast.
		assertEquals(app.getString(R.string.tip_register_nick_length), ShadowToast.getTextOfLatestToast());
		type(page, R.id.personal_name, "李四娘");
		type(page, R.id.personal_useremail, "si@demo.example");
		page.findViewById(R.id.personal_women).performClick();
		page.findViewById(R.id.top_bar_right_text).performClick();
		toast(app.getString(R.string.personal_page_saved));
		assertEquals("李四娘", new UserController(app).getUserInfo("13800000002").getTitle());
		// A fresh login reads the profile from the server, so it shows the edit reached more than
		// the local copy.
		UserVO again = logIn("13800000002", "123456");
		assertEquals("李四娘", again.getTitle());
		assertEquals("si@demo.example", again.getEmail());
	}

	@Test
	public void expiredSessionLogsInAgainSilentlyAndALostOneLogsOut() throws Exception {
		UserVO user = logIn("13800000002", "123456");
		String session = user.getSessionId();
		// With the session expired, the save must still succeed, and the user ends up with a new
		// session id.
		StandIn.server().expire(session);
		PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class).setup().get();
		page.findViewById(R.id.top_bar_right_text).performClick();
		toast(app.getString(R.string.personal_page_saved));
		assertNotEquals(session, user.getSessionId());

		StandIn.stop();
		StandIn.server();
		page.findViewById(R.id.top_bar_right_text).performClick();
		// the request's loading dialog (a ProgressDialog) shows first: wait for the logout prompt
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Confirming the prompt opens the login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), nextStarted(page));
	}
}
