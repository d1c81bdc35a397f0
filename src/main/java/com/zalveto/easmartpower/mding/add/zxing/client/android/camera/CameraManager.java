package com.zalveto.easmartpower.mding.add.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 相机管理：打开/关闭相机，预览，取一帧预览数据交给解码线程
 */
public final class CameraManager {

	/**
	 * Process-wide singleton. The first caller's context is kept; later init calls are ignored.
	 */
	private static CameraManager cameraManager;

	/** 扫描框边长(px) */
	public static int width;
	/** 屏幕分辨率，相机打开后才有 */
	public static Point screenResolution;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() gives the first back-facing camera, or null when there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only when supported; otherwise the camera's default stays.
			if (parameters.getSupportedFocusModes() != null
					&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Static and computed once per process, at whatever orientation the first open sees.
			if (screenResolution == null) {
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				screenResolution = new Point(display.getWidth(), display.getHeight());
				// Three quarters of the shorter side, e.g. 1080×1920 gives 810.
				width = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			// Release ends the preview, so the flag must follow it.
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears any pending frame request so no frame arrives after the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览，数据(byte[], 宽, 高)以 message 发给 handler
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		// When not previewing, nothing is ever sent to the handler.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					// arg1 and arg2 carry the preview width and height; the raw frame bytes go as
					// obj.
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * 屏幕中间的扫描框
	 */
	public Rect getFramingRect() {
		// Cached after the first call. With 1080×1920 and width 810: left 135, top 555, rect (135,
		// 555, 945, 1365).
		if (framingRect == null && screenResolution != null) {
			int left = (screenResolution.x - width) / 2;
			int top = (screenResolution.y - width) / 2;
			framingRect = new Rect(left, top, left + width, top + width);
		}
		return framingRect;
	}
}
