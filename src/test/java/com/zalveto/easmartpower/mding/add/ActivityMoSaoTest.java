package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.zxing.client.android.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The scan screen from the main menu: camera frames of QR codes go through the decode thread. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMoSaoTest {

	private ActivityMoSao activity;

	/** an NV21 preview frame of the camera's size with the QR code of text on white */
	private static byte[] frame(String text, Camera camera) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 takes w*h*3/2 bytes: a w*h Y plane, then half as much chroma. For 640x480 that is
		// 460800 bytes. Only the Y plane carries the code.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(data, (byte) 255);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (qr.get(x, y)) {
					// The code is drawn at offset 100,100, so the preview must be at least 340
					// pixels in each direction.
					data[(y + 100) * size.width + x + 100] = 0;
				}
			}
		}
		return data;
	}

	/** hands a frame to the camera's preview callback and waits for the result popup */
	private View scan(String text) throws Exception {
		// The camera that surfaceCreated opened on the CameraManager singleton.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		shadowOf(camera).invokePreviewCallback(frame(text, camera));
		PopupWindow popup = ReflectionHelpers.getField(activity, "eaZxingPopup");
		// Decoding happens on another thread. This polls for up to 250 × 20 ms = 5 s, idling the
		// main looper so the result message is handled.
		for (int i = 0; i < 250 && !popup.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return popup.getContentView();
	}

	private String text(View popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void aUrlOpensTheBrowserAndOtherTextIsNoUrl() throws Exception {
		Intent intent = new Intent().putExtra(ActivityMoSao.SHOW_BUTTON_MENU, false);
		activity = Robolectric.buildActivity(ActivityMoSao.class, intent).setup().get();
		// Robolectric never creates the surface, so the callback is called by hand to open the
		// camera.
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.zxing_preview_view)).getHolder());

		View popup = scan("http://example.org/mding");
		assertEquals("http://example.org/mding", text(popup, R.id.tv_zxing_dialog_content));
		popup.findViewById(R.id.tv_zxing_dialog_confirm).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/mding", browser.getDataString());

		// The popup must be dismissed first, or the next scan would see it still showing and
		// return at once.
		popup.findViewById(R.id.tv_zxing_dialog_cancel).performClick();
		popup = scan("hello button");
		// Text that is no URL shows the invalid-URL message instead of the text, and no confirm
		// button.
		assertEquals(activity.getString(R.string.m_mosao_invalid_url), text(popup, R.id.tv_zxing_dialog_content));
		assertEquals(View.GONE, popup.findViewById(R.id.tv_zxing_dialog_confirm).getVisibility());
	}
}
