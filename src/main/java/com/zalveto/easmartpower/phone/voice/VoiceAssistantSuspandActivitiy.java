/*
 * Runs one round of speech understanding in a window that wakes the screen, then hands the outcome
 * to VoiceAssistant. onCreate builds the volume indicator, reads the stored language, creates the
 * SpeechUnderstander and starts listening with the options from setParam. Parsed results,
 * recognition errors, init failures and start failures all end in gotoNext. gotoNext launches
 * VoiceAssistant with a success flag, the text and the keys, then finishes and clears the voice
 * state in FastMenu_Service. isAuto records that gotoNext already ran, so onStop reports a failure
 * only when the activity stops without any outcome.
 */
package com.zalveto.easmartpower.phone.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.voice.JsonParser;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.FastMenu_Service;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

import java.util.ArrayList;

public class VoiceAssistantSuspandActivitiy extends BaseActivity {
	private static String TAG = VoiceAssistantSuspandActivitiy.class
			.getSimpleName();

	private static final int FLAG_NORMAL = 0;
	private static final int FLAG_LOW = 1;
	private static final int FLAG_MIDDLE = 2;

	private SpeechUnderstander mSpeechUnderstander;
	
	/**
	 * Set by gotoNext; while it is false, onStop treats the stop as a recognition failure and
	 * reports it.
	 */
	boolean isAuto = false;
	
	// 音量显示view
	private View volumnContentView;
	private View lowLeftView;
	private View middlerLeftView;
	private View lowRightView;
	private View middleRightView;

