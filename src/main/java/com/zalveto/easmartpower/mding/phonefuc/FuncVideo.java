package com.zalveto.easmartpower.mding.phonefuc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.FastMenu_Service;
import com.zalveto.easmartpower.service.mding.SoundCtrl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: FuncVideo
 * @Description:录像功能
 * 
 */
public class FuncVideo extends Activity {
	SurfaceView surfaceView; // 用来显示图像
	SurfaceHolder surfaceHolder; // 主要是辅助surfaceView显示

	/**
	 * Static and only ever set to true here, so it holds across instances.
	 */
	public static boolean isHeng = true; // 是否为横屏
	Button btnRecoder;
	private String filePath;
	MovieRecorder mRecorder;

	SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
		public void surfaceDestroyed(SurfaceHolder arg0) {
			
			Log.v("", "surface destroy");
			// Clearing the view and holder means a recording started after this gets a null
			// surface.
			surfaceView = null;
			surfaceHolder = null;
			
		}
		public void surfaceCreated(SurfaceHolder arg0) {
			surfaceHolder = arg0;
		}
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			surfaceHolder = arg0;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// func_param 0 opens the recorder; any other value closes the activity. getExtras() must
		// not be null.
		if (getIntent().getExtras().getInt("func_param") == 0) {
			dealOpen();
		} else {
			this.finish();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			stopT();
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder.isRecording = false;
				mRecorder = null;
			}
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
		} catch (Exception e) {
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
		}
		// Leaving the foreground ends the recording and closes the activity.
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				stopT();
				if (mRecorder != null) {
					mRecorder.release();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
			this.finish();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.v("", "ORIENTATION_LANDSCAPE");
			isHeng = true;
		}
		int ori = this.getResources().getConfiguration().orientation;

		if (newConfig.hardKeyboardHidden != Configuration.KEYBOARDHIDDEN_NO) {
			int hardKeyboardHidden = newConfig.hardKeyboardHidden;

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		if (getIntent().getExtras().getInt("func_param") == 1) {
			dealClose();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			stopT();
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO, false);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void dealOpen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.video);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceViewVideo);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(surfaceHolderCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mRecorder = new MovieRecorder();

		try {
			Handler handler = new Handler();
			// Recording starts 200 ms later so the surface can be created first. Exceptions thrown
			// inside the runnable are not caught by this try.
			handler.postDelayed(new Runnable() {
				public void run() {
					startTheVideo();
				}
			}, 200L);
		} catch (Exception ex) {
			Toast.makeText(this, getString(R.string.m_start_recording_fail),
					Toast.LENGTH_SHORT).show();
			try {
				stopT();
				if (mRecorder != null) {
					mRecorder.release();
					mRecorder.isRecording = false;
					mRecorder = null;
				}
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
			} catch (Exception e) {
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
			}
			this.finish();
		}
		// The timer starts even if the delayed start of recording later fails.
		startT();

	}

	private void dealClose() {
		Log.v("", "stop video");
		try {
			stopT();

			if (mRecorder != null) {
				mRecorder.release();
				mRecorder.isRecording = false;
				mRecorder = null;
			}
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
					false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.finish();
		Log.v("", "stop video end");
	}

	public void startTheVideo() {
		if (mRecorder != null) {
			if (mRecorder.isRecording == false) {
				Log.v("", "start video");

				// -1 from startRecording means failure: the recorder is stopped and the activity
				// closes.
				if (mRecorder.startRecording(surfaceView, this) == -1) {
					mRecorder.stopRecording();
					mRecorder.isRecording = false;
					this.finish();
				} else {
					FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
							true);
					mRecorder.isRecording = true;
				}

			} else {
				Log.v("", "stop video");
				mRecorder.stopRecording();
				mRecorder.isRecording = false;
				FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VEDIO,
						false);
				this.finish();

			}
		}

	}

	public Timer timer = null;
	TimerTask timerTask = new TimerTask() {
		public void run() {
			SoundCtrl.playTipSound(FuncVideo.this);
		}
	};

	private void startT() {
		Toast.makeText(this,	getString(R.string.m_func_video_record_opened), Toast.LENGTH_LONG).show();
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(timerTask, 0, 4000);
	}

	private void stopT() {
		try {
			Log.v("", "stop t");
			// Throws if mRecorder is null; the catch then skips cancelling the timer, so the tip
			// sound keeps playing.
			Toast.makeText(this,	getString(R.string.m_record_complete)	+ mRecorder.getFileName(),
					Toast.LENGTH_LONG).show();
			if (timer != null) {
				timerTask.cancel();
				timer.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
