package com.zalveto.easmartpower.mding.phonefuc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.FastMenu_Service;
import com.zalveto.easmartpower.service.mding.SoundCtrl;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: FuncRecorder
 * @Description:录音功能
 * 
 */
public class FuncRecorder extends Activity {
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Static, so the recorder is shared by every instance of this activity.
	 */
	private static MediaRecorder mRecorder = null;

	private boolean mStartRecording;

	private TextView mRecordButton;
	String filePath;
	boolean isSucc = false;

	public Timer timer = null;

	protected void onDestroy() {
		try {
			stopT();
			FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_RECORD,
					false);
			if (mRecorder != null) {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			}
		} catch (IllegalStateException e) {
			// Stop can throw if recording never started; the reference is cleared so no later call
			// touches it.
			mRecorder = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			stopRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_recorder);
		TopBarViewHolder topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setLeftBtnVisibility(View.GONE);
		topBarHodler.setTitleContent(R.string.str_moding_recorder);
		topBarHodler.setRightBtnVisibility(View.GONE);
		mRecordButton = (TextView) findViewById(R.id.stop);
		mRecordButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (!Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					Toast.makeText(FuncRecorder.this,
							getString(R.string.m_camera_no_sdcard),
							Toast.LENGTH_SHORT).show();
				} else {
					// Toggles: stops while recording, otherwise starts.
					onRecord(mStartRecording);
				}
			}
		});
		// Recording starts as soon as the screen opens, and the tip sound repeats with it.
		startRecording();
		startT();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);

		if (getIntent().getExtras().getInt("func_param") == 1) {
			stopRecording();
		}
	}

	private void onRecord(boolean start) {

		if (start) {
			stopRecording();
		} else {
			startRecording();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void startRecording() {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, getString(R.string.m_camera_no_sdcard),
					Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			long dateTaken = System.currentTimeMillis();
			Date date = new Date(dateTaken);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			String title = formatter.format(date);
			File file = null;
			try {
				File tmpFile = new File(Environment
						.getExternalStorageDirectory().getCanonicalFile()
						+ "/Sounds");
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}
				// filePath is kept for the completion toast; file stays null if the canonical path
				// throws, and setOutputFile then fails.
				filePath = Environment.getExternalStorageDirectory()
						.getCanonicalFile() + "/Sounds/" + title
						+ ".amr";
				file = new File(Environment.getExternalStorageDirectory()
						.getCanonicalFile() + "/Sounds/" + title + ".amr");
			} catch (IOException e) {
				e.printStackTrace();
			}

			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setOutputFile(file.getAbsolutePath());
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The encoder is set before bit rate and sampling rate; 8000 Hz is the AMR narrowband
			// rate.
			mRecorder.setAudioEncodingBitRate(16);
			mRecorder.setAudioSamplingRate(8000);

			try {
				mRecorder.prepare();
				// Waits one second between prepare and start, on the calling thread.
				Thread.sleep(1000);
				mRecorder.start();
				mStartRecording = true;
				mRecordButton.setText(R.string.str_moding_stop_recorder);
				Toast.makeText(this, getString(R.string.m_func_recorder_start),
						Toast.LENGTH_LONG).show();
				isSucc = true;
			} catch (IOException e) {
				mStartRecording = false;
				isSucc = false;
				mRecordButton.setText(R.string.str_moding_start_recorder);
				Toast.makeText(this,
						getString(R.string.m_func_recorder_start_fail),
						Toast.LENGTH_SHORT).show();
				try {
					if (mRecorder != null) {
						mRecorder.stop();
						mRecorder.release();
						mRecorder = null;
					}
				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				mStartRecording = false;
				isSucc = false;
				mRecordButton.setText(R.string.str_moding_start_recorder);

				ex.printStackTrace();
				Toast.makeText(this,
						getString(R.string.m_func_recorder_start_fail),
						Toast.LENGTH_SHORT).show();
				// Stop and release sit in separate try blocks so a failing stop does not block
				// release.
				try {
					if (mRecorder != null) {
						mRecorder.stop();
						mRecorder = null;
					}
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				}

				try {
					if (mRecorder != null) {
						mRecorder.release();
						mRecorder = null;
					}
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	private void stopRecording() {
		try {
			if (mRecorder != null) {
				stopT();
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// Second release attempt, reached only when stop threw before the reference was cleared.
		try {
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_RECORD, false);
		mStartRecording = false;
		// Stopping always closes the activity.
		this.finish();
	}

	TimerTask timerTask = new TimerTask() {
		public void run() {
			SoundCtrl.playTipSound(FuncRecorder.this);
		}
	};

	private void startT() {
		if (timer == null) {
			timer = new Timer();
		}
		// Plays the tip sound now and every 4000 ms. A TimerTask can be scheduled once only, so
		// calling this again on the same task throws.
		timer.schedule(timerTask, 0, 4000);
	}

	private void stopT() {
		// The completion toast is shown only after a successful start.
		if (isSucc) {
			Toast.makeText(
					this,
					getString(R.string.m_func_recorder_complete) + filePath,
					Toast.LENGTH_SHORT).show();
		}

		if (timer != null) {
			timerTask.cancel();
			timer.cancel();
		}
	}
}
