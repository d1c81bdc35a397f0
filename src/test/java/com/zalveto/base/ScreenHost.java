package com.zalveto.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalveto.commons.ActivityContainer;
import com.zalveto.easmartpower.phone.user.ClauseActivity;
import com.zalveto.easmartpower.phone.user.Screens;
import com.zalveto.stub.server.StandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device tests' host: a user of the stand-in's seed device logs in through the login screen,
 * then a screen of the app runs the tasks; its handler keeps what they send.
 */
public class ScreenHost {
	/**
	 * The seed device's address.
	 */
	public static final String MAC = "00:1e:c0:00:00:01";

	public final BaseActivity screen;
	public final List<Message> inbox = new ArrayList<Message>();
	public final BaseActivity.MessageHandler handler;

	public ScreenHost(String mobile) throws Exception {
		StandIn.server();
		// Logging in through the screen sets curUser, which session reads.
		Screens.logIn(mobile, "123456");
		screen = Robolectric.buildActivity(ClauseActivity.class).setup().get();
		// An inner handler needs its screen as the outer instance.
		handler = screen.new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				inbox.add(Message.obtain(msg));
			}
		};
	}

	/**
	 * lets the tasks still queued (avatar loads) finish, then takes the stand-in down to its seed state
	 * and leaves no stale screens in the static container
	 */
	public static void stop() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in turn, so the latch opens only after the tasks queued
		// ahead; the wait is capped at 10 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		StandIn.stop();
		ActivityContainer.setInstance(null);
	}

	public String session() {
		return screen.curUser.getSessionId();
	}

	/** the data of the next message with this code; the ones before it are dropped */
	public Bundle await(final int what) throws Exception {
		Screens.until(() -> {
			// Messages with other codes ahead of the wanted one are dropped, and the match itself
			// is consumed.
			while (!inbox.isEmpty() && inbox.get(0).what != what) {
				inbox.remove(0);
			}
			return !inbox.isEmpty();
		});
		return inbox.remove(0).getData();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
