package com.zalveto.asynctask.register;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.zalveto.asynctask.base.TaskActivity;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTasksTest {

	private static String[] regist(String code) {
		// Only the verification code differs between the calls.
		return new String[] {"13900000002", code, "abcdef", "eading_0002", "no", "02", "ens", "4", "1"};
	}

	@Test
	public void registersWithTheIssuedSmsCodeOnly() throws Exception {
		TaskActivity a = TaskActivity.start();
		assertEquals(256, a.run(new GetVerifyTask(a, a.handler()), "13900000002", "4", "02").what);
		String code = StandIn.server().smsCode("13900000002");
		// The wrong code is picked so that it can never equal the issued one.
		Message wrong = a.run(new RegistTask(a, a.handler()), regist(code.equals("000000") ? "111111" : "000000"));
		assertEquals(258, wrong.what);
		assertEquals("验证码错误", wrong.getData().getString("msg"));
		assertEquals(257, a.run(new RegistTask(a, a.handler()), regist(code)).what);
		// Logging in with the new password shows the registration took.
		assertEquals(129, a.run(new LoginAsyncTask(a, a.handler()), "13900000002", "abcdef", "ens").what);
	}
}
