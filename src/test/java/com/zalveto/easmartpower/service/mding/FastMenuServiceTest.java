package com.zalveto.easmartpower.service.mding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.DataMgr;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.phonefuc.CameraActivity;
import com.zalveto.easmartpower.mding.phonefuc.EACameraVideo;
import com.zalveto.easmartpower.mding.phonefuc.FuncRecorder;
import com.zalveto.easmartpower.mding.phonefuc.PhoneFuncOrphansTest.PlatformMediaRecorder;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.main.SuspendMainActivity;
import com.zalveto.easmartpower.phone.voice.VoiceAssistantSuspandActivitiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FastMenuServiceTest extends ButtonTestBase {

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void assertStarted(Class<?> clazz, Intent intent) {
		// The intent must be explicit; only its component's class name is compared.
		assertEquals(clazz.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void codeRunsTheCurrentUsersRowAndNoRowDoesNothing() {
		UserVO user = new UserVO();
		user.setUserName("13800000000");
		((EAApplication) app).setCurUser(user);
		config("13800000000", 2, 2, "home", null, 0);
		function(2, "message", 0);
		gesture(2);
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
		// Only one activity may start for one gesture.
		assertNull(nextActivity());
		// No row holds gesture 5, so nothing starts and no toast shows.
		gesture(5);
		assertNull(nextActivity());
		assertNull(toast());
	}

	@Test
	public void torchTurnsOnAndOff() {
		function(1, "light", 0);
		gesture(1);
		Camera camera = ReflectionHelpers.getField(service(FastMenu_Service.class), "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(app.getString(R.string.m_fastmenu_open_flashlight_success), toast());
		// A second press of the same gesture turns the torch off and releases the camera.
		gesture(1);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(app.getString(R.string.m_fastmenu_close_flashlight_success), toast());
	}

	@Test
	public void torchIsFreedWhenTheServiceGoes() {
		function(1, "light", 0);
		gesture(1);
		Camera camera = ReflectionHelpers.getField(service(FastMenu_Service.class), "camera");
		// The controller is taken out of the map so that tearDown does not destroy it a second
		// time.
		services.remove(FastMenu_Service.class).destroy();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void photoSavesAJpegUnderPicture() throws Exception {
		function(1, "photo", 0);
		gesture(1);
		Intent intent = nextActivity();
		assertStarted(CameraActivity.class, intent);
		// Robolectric only records activity starts, so the activity is built here from the intent
		// it captured.
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		createSurface(activity, R.id.camera_preview);
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		// A successful focus is what makes the activity take the picture.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		waitFor(activity);
		assertEquals(1, files("Picture").length);
		assertTrue(files("Picture")[0].getName().endsWith(".jpg"));
	}

	@Test
	public void videoRecordsUnderVideoUntilTheSecondPress() {
		function(1, "video", 0);
		gesture(1);
		Intent open = nextActivity();
		assertStarted(EACameraVideo.class, open);
		ActivityController<EACameraVideo> c = Robolectric.buildActivity(EACameraVideo.class, open).setup();
		createSurface(c.get(), R.id.surfaceview);
		// Recording starts once the surface exists, writing one file under Video.
		assertEquals(1, files("Video").length);
		gesture(1);
		// The second press reaches the open activity as a new intent, which stops the recording
		// and shows the file path in a toast.
		c.newIntent(nextActivity());
		assertTrue(c.get().isFinishing());
		assertTrue(toast().endsWith(files("Video")[0].getPath()));
	}

	@Test
	public void videoEndsWithTheSurfaceAndStartsAgainWithIt() {
		function(1, "video", 0);
		gesture(1);
		ActivityController<EACameraVideo> c = Robolectric.buildActivity(EACameraVideo.class, nextActivity()).setup();
		createSurface(c.get(), R.id.surfaceview);
		MediaRecorder recorder = ReflectionHelpers.getField(c.get(), "mediarecorder");
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) c.get().findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
		// Destroying the surface must release the recorder; the field is read again below because
		// a new surface brings a new recorder.
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceDestroyed(holder);
		}
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		createSurface(c.get(), R.id.surfaceview);
		recorder = ReflectionHelpers.getField(c.get(), "mediarecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
	}

	@Test
	@Config(shadows = PlatformMediaRecorder.class)
	public void videoThatFailsToStartOrStopsAtOnceFreesTheRecorder() {
		// Makes the first recording start fail, which frees the recorder, shows a failure toast
		// and finishes the activity.
		PlatformMediaRecorder.startFailures = 1;
		function(1, "video", 0);
		gesture(1);
		ActivityController<EACameraVideo> c = Robolectric.buildActivity(EACameraVideo.class, nextActivity()).setup();
		createSurface(c.get(), R.id.surfaceview);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, PlatformMediaRecorder.last.getState());
		assertEquals(app.getString(R.string.m_start_recording_fail), toast());
		assertTrue(c.get().isFinishing());
		gesture(1);
		Intent open = nextActivity();
		// After that failure the next press still carries func_param 2, the value a second press
		// gives.
		assertEquals(2, open.getIntExtra("func_param", 0));
		c = Robolectric.buildActivity(EACameraVideo.class, open).setup();
		createSurface(c.get(), R.id.surfaceview);
		PlatformMediaRecorder recorder = PlatformMediaRecorder.last;
		gesture(1);
		// A recorder made under func_param 2 must still be released when the following press
		// arrives.
		c.newIntent(nextActivity());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	public void recorderRecordsUnderSoundsUntilTheSecondPress() {
		function(1, "voice", 0);
		gesture(1);
		Intent open = nextActivity();
		assertStarted(FuncRecorder.class, open);
		ActivityController<FuncRecorder> c = Robolectric.buildActivity(FuncRecorder.class, open).setup();
		// The recorder is a static field of FuncRecorder, not an instance field.
		MediaRecorder recorder = ReflectionHelpers.getStaticField(FuncRecorder.class, "mRecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertTrue(shadowOf(recorder).getOutputPath().contains("/Sounds/"));
		gesture(1);
		c.newIntent(nextActivity());
		assertTrue(c.get().isFinishing());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}

	private void fastDial(String number) {
		MFastDialMsgInfoVO dial = new MFastDialMsgInfoVO();
		// Fast-dial rows are read for "visitor", type 0.
		dial.setUserName("visitor");
		dial.setType(0);
		dial.setNumber(number);
		new MAppDataController(app).insertOrUpdateFastCall(dial);
	}

	@Test
	public void fastCallDialsOneNumberOffersSeveralAndToastsNone() {
		function(1, "fastcall", 0);
		gesture(1);
		// With no number stored, a toast shows.
		assertEquals(app.getString(R.string.m_fastmenu_fastcall_num_empty), toast());
		fastDial("10086");
		gesture(1);
		// With exactly one number, the service dials it directly.
		Intent call = nextActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		fastDial("10010");
		gesture(1);
		// With two or more numbers, a chooser opens in place of a call.
		assertStarted(MSuspendFastCallActivity.class, nextActivity());
	}

	@Test
	public void fastCallPressWhileTheChooserIsUpOnlyClosesIt() {
		function(1, "fastcall", 0);
		fastDial("10086");
		fastDial("10010");
		gesture(1);
		Intent open = nextActivity();
		MSuspendFastCallActivity chooser = Robolectric.buildActivity(MSuspendFastCallActivity.class, open).setup().get();
		// A press while the chooser is open only finishes it; no new start follows.
		gesture(1);
		assertTrue(chooser.isFinishing());
		assertNull(nextActivity());
	}

	@Test
	public void callMessageMailAndHomeStartTheirIntents() {
		// For "call", the number is stored in the package column.
		config("visitor", 1, 2, "call", "10010", 0);
		function(2, "message", 0);
		function(3, "mail", 0);
		function(4, "home", 0);
		gesture(1);
		Intent call = nextActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10010", call.getDataString());
		gesture(2);
		Intent sms = nextActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The message is opened with no recipient.
		assertEquals("smsto:", sms.getDataString());
		gesture(3);
		Intent chooser = nextActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Mail goes out through a chooser that wraps a message/rfc822 intent.
		assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		gesture(4);
		Intent home = nextActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	/** The platform's part of adjustVolume: the music stream takes the step. */
	@Implements(AudioManager.class)
	public static class AdjustingAudioManager extends ShadowAudioManager {
		@Implementation
		protected void adjustVolume(int direction, int flags) {
			// This sends the step to the music stream, so that the volume rows can be checked on
			// that stream below.
			adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
		}
	}

	@Test
	@Config(shadows = AdjustingAudioManager.class)
	public void ringerModeAndVolumeFollowTheRowState() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The row state picks the mode: 1 gives vibrate, 0 gives silent and 2 gives normal; for
		// volume, 1 steps up and 0 steps down.
		function(1, "mode", 1);
		function(2, "mode", 0);
		function(3, "mode", 2);
		function(4, "volume", 1);
		function(5, "volume", 0);
		gesture(1);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		gesture(2);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		gesture(3);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		gesture(4);
		// From 5, one step up gives 6 and one step down returns to 5.
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		gesture(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void floatingMenuOpensAndTheSecondPressClosesIt() {
		function(1, "menu", 0);
		gesture(1);
		Intent open = nextActivity();
		assertStarted(SuspendMainActivity.class, open);
		SuspendMainActivity menu = Robolectric.buildActivity(SuspendMainActivity.class, open).setup().get();
		gesture(1);
		assertTrue(menu.isFinishing());
		assertNull(nextActivity());
	}

	@Test
	public void appRowOpensTheInstalledAppsLauncher() {
		ComponentName main = new ComponentName("org.example.app", "org.example.app.Main");
		PackageInfo info = new PackageInfo();
		info.packageName = main.getPackageName();
		shadowOf(app.getPackageManager()).installPackage(info);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		// Type 3 rows name a package in place of a function.
		config("visitor", 1, 3, null, main.getPackageName(), 0);
		// A package that is not installed gives a toast, not a start.
		config("visitor", 2, 3, null, "org.example.missing", 0);
		gesture(1);
		assertEquals(main, nextActivity().getComponent());
		gesture(2);
		assertEquals(app.getString(R.string.m_fastmenu_app_not_install), toast());
	}

	@Test
	public void voiceAssistantOpensAndTheSecondPressClosesIt() {
		function(1, "voice_controller", 0);
		gesture(1);
		Intent open = nextActivity();
		assertStarted(VoiceAssistantSuspandActivitiy.class, open);
		// func_param 1 opens the assistant; the second press sends 2 to close it.
		assertEquals(1, open.getIntExtra("func_param", 0));
		gesture(1);
		assertEquals(2, nextActivity().getIntExtra("func_param", 0));
	}

	@Test
	public void functionsAreRefusedWhileTheTorchIsOn() {
		function(1, "light", 0);
		function(2, "photo", 0);
		function(3, "video", 0);
		function(4, "voice", 0);
		gesture(1);
		// While the torch is on, photo, video and recording are refused with a toast each, and no
		// activity starts.
		gesture(2);
		assertEquals(app.getString(R.string.m_fastmenu_open_photo_fail_close_flashlight), toast());
		gesture(3);
		assertEquals(app.getString(R.string.m_fastmenu_open_video_fail_close_flashlight), toast());
		gesture(4);
		assertEquals(app.getString(R.string.m_fastmenu_open_record_fail_close_flashlight), toast());
		assertNull(nextActivity());
	}

	@Test
	public void plugAsksMdingOrHeadsetAndUnplugGoesBackToMding() {
		PreferenceUtil pref = new PreferenceUtil(app);
		// The service is started first, because it is what handles the plug broadcasts sent below.
		app.startService(new Intent(Defines.nm_service_func_service).setPackage(app.getPackageName()));
		settle();
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
		settle();
		assertTrue(DataMgr.isAudioInUse);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// Choosing the negative button stores 3; unplugging stores 2, closes the dialog and
		// broadcasts the music pause command.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(3, pref.getIntegerValue("headSetConnectionState"));
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0).putExtra("microphone", 0));
		settle();
		assertFalse(DataMgr.isAudioInUse);
		assertFalse(ask.isShowing());
		assertEquals(2, pref.getIntegerValue("headSetConnectionState"));
		boolean paused = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			paused |= "com.android.music.musicservicecommand.pause".equals(i.getAction());
		}
		assertTrue(paused);
	}

	private Intent volumeChanged(int prev, int value) {
		// The platform's volume-change action and extras are written out as strings.
		return new Intent("android.media.VOLUME_CHANGED_ACTION")
				.putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
				.putExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", prev)
				.putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", value);
	}

	@Test
	public void volumeKeysBecomeGesturesWhileTheJackIsInUse() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Only gesture 9527 has a row, so the home start below can come only from that row.
		function(9527, "home", 0);
		app.sendBroadcast(volumeChanged(5, 6));
		settle();
		// While the jack is not in use, a volume change starts no service.
		assertNull("jack not in use", shadowOf(app).peekNextStartedService());
		DataMgr.isAudioInUse = true;
		advance(1000);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		app.sendBroadcast(volumeChanged(5, 6));
		app.sendBroadcast(volumeChanged(5, 6));
		settle();
		// While the jack is in use, the two volume steps are undone, leaving the volume at 5, and
		// are run as a gesture instead.
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
