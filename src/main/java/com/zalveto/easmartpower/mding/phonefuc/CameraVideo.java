/*
 * Records video from the camera into a timestamped .3gp file while the screen shows a preview,
 * driven by the int extra func_param: 2 in the launching intent starts recording 200 ms after
 * creation, and 3 in a later intent stops it and closes the screen. The surface callbacks own the
 * preview Camera, which startRecording releases so MediaRecorder can take the device, and which
 * stopRecording reopens afterwards. The record flag, myCamera and mediaRecorder are shared by
 * these paths. Each start or stop also stores the recording state through
 * FastMenu_Service.saveFunctionState under KEY_VEDIO. Back, onStop and surface destruction end the
 * recording too.
 */
package com.zalveto.easmartpower.mding.phonefuc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.FastMenu_Service;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraVideo extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener{

	SurfaceView mySurfaceView;
	SurfaceHolder holder;
	Button c_recode, c_stop, del;
	private MediaRecorder mediaRecorder;
	Camera myCamera;
	/**
	 * True only between a successful mediaRecorder.start() and stopRecording; stopRecording does
	 * nothing while it is false, so repeated stop calls do no work.
	 */
	private boolean record;
	SimpleDateFormat format1;
	String exerciseId = "mycamera";
	/**
	 * Replaced in onCreate by the canonical external storage path plus /Video/; this initial value
	 * stays only if getCanonicalFile throws.
	 */
	String path = Environment.getExternalStorageDirectory() + "/" + exerciseId;
	/**
	 * Absolute path of the current output file, shown in the completion toast; null when
	 * newFileName could not create it.
	 */
	String fileName = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			path = Environment.getExternalStorageDirectory().getCanonicalFile() + "/Video/";
		} catch (IOException e) {
			e.printStackTrace();
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.video);

		// The intent must carry extras with func_param; any value other than 2 closes the activity
		// at once.
		int funcParam = getIntent().getExtras().getInt("func_param");
		if (funcParam == 2) {
			if (!checkCamera()) {
				Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
				finish();
			}
			mySurfaceView = (SurfaceView) findViewById(R.id.surfaceViewVideo);
			holder = mySurfaceView.getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mySurfaceView.setOnClickListener(this);
			// startRecording uses the camera that surfaceCreated opens, so the start is posted 200
			// ms later instead of run here; any exception while starting shows the failure toast
			// and closes the activity.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try{
						startTheVideo();
					}catch (Exception e) {
						Toast.makeText(CameraVideo.this,
								getString(R.string.m_start_recording_fail),
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}, 200);
		} else
			finish();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Probes the camera by opening and immediately releasing it, leaving myCamera null for
	 * surfaceCreated; returns false if open throws or returns null.
	 */
	@SuppressLint("NewApi")
	private boolean checkCamera()
	{
		boolean flag=false;
		Camera.CameraInfo info = new Camera.CameraInfo();
		try{
			myCamera = Camera.open();
		}catch(Exception e){
			return flag;
		}
			if (myCamera != null){
				myCamera.release();
				myCamera=null;
				flag=true;
			}
		return flag;
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		// A later launch with func_param 3 stops the recording and closes the screen; other values
		// are ignored.
		int funcParam = getIntent().getExtras().getInt("func_param");
		if (funcParam == 3) {
			Log.v("", "stop video");
			try {
				stopRecording();
				record = false;
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			Log.v("", "stop video end");
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Leaving the foreground always ends the recording and the activity; the state is saved as
		// false even when stopping throws.
		try {
			stopRecording();
			record = false;
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
		} catch (Exception e) {
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO, false);
		}
		
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back stops the recording and finishes here; ret stays false, so the key is reported as
		// not consumed.
		case KeyEvent.KEYCODE_BACK:
			try {
				stopRecording();
				record = false;
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
			} catch (Exception e) {
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
			}
			finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Toggles between starting and stopping. On a failed start, stopRecording does nothing because
	 * record is still false, and the activity closes.
	 */
	public void startTheVideo() {
		if (record == false) {
			Log.v("", "start video");
			if (startRecording() == -1) {
				Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
				stopRecording();
				record = false;
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
				finish();
			} else {
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						true);
				record = true;
			}
		} else {
			Log.v("", "stop video");
			stopRecording();
			record = false;
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
			finish();
		}
	}

	private int startRecording() {
		
		// Needs myCamera opened by surfaceCreated; releasing it first lets the recorder, using
		// VideoSource.CAMERA, open the device itself. Returns -1 only when prepare fails; an
		// exception from start() reaches the caller.
		myCamera.stopPreview();
		myCamera.release();
		myCamera=null;
		
		if (mediaRecorder == null)
			mediaRecorder = new MediaRecorder();

		fileName = newFileName();
		// reset returns a reused recorder to its initial state so it can be configured again.
		mediaRecorder.reset();

		// MediaRecorder needs the sources set before the output format, and the format before the
		// encoders, size, rate and output file.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setVideoSize(352, 288);
		mediaRecorder.setVideoFrameRate(15);
		mediaRecorder.setOutputFile(fileName);
		mediaRecorder.setPreviewDisplay(holder.getSurface());
		try {
			mediaRecorder.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		mediaRecorder.start();
		record = true;
		return 0;
	}

	/**
	 * Creates the /Video/ directory if needed and an empty file named from the current time to the
	 * second, path + yyyy_MM_dd_HH_mm_ss + .3gp, so two calls in the same second get the same
	 * name. Returns null when storage is not mounted or creation throws.
	 */
	public String newFileName() {
		String mUri = null;

		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this,getString(R.string.m_camera_no_sdcard),Toast.LENGTH_SHORT).show();
		} else {
			long dateTaken = System.currentTimeMillis();
			Date date = new Date(dateTaken);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			String sDate = dateFormat.format(date);
			try {
				File mfile = new File(path);
				if (!mfile.exists())
					mfile.mkdirs();
				File _file = new File(path + sDate + ".3gp");
				_file.createNewFile();
				mUri = _file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mUri;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			Log.v("", "ORIENTATION_LANDSCAPE");
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			Log.v("", "ORIENTATION_PORTRAIT");

	}

	/**
	 * stop() throws a RuntimeException when the recording holds no data; it is caught so release
	 * still runs. Afterwards the camera is reopened if needed and its preview restarted on the
	 * same holder, so the view shows live video again.
	 */
	private void stopRecording() {
		if (record) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e2) {
				e2.printStackTrace();
			}

			try {
				mediaRecorder.release();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			mediaRecorder = null;
			record = false;
			if (myCamera == null) {
				myCamera = Camera.open();
				try {
					myCamera.setPreviewDisplay(holder);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			Camera.Parameters p = myCamera.getParameters();
			p.setPictureFormat(PixelFormat.JPEG);
			myCamera.setParameters(p);
			myCamera.startPreview();
			Toast.makeText(
					this,
					getString(R.string.m_record_complete) + fileName,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Starts the preview once the surface has its size; any failure shows the failure toast and
	 * closes the screen.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {
			if (myCamera != null) {
				Camera.Parameters p = myCamera.getParameters();
				p.setPictureFormat(PixelFormat.JPEG);
				myCamera.setParameters(p);
				myCamera.startPreview();
			}
		} catch (Exception e) {
			Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Opens the preview camera only if none is held, and binds it to the new surface.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (myCamera == null) {
				myCamera = Camera.open();
				myCamera.setPreviewDisplay(holder);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
			finish();
		}catch(Exception ex)
		{
			Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Ends any recording, which reopens the camera for preview, then release frees both the camera
	 * and the recorder.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopRecording();
		release();
	}

	private void release() {
		if (myCamera != null) {
			myCamera.stopPreview();
			myCamera.release();
			myCamera = null;
		}
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Taps on the surface view reach this empty handler and change nothing.
	 */
	public void onClick(View v) {
	}


}
