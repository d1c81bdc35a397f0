/*
 * Records landscape video at the largest preview size the camera supports. Recording starts as
 * soon as the preview surface is created and stops when the surface goes away, on the back key, or
 * on a new intent whose func_param is 3. onCreate probes the camera and only then registers the
 * surface callback. startRecord briefly opens the camera just to read its sizes, releases it, and
 * hands the device to a new MediaRecorder writing a timestamped .3gp file. A non-null
 * mediarecorder marks a running recording.
 */
package com.zalveto.easmartpower.mding.phonefuc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EACameraVideo extends Activity implements SurfaceHolder.Callback{
	private SurfaceView surfaceview;
	private SurfaceHolder surfaceHolder;
	private Button start, stop;
	private MediaRecorder mediarecorder;
	/**
	 * Set in onCreate to the canonical external storage path plus /Video/; stays empty if that
	 * throws.
	 */
	private String path = "";
	 String fileName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			path = Environment.getExternalStorageDirectory().getCanonicalFile() + "/Video/";
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.test_vedio);
		
		if (!checkCamera()) {
			Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
			finish();
		}else{
			init();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		
		// A later launch with func_param 3 stops the recording and closes the screen; other values
		// are ignored.
		int funcParam = getIntent().getExtras().getInt("func_param");
		if (funcParam == 3) {
			Log.v("", "stop video");
			try {
				stopRecord();
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			Log.v("", "stop video end");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// stopRecord may throw from stop(), so the state is saved as false in both branches
			// before finishing.
			try {
				stopRecord();
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,false);
			} catch (Exception e) {
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,false);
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
	 * Opens and immediately releases the camera so it is free for startRecord; true only when open
	 * succeeds.
	 */
	private boolean checkCamera()
	{
		boolean flag=false;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera myCamera=null;
		try{
			myCamera = Camera.open();
			flag=true;
		}catch(Exception e){
			flag=false;
		}
		if (myCamera != null)
			myCamera.release();
		return flag;
	}

	/**
	 * Only registers the surface callback; recording begins when surfaceCreated fires.
	 */
	private void init() {
		surfaceview = (SurfaceView) this.findViewById(R.id.surfaceview);
		SurfaceHolder holder = surfaceview.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		Handler handler = new Handler();
	}

	/**
	 * Names an empty file path + yyyy_MM_dd_HH_mm_ss + .3gp, creating the directory if needed;
	 * returns null when storage is not mounted or creation throws.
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



	/**
	 * Safe to call when not recording, because a null recorder is skipped. Unlike CameraVideo,
	 * exceptions from stop() propagate to the caller, after the recorder is freed.
	 */
	private void stopRecord() {
		if (null != mediarecorder) {
			try {
				mediarecorder.stop();
			} finally {
				mediarecorder.release();
				mediarecorder = null;
			}
			Toast.makeText(
					this,
					getString(R.string.m_record_complete) + fileName,
					Toast.LENGTH_LONG).show();
		}
	}

	private void startRecord() {
		Camera myCamera = Camera.open();
		 List<Camera.Size> Supported = myCamera.getParameters().getSupportedPreviewSizes();
		 // This 480x320 fallback is kept only when the size list is null.
		 int width = 480;
		 int height = 320;
		 // ascending by width, then height; the largest size ends up last
		 Collections.sort(Supported, new Comparator<Camera.Size>(){
		     public int compare(Camera.Size arg0, Camera.Size arg1) {
		       if (arg0.width != arg1.width) {
		         return (Integer.valueOf(arg0.width)).compareTo(Integer.valueOf(arg1.width));
		       } else {
		         return Integer.valueOf(arg0.height).compareTo(Integer.valueOf(arg1.height));
		       }
		    }
		 });
		try{
			 if (Supported != null) { 
	            // For supported sizes 640x480, 1280x720 and 1280x960, the sorted list ends with
	            // 1280x960, which becomes the recording size.
	            width = Supported.get(Supported.size() - 1).width;
	            height = Supported.get(Supported.size() - 1).height;
			 }
			 // The camera is released before the recorder is built, because the recorder opens it
			 // again through VideoSource.CAMERA.
			 myCamera.stopPreview();
			 myCamera.release();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		fileName = newFileName();
		mediarecorder = new MediaRecorder();
		mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediarecorder.setVideoSize(width, height);
		mediarecorder.setVideoFrameRate(20);
		// surfaceHolder is set by surfaceCreated just before this call, so the recorder previews
		// on the visible surface.
		mediarecorder.setPreviewDisplay(surfaceHolder.getSurface());
		
		mediarecorder.setOutputFile(fileName);
		// All three catch branches do the same cleanup, so a null recorder afterwards is the only
		// failure signal.
		try {
			mediarecorder.prepare();
			mediarecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			try{
				mediarecorder.reset();
				mediarecorder.release();
				mediarecorder = null;
			}catch(Exception e1)
			{
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			try{
				mediarecorder.reset();
				mediarecorder.release();
				mediarecorder = null;
			}catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
			try{
				mediarecorder.reset();
				mediarecorder.release();
				mediarecorder = null;
			}catch(Exception e1)
			{
				e1.printStackTrace();
			}
		}
		// prepare or start failed: the recorder is freed above.
		if (mediarecorder == null) {
			Toast.makeText(this,getString(R.string.m_start_recording_fail),Toast.LENGTH_SHORT).show();
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,false);
			finish();
		}
	}

	/**
	 * Routes a click to startRecord or stopRecord by comparing the clicked view with the start and
	 * stop fields.
	 */
	class TestVideoListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == start) {
				startRecord();
			}
			if (v == stop) {
				stopRecord();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only keeps the newest holder; the preview itself comes from the recorder.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Every new surface starts a fresh recording into a new file.
		surfaceHolder = holder;
		startRecord();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recording ends with the surface (Home, screen off); surfaceCreated starts a new one
		// when the screen returns. The back key and the func_param 3 intent also stop it.
		surfaceview = null;
		surfaceHolder = null;
		// The catch keeps surface teardown going when stop() throws.
		try {
			stopRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
