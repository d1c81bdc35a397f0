package com.zalveto.asynctask.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import java.io.IOException;
import java.net.ServerSocket;

import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.asynctask.user.GrantUserAsyncTask;
import com.zalveto.asynctask.user.UpdateUserAsynctask;
import com.zalveto.commons.ConnectInterNetUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chain's session and error paths, through real tasks against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseAsyncTaskTest {

	@Test
	public void expiredSessionLogsInAgainAndResends() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000002", "123456");
		UserVO user = new UserVO();
		user.setUserName("13800000002");
		user.setPassword("123456");
		// The shared user gives the chain the name and password to log in again with.
		BaseAsyncTask.initUserInfo(user);
		// The server forgets the session, so the next request is answered as expired.
		StandIn.server().expire(sessionId);
		Message m = a.run(new UpdateUserAsynctask(a, a.handler()), sessionId, "小李", "女", "lisi@demo.example");
		assertEquals(2328, m.what);
		// Logging in again writes the new session id into the shared user.
		assertNotEquals(sessionId, user.getSessionId());
	}

	@Test
	public void unknownSessionIsUserOffLine() throws Exception {
		TaskActivity a = TaskActivity.start();
		// This session was never issued, so the task ends with the logged-out text.
		Message m = a.run(new UpdateUserAsynctask(a, a.handler()), "no-such-session", "x", "男", "");
		assertEquals(321, m.what);
		assertEquals(a.getString(R.string.common_user_loginOut), m.getData().getString("msg"));
	}

	@Test
	public void refusedRequestIsRequestFail() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		// The server's refusal text comes back as msg unchanged.
		Message m = a.run(new GrantUserAsyncTask(a, a.handler(), null), "00:1e:c0:00:00:01", "13999999999", sessionId, "02");
		assertEquals(4, m.what);
		assertEquals("用户未注册", m.getData().getString("msg"));
	}

	@Test
	public void serverThatAnswersNothingIsRequestFail() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000002", "123456");
		// The port the server used is taken over by a socket that accepts and closes at once, so
		// connecting succeeds but no reply ever comes.
		int port = StandIn.server().getPort();
		StandIn.stop();
		final ServerSocket mute = new ServerSocket(port);
		new Thread() {
			public void run() {
				try {
					while (true) {
						mute.accept().close();
					}
				} catch (IOException e) {
				}
			}
		}.start();
		try {
			Message m = a.run(new UpdateUserAsynctask(a, a.handler()), sessionId, "小李", "女", "");
			assertEquals(2336, m.what);
		} finally {
			// Closing makes accept throw, which ends the accept thread.
			mute.close();
		}
	}

	@Test
	public void serverDownIsNetworkError() throws Exception {
		TaskActivity a = TaskActivity.start();
		// Nothing listens on the port any more, so the connection is refused and the network tip
		// is shown.
		StandIn.stop();
		Message m = a.run(new LoginAsyncTask(a, a.handler()), "13800000001", "123456", "ens");
		assertEquals(34, m.what);
		assertEquals(a.getString(R.string.tip_network), m.getData().getString("msg"));
	}

	@Test
	public void internetProbeAskedAgainSeesTheServerGo() throws Exception {
		TaskActivity a = TaskActivity.start();
		ConnectInterNetUtil probe = new ConnectInterNetUtil((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE), 3000);
		assertTrue(probe.connect());
		StandIn.stop();
		// The probe keeps no earlier answer, so asking again sees the server gone.
		assertFalse(probe.connect());
	}
}
