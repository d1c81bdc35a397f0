package com.zalveto.asynctask.update;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.velneria.vo.json.update.JsonProUpdateRetInfo;
import com.zalveto.asynctask.base.TaskActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTasksTest {

	@Test
	public void findsTheNewVersionAndDownloadsIt() throws Exception {
		TaskActivity a = TaskActivity.start();
		Message m = a.run(new CheckProgramUpdateInfoAsyncTask(a, a.handler()), "ens");
		assertEquals(145, m.what);
		JsonProUpdateRetInfo info = (JsonProUpdateRetInfo) m.getData().getSerializable("msg");
		assertEquals("1.1", info.getVersion());
		String dir = a.getCacheDir().getPath();
		m = a.run(new UpdateProgramAsyncTask(a, a.handler()), dir, String.valueOf(info.getFilesize()), "eading_v1.1.apk");
		assertEquals(5, m.what);
		assertEquals(info.getFilesize(), new File(m.getData().getString("msg")).length());
	}
}
