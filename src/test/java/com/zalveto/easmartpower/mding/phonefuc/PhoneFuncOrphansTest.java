package com.zalveto.easmartpower.mding.phonefuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.ButtonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The alternatives nothing starts yet, started as their code expects. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFuncOrphansTest extends ButtonTestBase {

	/**
	 * The "func_param" extra picks the action: 0 starts and 1 stops FuncVideo, and 2 starts and 3
	 * stops CameraVideo.
	 */
	private Intent param(Class<?> clazz, int value) {
		return new Intent(app, clazz).putExtra("func_param", value);
	}

	/**
	 * Reads the service's static map under the key "vedio"; a missing entry counts as off.
	 */
	private boolean videoOn() {
		Boolean on = ReflectionHelpers.<Map<String, Boolean>>getStaticField(
				com.zalveto.easmartpower.service.mding.FastMenu_Service.class, "opStateMap").get("vedio");
		return on != null && on;
	}

	@Test
	public void funcPhotoSavesAJpegUnderPicture() throws Exception {
		FuncPhoto activity = Robolectric.buildActivity(FuncPhoto.class, new Intent(app, FuncPhoto.class)).setup().get();
		advance(10);
		waitFor(activity);
		assertEquals(1, files("Picture").length);
	}

	@Test
	public void funcVideoRecordsUntilParamOne() {
		ActivityController<FuncVideo> c = Robolectric.buildActivity(FuncVideo.class, param(FuncVideo.class, 0)).setup();
		advance(200);
		assertTrue(videoOn());
		assertEquals(1, files("Video").length);
		c.newIntent(param(FuncVideo.class, 1));
		assertTrue(c.get().isFinishing());
		assertFalse(videoOn());
	}

	@Test
	public void cameraVideoRecordsUntilParamThree() {
		ActivityController<CameraVideo> c = Robolectric.buildActivity(CameraVideo.class, param(CameraVideo.class, 2)).setup();
		// CameraVideo needs its surface before it can preview and record.
		createSurface(c.get(), R.id.surfaceViewVideo);
		advance(200);
		assertTrue(videoOn());
		assertEquals(1, files("Video").length);
		c.newIntent(param(CameraVideo.class, 3));
		assertTrue(c.get().isFinishing());
		assertFalse(videoOn());
	}

	/** The platform's camera: open fails while another app holds it, takePicture needs the preview and stops it. */
	@Implements(Camera.class)
	public static class PlatformCamera extends ShadowCamera {
		static boolean inUse;
		static boolean previewFails;

		@Implementation
		protected static Camera open() {
			// Stands in for another app holding the camera.
			if (inUse) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open();
		}

		@Implementation
		protected void startPreview() {
			if (previewFails) {
				throw new RuntimeException("startPreview failed");
			}
			super.startPreview();
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			// After a picture the preview is stopped, so the code has to restart it before the
			// next shot.
			stopPreview();
			super.takePicture(shutter, raw, jpeg);
		}
	}

	@Test
	@Config(shadows = PlatformCamera.class)
	public void funcPhotoOutlivesCameraFailuresAndTakesTheNextRequest() throws Exception {
		// The first request fails at open and the second at preview; the requests after that must
		// still produce exactly one picture.
		PlatformCamera.inUse = true;
		ActivityController<FuncPhoto> c = Robolectric.buildActivity(FuncPhoto.class, param(FuncPhoto.class, 0)).setup();
		advance(10);
		PlatformCamera.inUse = false;
		PlatformCamera.previewFails = true;
		c.newIntent(param(FuncPhoto.class, 0));
		advance(10);
		PlatformCamera.previewFails = false;
		createSurface(c.get(), R.id.camera_preview);
		c.newIntent(param(FuncPhoto.class, 1));
		c.newIntent(param(FuncPhoto.class, 0));
		advance(10);
		c.newIntent(param(FuncPhoto.class, 0));
		advance(10);
		waitFor(c.get());
		assertEquals(1, files("Picture").length);
	}

	/**
	 * The platform's recorder: the output file waits for prepare, start can fail, stop needs a
	 * recording with data (none in its first 100 ms); a failure leaves the error state.
	 */
	@Implements(MediaRecorder.class)
	public static class PlatformMediaRecorder extends ShadowMediaRecorder {
		public static int startFailures;
		public static PlatformMediaRecorder last;
		private long started;

		@Implementation
		protected void setOutputFile(String path) {
			// The base shadow moves the state on; restoring it leaves only the earlier setup calls
			// to decide whether prepare may run.
			int state = getState();
			super.setOutputFile(path);
			ReflectionHelpers.setField(this, "state", state);
		}

		@Implementation
		protected void prepare() {
			// prepare is allowed only once the data source is configured.
			if (getState() != STATE_DATA_SOURCE_CONFIGURED) {
				throw new IllegalStateException();
			}
			super.prepare();
		}

		@Implementation
		protected void start() {
			// Set before any failure, so a test can inspect even a recorder whose start threw.
			last = this;
			// Each failure uses up one count, so a count of 1 fails only the first start.
			if (startFailures > 0) {
				startFailures--;
				ReflectionHelpers.setField(this, "state", STATE_ERROR);
				throw new RuntimeException("start failed.");
			}
			super.start();
			started = SystemClock.uptimeMillis();
		}

		@Implementation
		protected void stop() {
			if (getState() != STATE_RECORDING) {
				throw new IllegalStateException();
			}
			// A stop within 100 ms of start counts as a recording with no data, and it fails and
			// leaves the error state.
			if (SystemClock.uptimeMillis() - started < 100) {
				ReflectionHelpers.setField(this, "state", STATE_ERROR);
				throw new RuntimeException("stop failed.");
			}
			super.stop();
		}
	}

	@Test
	@Config(shadows = PlatformMediaRecorder.class)
	public void videoStoppedRightAfterItStartsFreesTheRecorder() {
		// The static count is set here because it outlives earlier tests.
		PlatformMediaRecorder.startFailures = 0;
		ActivityController<FuncVideo> f = Robolectric.buildActivity(FuncVideo.class, param(FuncVideo.class, 0)).setup();
		advance(200);
		PlatformMediaRecorder recorder = PlatformMediaRecorder.last;
		f.newIntent(param(FuncVideo.class, 1));
		// Whether or not stop threw, the recorder must end up released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

		ActivityController<CameraVideo> c = Robolectric.buildActivity(CameraVideo.class, param(CameraVideo.class, 2)).setup();
		createSurface(c.get(), R.id.surfaceViewVideo);
		advance(200);
		recorder = PlatformMediaRecorder.last;
		c.newIntent(param(CameraVideo.class, 3));
		assertFalse(videoOn());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	@Config(shadows = PlatformMediaRecorder.class)
	public void movieRecorderStartsAgainAfterAFailedStart() {
		PlatformMediaRecorder.startFailures = 1;
		MovieRecorder recorder = new MovieRecorder();
		SurfaceView view = new SurfaceView(app);
		// -1 for the failed start; the same object must then start and return 0.
		assertEquals(-1, recorder.startRecording(view, app));
		assertEquals(0, recorder.startRecording(view, app));
		advance(1000);
		recorder.stopRecording();
	}

	@Test
	public void confirmAnniuClosesOnAnswer() {
		ConfirmAnniuActivity activity = Robolectric.buildActivity(ConfirmAnniuActivity.class).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}
}
