package com.zalveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.zalveto.easmartpower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCounterTest {

	@Test
	public void countdownShowsSecondsThenRestoresTheButton() {
		Application app = RuntimeEnvironment.getApplication();
		TextView button = new TextView(app);
		// Set beforehand so the test can see the countdown clear it when it ends.
		SharedPre.setVerifing(app, true);
		// 3000 ms in all, ticking every 1000 ms.
		new TimeCounter(app, button, 3000, 1000).start();
		// At 1.5 s the button shows seconds left and cannot be clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(button.getText().toString().endsWith("s"));
		assertFalse(button.isClickable());

		// A further 3 s passes the end at 3 s, so the button is restored and the flag cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(app.getString(R.string.register_s1_btn_verify_no), button.getText().toString());
		assertTrue(button.isClickable());
		assertFalse(SharedPre.getVerifing(app));
	}
}
