package com.zalveto.easmartpower.phone.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.easmartpower.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The account tests' helpers: wait for a server round trip, type into a field, log in from the login screen. */
public class Screens {

	/** runs the main looper until the condition holds (the tasks call the stand-in on the AsyncTask pool) */
	public static void until(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of a 10 ms sleep, about five seconds; the sleep lets the pool threads
		// work and idle delivers their results on the main looper.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so a condition that turns true in the last round still passes.
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started.
		return next == null ? null : next.getComponent().getClassName();
	}

	/** logs in through the login screen and returns the current user */
	public static UserVO logIn(String mobile, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, mobile);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
		// The login screen closes once the login succeeds, and the current user is then read from
		// the application.
		until(() -> login.isFinishing());
		return ((EAApplication) RuntimeEnvironment.getApplication()).getCurUser();
	}
}
