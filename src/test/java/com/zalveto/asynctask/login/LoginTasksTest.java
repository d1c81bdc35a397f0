package com.zalveto.asynctask.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.zalveto.asynctask.base.TaskActivity;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTasksTest {

	@Test
	public void logsInWithTheRightPasswordOnly() throws Exception {
		TaskActivity a = TaskActivity.start();
		Message ok = a.run(new LoginAsyncTask(a, a.handler()), "13800000001", "123456", "ens");
		assertEquals(129, ok.what);
		JsonLoginRetInfo_v user = (JsonLoginRetInfo_v) ok.getData().getSerializable("msg");
		assertEquals("张三", user.getTitle());
		assertEquals("13800000001", user.getMobile());
		Message wrong = a.run(new LoginAsyncTask(a, a.handler()), "13800000001", "000000", "ens");
		assertEquals(130, wrong.what);
		assertEquals("用户名或密码错误", wrong.getData().getString("msg"));
	}

	@Test
	public void registersByEmailAndSetsANewPasswordWithTheSmsCode() throws Exception {
		TaskActivity a = TaskActivity.start();
		assertNull(a.run(new GetCheckCodeAsyncTask(a, a.handler()), "13800000001"));
		assertEquals(256, a.run(new GetCheckCodeAsyncTask(a, a.handler()), "13900000001").what);
		assertEquals(257, a.run(new RegisterAsyncTask(a, a.handler()), "new@demo.example", "abcdef", "男", "13900000001",
				"ens", "新用户").what);
		Message code = a.run(new FindPwCheckCodeAsyncTask(a, a.handler()), "13900000001");
		assertEquals(512, code.what);
		String sms = StandIn.server().smsCode("13900000001");
		assertEquals(513, a.run(new FindPasswordAsyncTask(a, a.handler()), "13900000001", sms,
				code.getData().getString("msg"), "fedcba").what);
		assertEquals(129, a.run(new LoginAsyncTask(a, a.handler()), "new@demo.example", "fedcba", "ens").what);
	}

	@Test
	public void resetsThePasswordByUserName() throws Exception {
		TaskActivity a = TaskActivity.start();
		assertEquals(513, a.run(new ResetPasswordAsyncTask(a, a.handler()), "wangwu@demo.example").what);
		assertEquals(130, a.run(new LoginAsyncTask(a, a.handler()), "13800000003", "123456", "ens").what);
	}
}
