package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velneria.vo.mding.add.HotAppInfo;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.DownloadApkUtil;
import com.zalveto.stub.server.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Hot apps from the server stand-in; tasks run at once on the calling thread; icons decode natively. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityAddHotTest {

	private EAApplication app;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		// AsyncTasks then run on the calling thread, so their results are in place once the looper
		// is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
	}

	private ActivityAddHot start() {
		ActivityAddHot hot = Robolectric.buildActivity(ActivityAddHot.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return hot;
	}

	private int count(String appId, String key) throws Exception {
		for (com.google.gson.JsonElement e : ((JsonObject) ReflectionHelpers.getField(StandIn.server(), "seed")).getAsJsonArray("hotApps")) {
			JsonObject hot = e.getAsJsonObject();
			if (hot.get("appid").getAsString().equals(appId)) {
				return hot.has(key) ? hot.get(key).getAsInt() : 0;
			}
		}
		return -1;
	}

	@Test
	public void otherLanguagesListOnlyTheMagicBoxWhichOpensOnceInstalled() {
		LauncherApps.install("org.example.box", "魔盒");
		ActivityAddHot hot = start();
		ListView lv = (ListView) hot.findViewById(R.id.lv_activity_add_hot);
		// Without a zh locale, the list holds one entry only.
		assertEquals(1, lv.getCount());
		HotAppInfo box = (HotAppInfo) lv.getItemAtPosition(0);
		assertEquals("004", box.appId);
		assertEquals("0", box.sort);
		TextView size = (TextView) lv.getChildAt(0).findViewById(R.id.tv_activity_add_hot_lvitem_app_download_time);
		// The size must end in a figure with two decimals and MB, e.g. "1.25MB". (?s) lets the
		// text before it span lines.
		assertTrue(size.getText().toString(), size.getText().toString().matches("(?s).*\\d\\.\\d\\dMB"));
		Button open = (Button) lv.getChildAt(0).findViewById(R.id.btn_activity_add_hot_lvitem);
		// Because the package is installed, the button reads open and its click starts that
		// package.
		assertEquals(app.getString(R.string.m_add_hot_lv_open), open.getText().toString());
		open.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("org.example.box", shadowOf(hot).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	@Config(qualifiers = "zh")
	public void detailPageInstallDownloadsTheApkAndOpensTheInstaller() throws Exception {
		// The counters are read first, so only the increments from this download are checked.
		int downloads = count("001", "downloads");
		int installs = count("001", "installs");
		ActivityAddHot hot = start();
		ListView lv = (ListView) hot.findViewById(R.id.lv_activity_add_hot);
		assertEquals(3, lv.getCount());
		// Tapping the first row opens its detail page; the intent is kept to build that page and
		// to return its result.
		lv.performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(hot).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(ActivityHotAppDetail.class, detailIntent).setup().get();
		TextView down = (TextView) detail.findViewById(R.id.tv_add_hotapp_detail_down);
		assertEquals(app.getString(R.string.m_hot_app_detail_install), down.getText().toString());
		down.performClick();
		// btn_action true asks the list screen to download and install.
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("btn_action", false));

		// Robolectric does not pass results between separately built activities, so the result is
		// handed back by hand.
		shadowOf(hot).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(hot).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given the downloaded apk, which must not be empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertEquals(downloads + 1, count("001", "downloads"));
		assertEquals(installs + 1, count("001", "installs"));
	}

	@Test
	public void aFailedDownloadLetsTheNextOneStart() {
		ListView lv = (ListView) start().findViewById(R.id.lv_activity_add_hot);
		// nothing listens on port 1: the download fails
		((HotAppInfo) lv.getItemAtPosition(0)).url = "http://127.0.0.1:1/app.apk";
		lv.getChildAt(0).findViewById(R.id.btn_activity_add_hot_lvitem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the failure the downloading flag is cleared, or no later download could start.
		assertFalse(DownloadApkUtil.isDownloading);
	}

	@Test
	public void openingAnAppWithoutItsLauncherActivityStartsNothing() {
		LauncherApps.install("org.example.box", "魔盒");
		ActivityAddHot hot = start();
		ListView lv = (ListView) hot.findViewById(R.id.lv_activity_add_hot);
		// With its launcher activity removed, the package has nothing to open. The click must
		// start nothing rather than fail.
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName("org.example.box", "org.example.box.Main"));
		lv.getChildAt(0).findViewById(R.id.btn_activity_add_hot_lvitem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(hot).getNextStartedActivity());
		// the same from the detail page's "open"
		lv.performItemClick(null, 0, 0);
		Intent detail = shadowOf(hot).getNextStartedActivity();
		// btn_action false is the detail page's open. It must start nothing for the same reason.
		shadowOf(hot).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("btn_action", false));
		assertNull(shadowOf(hot).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "zh")
	public void aRecycledRowWhoseIconIsNotLoadedShowsTheDefaultIcon() {
		ListView lv = (ListView) start().findViewById(R.id.lv_activity_add_hot);
		((HotAppInfo) lv.getItemAtPosition(0)).imageUri = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.drawable.v12_config_loading_go);
		((HotAppInfo) lv.getItemAtPosition(1)).imageUri = null;
		// Row 0 gets a loadable resource icon; row 1 has no icon at all.
		View first = lv.getAdapter().getView(0, null, lv);
		Object loaded = icon(first).getDrawable().getConstantState();
		// Row 0's view reused for row 1 must drop row 0's icon and show the same drawable as a
		// fresh row 1 view.
		Object recycled = icon(lv.getAdapter().getView(1, first, lv)).getDrawable().getConstantState();
		assertNotSame(loaded, recycled);
		assertEquals(icon(lv.getAdapter().getView(1, null, lv)).getDrawable().getConstantState(), recycled);
	}

	private static ImageView icon(View row) {
		return (ImageView) row.findViewById(R.id.iv_activity_add_hot_lvitem_icon);
	}
}