	/**
	 * Stored language key, read in initView and used by setParam to pick language and accent.
	 */
	private String lag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_suspand_main);

		initView();
		initVoiceInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		// The new intent must carry extras; a func_param of 2 ends the round at once as a failure
		// with empty text.
		int param = getIntent().getExtras().getInt("func_param");
		if (param == 2) {
			gotoNext(false, "", tempKeys);
		}
	}

	@Override
	protected void onResume() {
		// 唤醒屏幕
		lightUpSelf();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// The understander is stopped and destroyed on every stop; any exception is caught and
			// printed so the stop itself is not interrupted.
			mSpeechUnderstander.stopUnderstanding();
			mSpeechUnderstander.destroy();
			if(!isAuto){
				gotoNext(false, getString(R.string.m_voice_recognize_fail), tempKeys);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 唤醒屏幕
	private void lightUpSelf() {
		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Together these flags let the window show over the lock screen, turn the screen on, keep
		// it on and dismiss the keyguard.
		params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	private void initView() {
		volumnContentView = findViewById(R.id.voice_volumn_content);
		lowLeftView = findViewById(R.id.voice_volumn_low_left);
		middlerLeftView= findViewById(R.id.voice_volumn_middle_left);
		lowRightView = findViewById(R.id.voice_volumn_low_right);
		middleRightView = findViewById(R.id.voice_volumn_middle_right);
		showVolumnContent(FLAG_NORMAL);

		// 获取默认语言
		PreferenceUtil preferenceUtil = new PreferenceUtil(this);
		// lag is "" if never stored (getStringValue's default), which setParam treats as Chinese.
		lag = preferenceUtil.getStringValue("default_voiceLanguage");
	}

	/**
	 * NORMAL hides the whole indicator, LOW shows only the low bars on both sides, and MIDDLE
	 * shows the low and the middle bars.
	 */
	private void showVolumnContent(int flag) {
		switch (flag) {
		case FLAG_NORMAL:
			volumnContentView.setVisibility(View.GONE);
			break;
		case FLAG_LOW:
			volumnContentView.setVisibility(View.VISIBLE);
			lowLeftView.setVisibility(View.VISIBLE);
			lowRightView.setVisibility(View.VISIBLE);
			middlerLeftView.setVisibility(View.GONE);
			middleRightView.setVisibility(View.GONE);
			break;
		case FLAG_MIDDLE:
			volumnContentView.setVisibility(View.VISIBLE);
			lowLeftView.setVisibility(View.VISIBLE);
			lowRightView.setVisibility(View.VISIBLE);
			middlerLeftView.setVisibility(View.VISIBLE);
			middleRightView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private InitListener mUnderstanderInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "speechUnderstanderListener init() code = " + code);
			// A non-zero init code is treated as failure and ends the round with the init-fail
			// message.
			if (code != 0) {
				gotoNext(false, getString(R.string.m_voice_init_fail), tempKeys);
			}
		}
	};

	private void initVoiceInfo() {
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(this,
				mUnderstanderInitListener);
		startVoiceUnderstanding();
	}

	/**
	 * Passed to gotoNext on the failure paths in place of parsed keys.
	 */
	ArrayList<String> tempKeys = new ArrayList<String>();

	private SpeechUnderstanderListener mUnderstanderListener = new SpeechUnderstanderListener() {

		// Shared by the volume callbacks; each delayed runnable reads it when it runs, so it shows
		// the latest level rather than the level at the time it was posted.
		int flag = FLAG_NORMAL;
		
		@Override
		public void onResult(final UnderstanderResult result) {
			Log.i(TAG, "onResult");
			// The result is handled on the UI thread because gotoNext starts an activity and
			// finishes this one.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null result counts as failure, and so does one with empty text (nothing
					// was recognised).
					if (result != null) {
						String text = result.getResultString();
						if (!TextUtils.isEmpty(text)) {
							ArrayList<String> keys = new ArrayList<String>();
							// The parser is given keys to fill, and its return value becomes the
							// input text passed on with them.
							String inputStr = JsonParser.parseUnderstandResult(
									text, keys);
							gotoNext(true, inputStr, keys);
						} else {
							gotoNext(false, getString(R.string.m_voice_recognize_fail), tempKeys);
						}
					} else {
						gotoNext(false, getString(R.string.m_voice_result_wrong), tempKeys);
					}
				}
			});
		}

		@Override
		public void onVolumeChanged(int volume) {
			flag = FLAG_NORMAL;
			// For example, volume 3 or exactly 5 stays NORMAL, 10 gives LOW, and 15 or more gives
			// MIDDLE.
			if (volume > 5 && volume < 15) {
				flag = FLAG_LOW;
			} else if (volume >= 15) {
				flag = FLAG_MIDDLE;
			}

			// The indicator is redrawn 200 ms later through m_handler, which is only used for
			// these posts.
			m_handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showVolumnContent(flag);
				}
			}, 200);
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			// The error's own description becomes the input text, with the success flag false.
			gotoNext(false, error.getErrorDescription(), tempKeys);
		}

		@Override
		public void onEvent(int eventType, int arg1, int agr2, String msg) {
		}
	};

	private void startVoiceUnderstanding() {
		// 设置参数
		setParam();
		// If a session is already running, it is stopped instead of starting a second one.
		if (mSpeechUnderstander.isUnderstanding()) {// 开始前检查状态
			mSpeechUnderstander.stopUnderstanding();
			showToastMessage(R.string.m_voice_stop_recording, Toast.LENGTH_LONG);
		} else {
			int ret = mSpeechUnderstander
					.startUnderstanding(mUnderstanderListener);
			// A non-zero return from startUnderstanding means listening never began, so the round
			// ends as an init failure.
			if (ret != 0) {
				gotoNext(false, getString(R.string.m_voice_init_fail), tempKeys);
			} else {
				showToastMessage(R.string.m_voice_start, Toast.LENGTH_LONG);
			}
		}
	}

	@SuppressLint("SdCardPath")
	public void setParam() {

		// Only the exact value "en_us" selects English; any other stored value selects Chinese and
		// is also passed on as the accent.
		if (lag.equals("en_us")) {
			// 设置语言
			mSpeechUnderstander.setParameter("language", "en_us");
		} else {
			// 设置语言
			mSpeechUnderstander.setParameter("language", "zh_cn");
			// 设置语言区域
			mSpeechUnderstander.setParameter("accent", lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mSpeechUnderstander.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mSpeechUnderstander.setParameter("vad_eos", "700");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mSpeechUnderstander.setParameter("asr_ptt", "1");
		
		// 设置音频保存路径
		mSpeechUnderstander.setParameter(
				"asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}

	@Override
	protected void initMessageHandler() {
		// Handles no messages.
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
			}
		};
	}

	// 跳转到语音助手
	private void gotoNext(boolean isSucc, String inputStr,
			ArrayList<String> keys) {
		// Set before anything else so that the onStop caused by doFinish does not call gotoNext a
		// second time.
		isAuto = true;
		Intent intent = new Intent();
		Bundle intBd = new Bundle();
		intBd.putBoolean(VoiceAssistant.Key_isSucc, isSucc);
		intBd.putString(VoiceAssistant.Key_inputStr, inputStr);
		intBd.putStringArrayList(VoiceAssistant.Key_inputKeys, keys);
		intent.putExtras(intBd);
		intent.setClass(getApplicationContext(), VoiceAssistant.class);
		// NEW_TASK is needed because the activity is started from the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		doFinish();

		// Runs after doFinish and records the voice function as off in FastMenu_Service.
		FastMenu_Service.saveFunctionState(FastMenu_Service.KEY_VOICE, false);// 保存状态
	}
}
