package com.zalveto.asynctask.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;

import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.stub.server.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A bare screen for the server tasks' tests: its handler keeps the messages the tasks send.
 */
public class TaskActivity extends BaseActivity {

	/**
	 * Each message is copied, since the looper recycles the one it hands to handleMessage.
	 */
	public final List<Message> messages = new ArrayList<Message>();

	/** the screen started last; the one before is destroyed, so it leaves the app's ActivityContainer */
	private static ActivityController<TaskActivity> current;

	/** starts the screen with the server stand-in in its seed state */
	public static TaskActivity start() throws Exception {
		if (current != null) {
			current.destroy();
		}
		// Stopping first drops whatever an earlier test changed on the server.
		StandIn.stop();
		StandIn.server();
		current = Robolectric.buildActivity(TaskActivity.class).create();
		return current.get();
	}

	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
	}

	public MessageHandler handler() {
		return m_handler;
	}

	/** runs the task as the app does and returns the last message it sent (null if none) */
	public Message run(AsyncTask<String, ?, ?> task, String... params) throws Exception {
		messages.clear();
		// The 30-second bound makes a hung task fail the test rather than block it.
		task.execute(params).get(30, TimeUnit.SECONDS);
		// onPostExecute and the handler's messages are posted to the main looper, and idling runs
		// them before the inbox is read.
		shadowOf(Looper.getMainLooper()).idle();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** logs in through LoginAsyncTask and returns the session id */
	public String login(String mobile, String passwd) throws Exception {
		Message m = run(new LoginAsyncTask(this, m_handler), mobile, passwd, "ens");
		// A login answer carries its result under msg; a run that sent no message throws here.
		return ((JsonLoginRetInfo_v) m.getData().getSerializable("msg")).getSessionId();
	}
}
