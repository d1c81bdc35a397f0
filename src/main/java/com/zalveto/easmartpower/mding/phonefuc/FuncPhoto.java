package com.zalveto.easmartpower.mding.phonefuc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.DataMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * @ClassName: FuncPhoto
 * @Description:拍照功能
 * 
 */
public class FuncPhoto extends Activity {

	// 声明相机对象
	Camera camera;
	// 声明SurfaceView对象
	SurfaceView sView;
	/**
	 * Screen size in pixels, used as the requested preview size; set in onCreate before the
	 * surface exists.
	 */
	int sWidth;
	int sHight;
	// 声明SurfaceHolder对象
	SurfaceHolder surfaceHolder;
	/**
	 * True while the preview runs: set once initCamera has started it, cleared when the camera is
	 * released or takePicture stops the preview; gates a capture and stopPreview on release.
	 */
	boolean isPreView = false;

	@Override
	protected void onDestroy() {
		// 如果camera不为null，释放摄像头
		if (camera != null) {
			// stopPreview is only called when a preview was started; release follows in either
			// case.
			if (isPreView) {
				camera.stopPreview();
			}
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photo);
		WindowManager wm = this.getWindowManager();

		// Without mounted external storage the activity closes at once, so no surface callback or
		// capture is set up.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.m_camera_no_sdcard), Toast.LENGTH_SHORT)
					.show();
			this.finish();
		} else {

			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			sWidth = dm.widthPixels;
			sHight = dm.heightPixels;
			// 获得SurfaceView
			sView = (SurfaceView) this.findViewById(R.id.camera_preview);
			// 获得SurfaceHolder
			surfaceHolder = sView.getHolder();
			// 添加回调
			surfaceHolder.addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					Log.v("", "after run");
				}
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					// initCamera方法
					initCamera();
				}
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					// 如果camera不为null，释放摄像头
					if (camera != null) {
						if (isPreView) {
							camera.stopPreview();
						}
						camera.release();
						camera = null;
						isPreView = false;
					}
				}
			});
			Log.v("", "before run");
			Handler handler = new Handler();
			// The capture is posted 10 ms later instead of run here; if the surface is not yet
			// created, capture opens the camera itself.
			handler.postDelayed(new Runnable() {
				public void run() {
					capture();
				}
			}, 10L);
			Log.v("", "after run");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.v("", "onnew intent");
		super.onNewIntent(intent);
		this.setIntent(intent);
		// func_param 1 releases the camera and 0 takes another picture; any other value does
		// nothing. getExtras() must not be null here.
		if (getIntent().getExtras().getInt("func_param") == 1) {
			// 释放摄像头
			quit();
		} else if (getIntent().getExtras().getInt("func_param") == 0) {
			// 开始拍照
			if (camera == null) {
				initCamera();
			}
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					capture();
				}
			}, 10L);
		}

	}

	@SuppressLint("NewApi")
	private void initCamera() {
		// Open and rotate the camera only while none is held, so a second call does not reopen it.
		if (camera == null) {
			// 打开相机; it throws while another app holds the camera
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// null on a device without a back camera
			if (camera != null) {
				camera.setDisplayOrientation(90);
			}
		}
		if (camera != null && !isPreView) {
			try {
				// 获得相机参数信息
				Camera.Parameters parameters = camera.getParameters();
				// The screen size is used as the preview size, so the parameters hold only if the
				// camera supports that size.
				parameters.setPreviewSize(sWidth, sHight);
				parameters.setPreviewFormat(ImageFormat.JPEG);
				if (DataMgr.phone_api >= 9) {
					parameters.setPreviewFpsRange(4, 10);
				}
				parameters.set("jpeg-quality", 85);
				try {
					camera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				camera.startPreview();
				isPreView = true;
			} catch (Exception e) {
				// A failed setup frees the camera, so a later request opens it again.
				e.printStackTrace();
				camera.release();
				camera = null;
			}
		}
	}

	// 拍照
	public void capture() {
		Log.v("", "in the capture");
		if (camera == null) {
			Log.v("", "camera == null");
			initCamera();
		}
		// Without a running preview (a picture is being taken) the request is dropped.
		if (camera != null && isPreView) {
			Log.v("", "aotu focus callback");
			// The callback is called directly with success true, so no real autofocus runs before
			// the shutter.
			autoFocusCallback.onAutoFocus(true, camera);
		}
	};

	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (success) {
				// Only the third callback, the JPEG one, handles data; the shutter and raw
				// callbacks are empty.
				camera.takePicture(new Camera.ShutterCallback() {
					@Override
					public void onShutter() {
					}
				}, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
					}
				}, myJpegCallback);
				// takePicture stops the preview.
				isPreView = false;
			}
		}
	};

	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Log.v("in the camera", "callback1");
			Log.e("TAG", "拍照成功");

			// Writing the file runs off the UI thread.
			new SavePictureTask().execute(data);

			Log.v("in the camera", "callback2");
		}
	};

	class SavePictureTask extends AsyncTask<byte[], String, String> {
		@Override
		protected String doInBackground(byte[]... params) {
			try {
				File tmpFile = new File(Environment
						.getExternalStorageDirectory().getCanonicalFile()
						+ "/Picture");
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 设置图片文件名
			String fname = DateFormat.format("yyyyMMddhhmmss", new Date())
					.toString() + ".jpg";

			// 图片完全路径和名称
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/Picture/" + fname);
			Log.e("", "sss" + Environment.getExternalStorageDirectory());

			try {
				FileOutputStream fos = new FileOutputStream(picture.getPath());
				fos.write(params[0]);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The activity closes after each saved picture, whether or not the write succeeded.
			FuncPhoto.this.finish();
			return null;
		}
	}

	private void quit() {
		// 如果camera不为null，释放摄像头
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			isPreView = false;
		}

	}

}
