/*
 * When its button is clicked, this screen reads up to twelve lines of the file named by the msg
 * extra, hands the cleaned text to UpdateAdviceAsyncTask and shuts the app down once the task
 * reports back. onCreate stores the path. sendToServer reads the file, cleans the text and starts
 * the task with m_handler. The handler built in initMessageHandler calls doFinish on success, on a
 * shown message and on a network error. The back key also calls doFinish.
 */
package com.zalveto.easmartpower.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalveto.asynctask.more.UpdateAdviceAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ErrorMainActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ErrorMainActivity";
	public static final String MSG = "msg";
	/**
	 * Path of the file to read, taken from the MSG extra in onCreate.
	 */
	private String mMsg;
	boolean isPad = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_main);
		this.mMsg = getIntent().getStringExtra(MSG);
		isPad = ResourcesUtil.isPad();
		// Tablets are fixed to landscape.
		if (isPad) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		Button btn = (Button) findViewById(R.id.error_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		this.sendToServer();
	}

	private void sendToServer() {
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		try {

			isr = new InputStreamReader(new FileInputStream(mMsg));
			bufferedReader = new BufferedReader(isr);
			String temp = bufferedReader.readLine();
			sb.append(temp);
			// At most twelve lines are read: the first one, then eleven more before count passes
			// 10. They are joined with no separator.
			int count =0;
			while (temp != null) {
				temp = bufferedReader.readLine();
				// At end of file temp is null, and append then adds the text null, which the
				// replace below removes.
				sb.append(temp);
				count++;
				if (count > 10){
					break;
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭流
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Double quotes become single quotes and every occurrence of null is dropped. The literal
		// characters backslash, t, a, t are removed too, but a real tab character is not matched.
		String str = sb.toString().replace("\"", "'").replace("null", "").replace("\\tat", "");

		UpdateAdviceAsyncTask uadt = new UpdateAdviceAsyncTask(this, m_handler);
		// The task reports back through m_handler, which initMessageHandler assigns.
		uadt.execute(str,"android@crashreport.example","13333333333");

	}

	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {

				int flag = msg.what;
				Bundle b = msg.getData();
				// The text for the progress dialog comes from the msg key of the message bundle.
				String error = b.getString("msg");

				switch (flag) {
				// PROGRESS_SHOWMESSAGE and NETWORK_ERROR close the progress dialog with the error text;
				// PROGRESS_SUCCESS thanks the user.
				// All three then exit the app.
				case ConstantInterface.PROGRESS_SHOWMESSAGE:
				case ConstantInterface.NETWORK_ERROR:
					dismissProgressDialog(error);
					doFinish();
					break;
				case ConstantInterface.PROGRESS_SUCCESS:
					showToastMessage(getString(R.string.m_error_main_thanks), Toast.LENGTH_SHORT);
					doFinish();
					break;

				}

			}

		};
	}

	@Override
	public void doFinish() {
		try {
			EAApplication app = (EAApplication) this.getApplication();
			// The activity container is exited and this activity finished before the process is
			// killed.
			app.getActivityContainer().exit();
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			if (isAppRunning(app)) {
				Log.v(TAG, "Activity  was  killed");
				ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
				am.killBackgroundProcesses(this.getPackageName());

				Log.v(TAG, "Activity  was  killed：isAppRunning");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断应用是否在运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAppRunning(Context context) {
		boolean isAppRunning = false;
		if (context != null) {
			String MY_PKG_NAME = context.getPackageName();
			ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			// Only the topmost task is requested. The app counts as running when that task's top
			// activity package contains this package name.
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			ActivityManager.RunningTaskInfo info = taskInfo.get(0);
			ComponentName component = info.topActivity;
			String topPkgName = component.getPackageName();
			Log.d(TAG, "isAppRunning() --> topPkgName = " + topPkgName + ", myPkgName = "
					+ MY_PKG_NAME);
			if (topPkgName.contains(MY_PKG_NAME)) {
				isAppRunning = true;
			}
		}
		return isAppRunning;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back leaves through doFinish instead of the default handling and returns false, while
		// other keys keep the base behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.doFinish();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
}
