package com.zalveto.asynctask.mding.add;

import static org.junit.Assert.assertEquals;

import com.velneria.vo.asyncJson.mding.add.JsonHotAppListRetInfo;
import com.zalveto.asynctask.base.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotAppTaskTest {

	@Test
	public void listsHotAppsWithTheirDownloadCount() throws Exception {
		TaskActivity a = TaskActivity.start();
		a.run(new SaveDownloadNumTask(a, a.handler()), "", "002");
		JsonHotAppListRetInfo list = (JsonHotAppListRetInfo) a.run(new HotAppTask(a, a.handler()), "").getData().getSerializable("msg");
		assertEquals(4, list.getApps().size());
		assertEquals("1", list.getApps().get(1).getShopNumber());
	}
}
