package com.zalveto.easmartpower.phone.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.stub.server.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/** Robolectric's phone has no SD card; these runs put one in (but the no-SD-card test) */
	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Polls up to 300 times at 50 ms, about 15 seconds in all, idling the main looper each round
	 * so results posted from background threads run; fails if the condition never holds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** a later start: the guide is done; the server stand-in is up */
	private static WelcomeActivity laterStart() throws Exception {
		StandIn.server();
		// Must be saved before the screen is built, since the screen decides whether to show the
		// guide when it starts.
		new PreferenceUtil(RuntimeEnvironment.getApplication()).saveWelcome();
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private static MAppMainListActivity mainScreen(WelcomeActivity welcome) throws Exception {
		// The welcome screen only moves on after its background checks finish, so the start of the
		// next screen is awaited.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MAppMainListActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MAppMainListActivity.class, next).setup().get();
	}

	@Test
	public void firstRunGoesFromTheGuideToTheMainListWithTheThreeDefaults() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		View guide = welcome.findViewById(R.id.guide_btn_img);
		// The guide gets its click listener only after asynchronous work finishes; a click before
		// that would do nothing.
		waitFor(() -> shadowOf(guide).getOnClickListener() != null);
		guide.performClick();
		MAppMainListActivity main = mainScreen(welcome);
		ListView list = (ListView) main.findViewById(R.id.config_content_customPage_listView);
		waitFor(() -> list.getCount() == 5);
		String[] functions = new String[3];
		int[] gestures = new int[3];
		for (int i = 0; i < 3; i++) {
			// Of the five rows, the three defaults sit at positions 1 to 3.
			MConfigInfoVO row = (MConfigInfoVO) list.getItemAtPosition(i + 1);
			functions[i] = row.getFunctionName();
			gestures[i] = row.getGesture();
		}
		assertArrayEquals(new String[] {"photo", "voice", "menu"}, functions);
		// Gestures pair with the functions in order: photo 1, voice 2, menu 100.
		assertArrayEquals(new int[] {1, 2, 100}, gestures);
		View hint = main.findViewById(R.id.config_bottom_longpress_contentView);
		assertEquals(View.VISIBLE, hint.getVisibility());
		main.findViewById(R.id.config_bottom_longpress_deleteButton).performClick();
		assertEquals(View.GONE, hint.getVisibility());
		assertFalse(new PreferenceUtil(main).isWelcome());
	}

	@Test
	public void laterRunWithANewerVersionDownloadsItAndStartsTheInstaller() throws Exception {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
		WelcomeActivity welcome = laterStart();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(((EAApplication) welcome.getApplication()).getpDir() + "/update/eading_v1.1.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		try (InputStream seed = StandIn.class.getResourceAsStream("seed/app.apk")) {
			assertArrayEquals(seed.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		// The progress bar ends at 100 once the download is complete.
		assertEquals(100, welcome.wkPd.get().getProgress());
	}

	@Test
	public void laterRunWithNoNewerVersionShowsTheAdvertThenTheMainList() throws Exception {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		WelcomeActivity welcome = laterStart();
		mainScreen(welcome);
		// The top view is hidden once the advert is shown; with the server down it stays visible.
		assertEquals(View.GONE, welcome.findViewById(R.id.top_view).getVisibility());
		assertEquals("ad_320_450.png", new PreferenceUtil(app).getAdvertisement());
		assertTrue(new File(app.getImgDir(), "ad_320_450.png").exists());
		// With no one logged in, the welcome flow makes a visitor the current user.
		assertEquals("visitor", app.getCurUser().getUserName());
	}

	@Test
	public void serverDownSkipsTheUpdateAndTheAdvert() throws Exception {
		// Stopped before the screen starts, so both the update check and the advert fetch fail;
		// the flow must still reach the main list.
		StandIn.stop();
		new PreferenceUtil(RuntimeEnvironment.getApplication()).saveWelcome();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		mainScreen(welcome);
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.top_view).getVisibility());
	}

	@Test
	public void noSdCardShowsTheDialogAndFinishes() throws Exception {
		// This overrides the mounted state set in @Before, and has to happen before the screen is
		// built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WelcomeActivity welcome = laterStart();
		// The no-SD-card dialog is shown while the screen is set up, so there is nothing to wait
		// for.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(welcome.getString(R.string.welcome_sdcard), shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void aServerVersionIsNewerOnlyWhenItIsGreater() {
		// comparisonVersion needs no created screen, so the activity is built without setup.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		// The server's version comes first; it counts as newer only when it is strictly greater,
		// so equal versions return false.
		assertTrue(welcome.comparisonVersion("1.1", "1.0"));
		assertFalse(welcome.comparisonVersion("1.0", "1.0"));
		assertFalse(welcome.comparisonVersion("1.1", "1.2.1"));
	}

	@Test
	public void versionPartsAreComparedAsNumbers() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		// Parts are compared as numbers: 10 is greater than 9, so 1.10 is newer than 1.9 even
		// though it sorts lower as text.
		assertFalse(welcome.comparisonVersion("1.9", "1.10"));
		assertTrue(welcome.comparisonVersion("1.10", "1.9"));
	}
}
