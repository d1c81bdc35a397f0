package com.zalveto.easmartpower.mding.phonefuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.ButtonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The alternatives nothing starts yet, started as their code expects. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFuncOrphansTest extends ButtonTestBase {

	private Intent param(Class<?> clazz, int value) {
		return new Intent(app, clazz).putExtra("func_param", value);
	}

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
		createSurface(c.get(), R.id.surfaceViewVideo);
		advance(200);
		assertTrue(videoOn());
		assertEquals(1, files("Video").length);
		c.newIntent(param(CameraVideo.class, 3));
		assertTrue(c.get().isFinishing());
		assertFalse(videoOn());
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
