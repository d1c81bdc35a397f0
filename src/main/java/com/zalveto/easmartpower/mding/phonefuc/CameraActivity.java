package com.zalveto.easmartpower.mding.phonefuc;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: CameraActivity
 * @Description:一键拍照：预览就绪后拍一张，存到 /sdcard/Picture 后关闭；func_param 0 再拍一张，1 释放相机
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

	Camera camera;
	SurfaceHolder surfaceHolder;
	boolean isAutoFocus = true;
	/** 拍照中（对焦或保存未完成） */
	boolean isTaking = false;
	/** 预览还没就绪时收到的拍照请求 */
	boolean isPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photo);

		// Finishes before the surface callback is added, so the camera is never opened.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), getString(R.string.m_camera_no_sdcard),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		isAutoFocus = new PreferenceUtil(this).getBooleanValue("isAutoFocus", true);
		SurfaceView sView = (SurfaceView) findViewById(R.id.camera_preview);
		sView.getHolder().addCallback(this);
		// The extra defaults to 0, so a launch without it takes a picture. Any other value only
		// opens the screen.
		isPending = getFuncParam(getIntent()) == 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int param = getFuncParam(intent);
		// 1 releases the camera but leaves the screen open; values other than 0 and 1 are ignored.
		if (param == 1) {
			quit();
		} else if (param == 0) {
			// Set before capture(). If a shot is still running, capture returns and the finished
			// save picks the request up.
			isPending = true;
			capture();
		}
	}

	private int getFuncParam(Intent intent) {
		return intent.getIntExtra("func_param", 0);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// Any request made before the surface exists stays pending until here.
		capture();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		// Released with the surface. A later surfaceCreated reopens it if a request is pending.
		quit();
	}

	private void capture() {
		if (!isPending || isTaking || surfaceHolder == null) {
			return;
		}
		try {
			if (camera == null) {
				camera = Camera.open();
				// Fixed 90 degrees; the preview is drawn for portrait only.
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}
			// Cleared before shooting, so a press during focus or save sets it again.
			isPending = false;
			isTaking = true;
			if (isAutoFocus) {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera cam) {
						// Shoots whether or not focus succeeded.
						takePicture();
					}
				});
			} else {
				takePicture();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isTaking = false;
			// Any failure while opening or shooting releases the camera and closes the screen.
			quit();
			finish();
		}
	}

	private void takePicture() {
		// The camera may have been released, with the surface, before the focus callback arrived.
		if (camera == null) {
			isTaking = false;
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				// The file is written off the main thread.
				new SavePictureTask().execute(data);
			}
		});
	}

	class SavePictureTask extends AsyncTask<byte[], String, String> {
		@Override
		protected String doInBackground(byte[]... params) {
			File dir = new File(Environment.getExternalStorageDirectory(), "Picture");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Names have one-second resolution, so a second picture in the same second overwrites
			// the first.
			String fname = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			File picture = new File(dir, fname);
			try {
				FileOutputStream fos = new FileOutputStream(picture);
				fos.write(params[0]);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Null on failure; onPostExecute continues the same way either way.
				return null;
			}
			Log.v("CameraActivity", "saved " + picture);
			return picture.getPath();
		}

		@Override
		protected void onPostExecute(String path) {
			isTaking = false;
			// A press arrived during focus or save, so another shot follows.
			if (isPending) {
				// 保存期间又按了一次
				capture();
			} else {
				quit();
				finish();
			}
		}
	}

	private void quit() {
		if (camera != null) {
			// The preview stops before release.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		quit();
		super.onDestroy();
	}
}
