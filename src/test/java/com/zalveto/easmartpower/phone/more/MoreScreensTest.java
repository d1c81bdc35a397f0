package com.zalveto.easmartpower.phone.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.common.ErrorMainActivity;
import com.zalveto.easmartpower.mding.more.MHelpActivity;
import com.zalveto.easmartpower.phone.user.LoginActivity;
import com.zalveto.excepiton.CrashException;
import com.zalveto.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

/** The "more" screens: about, version history, help and FAQ, feedback, crash screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	private EAApplication app;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		// AsyncTasks run inline, so their results are only posted to the main looper, and idle()
		// is enough to deliver them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (EAApplication) RuntimeEnvironment.getApplication();
		// A registered user is current, so logout has a session to clear and feedback has a head
		// to show.
		app.setCurUser(user("u1", RoleEnum.register));
	}

	private static UserVO user(String name, RoleEnum role) {
		UserVO user = new UserVO();
		user.setUserName(name);
		user.setPhoneNumber("13800000001");
		user.setRoleCode(role);
		return user;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the started screen's class name, or for implicit intents such as mailto and market
	 * links, which have no component, the data URI.
	 */
	private static String next(android.app.Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@After
	public void tearDown() {
		// the screens stay undestroyed: leave no stale entries in the static container
		ActivityContainer.setInstance(null);
	}

	@Test
	public void aboutChecksForUpdatesInstallsAndLogsOut() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		MoreAboutActivity about = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		assertEquals(app.getString(R.string.more_about_version_text, "1.0"),
				((TextView) about.findViewById(R.id.more_about_version)).getText().toString());
		about.findViewById(R.id.more_about_history).performClick();
		assertEquals(VersionHistoryActivity.class.getName(), next(about));
		about.findViewById(R.id.more_about_email).performClick();
		assertEquals("mailto:service@easmartpower.example", next(about));
		about.findViewById(R.id.more_about_score).performClick();
		assertEquals("market://details?id=com.zalveto.easmartpower", next(about));

		// the stand-in offers 1.1: its notes are shown, confirming downloads and installs it
		about.findViewById(R.id.more_about_update).performClick();
		// The update check's result only arrives once the main looper is drained.
		idle();
		PopupWindow panel = shadowOf(app).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		View content = panel.getContentView();
		assertTrue(((TextView) content.findViewById(R.id.update_title_tv)).getText().toString().contains("1.1"));
		assertTrue(((TextView) content.findViewById(R.id.update_content_tv)).getText().toString().contains("优化启动速度"));
		content.findViewById(R.id.update_button).performClick();
		idle();
		// The installer is started from the about screen, so it is read from that screen's shadow,
		// not the application's.
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file name is built from the offered version, so the 1.1 offer gives eading_v1.1.apk
		// under the update folder.
		assertEquals(app.getpDir() + "/update/eading_v1.1.apk", apk.getPath());
		assertTrue(apk.length() > 0);

		// Logout leaves an empty session id rather than null and clears the current user before
		// opening the login screen.
		about.findViewById(R.id.more_about_logout).performClick();
		PreferenceUtil pref = new PreferenceUtil(app);
		assertEquals("", pref.getLoginInfo().getSessionId());
		assertEquals(null, app.getCurUser());
		assertEquals(LoginActivity.class.getName(), next(about));
		assertTrue(about.isFinishing());
	}

	@Test
	public void versionHistoryUnfoldsItsNotesAndNames() {
		VersionHistoryActivity history = Robolectric.buildActivity(VersionHistoryActivity.class).setup().get();
		View body = history.findViewById(R.id.version_history_10);
		assertEquals(View.GONE, body.getVisibility());
		history.findViewById(R.id.version_history_list_10).performClick();
		assertEquals(View.VISIBLE, body.getVisibility());
		assertEquals(6, ((ViewGroup) history.findViewById(R.id.content_listview)).getChildCount());
		assertEquals(" W.B., L.X.F., W.Z., H.L., X.M.C.",
				((TextView) history.findViewById(R.id.develope_person)).getText().toString());
		assertEquals(" Tree, Mr. Bean", ((TextView) history.findViewById(R.id.contribute_person)).getText().toString());
		// A second click folds the notes again, but only after time passes on the main looper, so
		// the clock is moved on a second before checking.
		history.findViewById(R.id.version_history_list_10).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, body.getVisibility());
	}

	@Test
	public void helpLeadsToTheFaqPage() {
		MHelpActivity help = Robolectric.buildActivity(MHelpActivity.class).setup().get();
		help.findViewById(R.id.more_main_faqBtn).performClick();
		assertEquals(MoreFAQActivity.class.getName(), next(help));
		// The language is saved before the FAQ screen is built, because the page URL is chosen
		// when the screen is created.
		new PreferenceUtil(app).saveLanguage("0");
		MoreFAQActivity faq = Robolectric.buildActivity(MoreFAQActivity.class).setup().get();
		assertEquals("http://help.example/FAQ.html",
				shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSentAndShownWithTheUsersHead() throws Exception {
		// The saved file name must match the image record below, or the bubble falls back to the
		// default head.
		ImageSave.saveFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "u1.png");
		UserImageVO image = new UserImageVO();
		image.setUserEmail("u1");
		image.setUserImagepath("u1.png");
		new UserImageController(app).insertUserimage(image);

		int defaultHead = R.drawable.v12_user_defaulthead;
		// A blank text goes first; the helper checks it adds no bubble, then the registered user's
		// saved head must be shown.
		assertNotEquals(defaultHead, shadowOf(headOfSentBubble(" ")).getCreatedFromResId());
		assertEquals(app.getString(R.string.m_more_advice_back), ShadowToast.getTextOfLatestToast());
		// a visitor sends as guest and gets the default head
		app.setCurUser(user(RoleEnum.visitor.getValue(), RoleEnum.visitor));
		assertEquals(defaultHead, shadowOf(headOfSentBubble(null)).getCreatedFromResId());
	}

	/** sends a feedback text (after a blank one if given); returns the head in its bubble */
	private Bitmap headOfSentBubble(String blank) {
		MoreAdvicebackActivity screen = Robolectric.buildActivity(MoreAdvicebackActivity.class).setup().get();
		EditText edit = (EditText) screen.findViewById(R.id.more_advice_back_edit);
		LinearLayout bubbles = (LinearLayout) screen.findViewById(R.id.content_linear);
		// A whitespace-only text is refused on the screen and must add no bubble.
		if (blank != null) {
			edit.setText(blank);
			screen.findViewById(R.id.more_advice_back_send).performClick();
			assertEquals(0, bubbles.getChildCount());
		}
		edit.setText("很好用");
		screen.findViewById(R.id.more_advice_back_send).performClick();
		// The send runs through an inline AsyncTask, and its bubble only appears once the main
		// looper is idled.
		idle();
		assertEquals(1, bubbles.getChildCount());
		assertEquals("很好用", ((TextView) bubbles.findViewById(R.id.more_advice_back_user_txt)).getText().toString());
		assertEquals("", edit.getText().toString());
		ImageView img = (ImageView) bubbles.findViewById(R.id.more_advice_back_user_img);
		return ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	@Test
	public void crashIsLoggedAndItsReportSent() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The application installs CrashException as the default handler while it starts, so no
		// setup is needed to reach it.
		assertTrue(handler instanceof CrashException);
		// the handler ends the process once the crash screen is started: keep the test's JVM
		System.setSecurityManager(new SecurityManager() {
			// Turns System.exit into an exception so the test's JVM keeps running.
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			// Every other check passes, which is what lets the finally block remove this manager
			// again.
			public void checkPermission(Permission perm) {
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} finally {
			// Removed in finally so no later test runs with exits blocked.
			System.setSecurityManager(null);
		}
		Intent crash = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrorMainActivity.class.getName(), crash.getComponent().getClassName());
		// The MSG extra holds the path of the written crash log.
		File log = new File(crash.getStringExtra(ErrorMainActivity.MSG));
		// The log folder sits beside pDir: with pDir /a/b, logs go to /a/errorLog.
		assertEquals(new File(app.getpDir()).getParent() + "/errorLog", log.getParent());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom"));

		ErrorMainActivity screen = Robolectric.buildActivity(ErrorMainActivity.class, crash).setup().get();
		screen.findViewById(R.id.error_btn).performClick();
		idle();
		assertEquals(app.getString(R.string.m_error_main_thanks), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void crashThatCannotBeLoggedGoesOnToThePreviousHandler() {
		// A one-element array lets the anonymous handler hand back what it received.
		final Throwable[] passed = new Throwable[1];
		// The installed singleton and handler are kept so the finally block can put them back for
		// later tests.
		CrashException installed = CrashException.getInstance();
		Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		// This recorder must be the default before init runs, so the fresh handler takes it as the
		// previous one.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				passed[0] = e;
			}
		});
		// a fresh process's handler; the log folder's parent is missing, so the log can't be written
		ReflectionHelpers.setStaticField(CrashException.class, "instance", null);
		// With the log folder's parent missing, the handler has nothing to write to and must pass
		// the crash on.
		CrashException.getInstance().init(app, app.getpDir() + "/missing");
		IllegalStateException boom = new IllegalStateException("boom");
		try {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		} finally {
			// Restored even if handling throws, so later tests see the application's own handler
			// again.
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
			ReflectionHelpers.setStaticField(CrashException.class, "instance", installed);
		}
		// The very same Throwable is handed on, not a wrapper around it.
		assertSame(boom, passed[0]);
	}
}
