package com.zalveto.asynctask.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.velneria.vo.asyncJson.user.JsonGetAdvertisementRetInfo;
import com.zalveto.asynctask.base.TaskActivity;
import com.zalveto.asynctask.update.UpdateProgramAsyncTask;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTasksTest {

	@Test
	public void fetchesTheSplashAdvertOnce() throws Exception {
		TaskActivity a = TaskActivity.start();
		String dir = a.getCacheDir() + "/ad/";
		// An empty file name means nothing is cached, so the advert is downloaded into dir.
		Message m = a.run(new GetAdvertisementAsyncTask(a, a.handler()), "", "1080_1844", "1", dir);
		assertEquals(147, m.what);
		JsonGetAdvertisementRetInfo ad = (JsonGetAdvertisementRetInfo) m.getData().getSerializable("msg");
		assertTrue(new File(dir + ad.getFileName()).exists());
		// Passing the cached name gets an empty photo back, so nothing is fetched twice.
		m = a.run(new GetAdvertisementAsyncTask(a, a.handler()), ad.getFileName(), "1080_1844", "1", dir);
		assertEquals("", ((JsonGetAdvertisementRetInfo) m.getData().getSerializable("msg")).getPhoto());
	}

	@Test
	public void updateDownloadFailsWhenTheServerRunsOutBeforeTheSize() throws Exception {
		TaskActivity a = TaskActivity.start();
		// The stated size is more than the server sends, so the short download ends as a failure.
		Message m = a.run(new UpdateProgramAsyncTask(a, a.handler()), a.getCacheDir().getPath(), "1000000", "x.apk");
		assertEquals(4, m.what);
	}
}
