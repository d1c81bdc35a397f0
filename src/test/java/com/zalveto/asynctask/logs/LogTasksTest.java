package com.zalveto.asynctask.logs;

import static org.junit.Assert.assertEquals;

import com.velneria.vo.asyncJson.logs.DeviceLogInfo;
import com.velneria.vo.asyncJson.logs.PartLogInfo;
import com.velneria.vo.asyncJson.logs.PersonalLogInfo;
import com.zalveto.asynctask.base.TaskActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogTasksTest {

	private static final String MAC = "00:1e:c0:00:00:01";

	@Test
	public void pagesTheDeviceLogNewestFirst() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000003", "123456");
		List<DeviceLogInfo> logs = new ArrayList<DeviceLogInfo>();
		assertEquals(290, a.run(new DeviceLogAsyncTask(a, a.handler(), logs, ""), MAC, "3", "", sessionId).what);
		assertEquals("关闭了插座", logs.get(0).getMsg());
		assertEquals(2308, a.run(new DeviceLogAsyncTask(a, a.handler(), logs, "more"), MAC, "3", logs.get(2).getTime(), sessionId).what);
		assertEquals(4, logs.size());
	}

	@Test
	public void readsTheAccessoryLog() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		List<PartLogInfo> logs = new ArrayList<PartLogInfo>();
		assertEquals(2310, a.run(new PartLogAsyncTask(a, a.handler(), logs, ""), sessionId, MAC, "00:1e:c0:00:01:01", "10", "").what);
		assertEquals("燃气报警解除", logs.get(0).getMsg());
		assertEquals(2, logs.size());
	}

	@Test
	public void readsMyOwnLog() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		List<PersonalLogInfo> logs = new ArrayList<PersonalLogInfo>();
		assertEquals(2337, a.run(new PersonalLogsAsynctask(a, a.handler(), logs, ""), sessionId, "10", "").what);
		assertEquals("登录", logs.get(0).getMsg());
		assertEquals(4, logs.size());
	}
}
