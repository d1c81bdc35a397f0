package com.zalveto.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zalveto.easmartpower.R;

/**
 * 获取验证码按钮上的倒计时：显示剩余秒数，结束(或SharedPre的倒计时标志被清除)时恢复按钮
 */
public class TimeCounter extends CountDownTimer {

	private Context context;
	private TextView button;

	public TimeCounter(Context context, View button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.button = (TextView) button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Clearing the flag elsewhere stops the countdown on the next tick. onFinish is called by
		// hand because cancel() does not call it.
		if (!SharedPre.getVerifing(context)) {
			cancel();
			onFinish();
			return;
		}
		button.setClickable(false);
		// Integer division rounds down, e.g. 59500 ms shows "59s".
		button.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		// The flag is reset here too, so a natural finish also ends the verifying state.
		SharedPre.setVerifing(context, false);
		button.setText(R.string.register_s1_btn_verify_no);
		button.setClickable(true);
	}
}
