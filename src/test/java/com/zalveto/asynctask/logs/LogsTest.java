package com.zalveto.asynctask.logs;

import static com.zalveto.base.ScreenHost.MAC;
import static com.zalveto.base.ScreenHost.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.velneria.vo.asyncJson.logs.DeviceLogInfo;
import com.velneria.vo.asyncJson.logs.PartLogInfo;
import com.velneria.vo.asyncJson.logs.PersonalLogInfo;
import com.zalveto.adapter.OperationLogAdapter;
import com.zalveto.adapter.PersonalLogAdapter;
import com.zalveto.base.ScreenHost;
import com.zalveto.easmartpower.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {

	@After
	public void tearDown() throws Exception {
		ScreenHost.stop();
	}

	@Test
	public void deviceAndAccessoryLogsLoadPageThenMore() throws Exception {
		ScreenHost host = new ScreenHost("13800000002");
		List<DeviceLogInfo> logs = new ArrayList<DeviceLogInfo>();
		// The first page asks for 2 rows, and an empty time starts from the newest.
		new DeviceLogAsyncTask(host.screen, host.handler, logs, "").execute(MAC, "2", "", host.session());
		host.await(290);
		// The more-request passes the time of the last row loaded (index 1 of 2), so the next page
		// carries on after it.
		new DeviceLogAsyncTask(host.screen, host.handler, logs, "more").execute(MAC, "2", logs.get(1).getTime(), host.session());
		host.await(2308);

		OperationLogAdapter adapter = new OperationLogAdapter(host.screen, logs, host.session(), host.handler);
		// Two pages of two rows give four.
		assertEquals(4, adapter.getCount());
		View newest = adapter.getView(0, null, new FrameLayout(host.screen));
		assertEquals("王五", text(newest, R.id.username));
		assertEquals("关闭了插座", text(newest, R.id.operation));
		assertEquals("2015-03-01 09:10:00", text(adapter.getView(3, null, new FrameLayout(host.screen)), R.id.operationtime));

		List<PartLogInfo> parts = new ArrayList<PartLogInfo>();
		// Arguments are session, device, accessory, page size 10 and an empty start time.
		new PartLogAsyncTask(host.screen, host.handler, parts, "").execute(host.session(), MAC, "00:1e:c0:00:01:01", "10", "");
		host.await(2310);
		assertEquals("燃气报警解除", parts.get(0).getMsg());
		assertEquals(2, parts.size());
	}

	@Test
	public void personalLogShowsOneDateHeaderPerDay() throws Exception {
		ScreenHost host = new ScreenHost("13800000001");
		List<PersonalLogInfo> logs = new ArrayList<PersonalLogInfo>();
		// Pages are 3 rows here, so the more-request starts from the third row's time, index 2.
		new PersonalLogsAsynctask(host.screen, host.handler, logs, "").execute(host.session(), "3", "");
		host.await(2337);
		new PersonalLogsAsynctask(host.screen, host.handler, logs, "more").execute(host.session(), "3", logs.get(2).getTime());
		host.await(2308);

		// today's login, 2015-03-02 20:15, 2015-03-01 09:10 and 09:00
		PersonalLogAdapter adapter = new PersonalLogAdapter(host.screen, logs);
		// A row shows its date header only when it is the first of its day.
		int[] header = new int[4];
		for (int i = 0; i < 4; i++) {
			View row = adapter.getView(i, null, new FrameLayout(host.screen));
			header[i] = row.findViewById(R.id.personal_logdate).getVisibility();
			if (i == 1) {
				assertEquals("2015-03-02", text(row, R.id.personal_logdate));
				assertEquals("20:15:00", text(row, R.id.personal_logtime));
				assertEquals("添加了用户 王五", text(row, R.id.personal_logmsg));
			}
		}
		// Row 2 is the first of its day, and row 3 shares that day, so its header is hidden.
		assertEquals(View.VISIBLE, header[2]);
		assertEquals(View.GONE, header[3]);
	}
}
