package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.velneria.vo.mding.add.LocalAppInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddLocalTest {

	@Test
	public void anInstalledAppIsAddedToMainAndReportedToTheServer() throws Exception {
		JsonArray gestures = ReflectionHelpers.getField(StandIn.server(), "gestures");
		int reported = gestures.size();
		// AsyncTasks run on the calling thread, so the report is sent before the looper idle
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
		app.requestFlag = 1;
		LauncherApps.install("org.example.notes", "Notes");

		ActivityAddLocal activity = Robolectric.buildActivity(ActivityAddLocal.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) activity.findViewById(R.id.lv_activity_add_local);
		int row = 0;
		// The row's position depends on the other installed packages, so it is looked up by
		// package name.
		while (!"org.example.notes".equals(((LocalAppInfo) lv.getItemAtPosition(row)).packageName)) {
			row++;
		}
		// A tall layout gives every row a child view; getChildAt only covers rows that are laid
		// out.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		View add = lv.getChildAt(row).findViewById(R.id.btn_activity_add_local_lvitem_add2main);
		add.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		MConfigInfoVO saved = new MAppDataController(app).queryLocalAppConfigInfos("u1", "org.example.notes");
		// Apps added from this screen are stored as type 3.
		assertEquals(3, saved.getType());
		assertEquals("Notes", saved.getTitle());
		assertEquals(reported + 1, gestures.size());
		assertEquals("org.example.notes", gestures.get(reported).getAsJsonObject().get("packageName").getAsString());
	}
}
