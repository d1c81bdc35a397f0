package com.zalveto.excepiton;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Time;

import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.easmartpower.common.ErrorMainActivity;

import java.io.File;
import java.io.PrintWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,把错误记录到文件并打开错误页面.
 */
public class CrashException implements Thread.UncaughtExceptionHandler {

	private static CrashException instance;

	EAApplication context;
	private String mPath;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashException() {
	}

	/**
	 * Lazily creates the single handler; synchronized so two first callers cannot build two
	 * instances.
	 */
	public synchronized static CrashException getInstance() {

		if (instance == null) {
			instance = new CrashException();
		}
		return instance;
	}

	/**
	 * Must be called before any crash is handled: ctx is cast to EAApplication here, and mPath is
	 * used to build the log folder.
	 */
	public void init(Context ctx, String path) {
		// 设置defaultUncaughtException默认的异常处理类
		// the handler in place before the first init takes the crashes this one can't handle
		if (context == null) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
		context = (EAApplication) ctx;
		mPath = path;
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		if (instance != null) {
			String state = Environment.getExternalStorageState();
			// 存储卡状态的判断结果未被使用，日志总是会写入
			Environment.MEDIA_MOUNTED.equals(state);
			try {
				// Logs go under mPath/errorLog; if init was never called this becomes
				// "null/errorLog".
				String path = mPath + "/errorLog";
				File myFile = null;
				String string;
				File file = new File(path);
				if (!file.exists()) {
					file.mkdir();
				}
				String time = getCurrentTime();
				// The timestamp is the file name, so two crashes within the same second write to
				// the same file and the later one overwrites it.
				String fileName = time;
				myFile = new File(path + "/" + fileName + ".txt");
				string = time + "-->";
				ex.printStackTrace();
				PrintWriter pw = new PrintWriter(myFile);
				pw.print(string);
				ex.printStackTrace(pw);
				pw.flush();
				pw.close();
				// Runs only after the log is written and closed, so a failure opening the error
				// page still leaves the log on disk.
				ActivityContainer
						.setInstance(context.getActivityContainer());
				Intent intent = new Intent();
				intent.setClass(context, ErrorMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("msg", path + "/" + fileName + ".txt");
				context.startActivity(intent);
				// Ends the process once the error activity has been started in a new task; any
				// exception before this is printed and the crash goes on to the handler that was
				// in place before init.
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
				if (mDefaultHandler != null) {
					mDefaultHandler.uncaughtException(thread, ex);
				}
			}
		}
	}

	/**
	 * @return 当前系统时间 年_月_日_时_分_秒
	 */
	public String getCurrentTime() {
		String time = null;
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		int year = t.year;
		// Time.month is zero-based, so one is added; for example, March gives 3.
		int month = t.month + 1;
		int date = t.monthDay;
		int hour = t.hour; // 0-23
		int minute = t.minute;
		int second = t.second;
		// Fields are not zero-padded, for example "2024_3_5_9_7_2".
		time = String.valueOf(year) + "_" + month + "_" + date + "_" + hour
				+ "_" + minute + "_" + second;
		return time;
	}

}
