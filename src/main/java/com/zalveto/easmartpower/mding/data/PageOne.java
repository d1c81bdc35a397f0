package com.zalveto.easmartpower.mding.data;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.service.mding.HomeReceiver;
import com.zalveto.easmartpower.service.mding.MediaButtonReceiverCtrl;

import java.io.DataOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Holds the shared state for the long-press voice search setup and the media button hookup. Much
 * of it is static, so only one live instance is expected, and that instance is stored in instance.
 */
public class PageOne {
	public static PageOne instance;
	/**
	 * Guards the one-time start of the function service. It is reset to true only in onDestroy.
	 */
	public static boolean bIsFirstCreated = true;
	public static boolean bSelfBack = false;
	private static String need_to_clean_packageName = null;

	public boolean isOnCreate = false;
	public static boolean isQuit = true;
	public static boolean isHome = false;

	private boolean isClearSetLong = false;
	
	private List<Map<String, Object>> listItems_func,listItems_app,listItems_mohe;
	
	public HomeReceiver receiverHome = new HomeReceiver();
	public IntentFilter filterHome = new IntentFilter(
			Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	public IntentFilter filterPower = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	public IntentFilter filterUnLock = new IntentFilter(Intent.ACTION_USER_PRESENT);
	public static boolean isAppOnFront=true;
	/**
	 * Steps through WEB_SEARCH, then VOICE_SEARCH_HANDS_FREE, then "done". isTheActionBeSet
	 * advances it.
	 */
	public static String currentCheck=RecognizerIntent.ACTION_WEB_SEARCH;
	/** Carries the 30 s re-registration of registShortMenu; onDestroy empties it. */
	private Handler registHandler = new Handler();

	public PageOne(Context context) {
		mContext = context;
		// The same receiver is registered for three filters. The single unregisterReceiver in
		// onDestroy removes all three.
		context.registerReceiver(receiverHome, filterHome);
		context.registerReceiver(receiverHome, filterPower);
		context.registerReceiver(receiverHome, filterUnLock);
		isOnCreate = true;
		isQuit = false;
		isHome = false;
		currentCheck=RecognizerIntent.ACTION_WEB_SEARCH;
		// Must run after mContext is assigned, because it uses mContext to start services and
		// resolve intents.
		reGiestYiAnNiu();
		DataMgr.initData(context);
		Setting.initAudioMgr(context);
		getPhoneInfo(mContext);
		instance = this;
	}
	
	/**
	 * Runs chmod 777 on the given path through su. Returns false if starting su, writing or
	 * waiting throws; otherwise returns true whatever the shell's exit status.
	 */
	public static boolean upgradeRootPermission(String pkgCodePath) {
		Process process = null;
		DataOutputStream os = null;
		try {
			String cmd="chmod 777 " + pkgCodePath;
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// If exec failed, process is still null here. The resulting exception is swallowed
				// by the inner catch.
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * Always false after a quit. Otherwise checks only the package of the top activity in the most
	 * recent task.
	 */
	public static boolean isAppOnForeground(Context context) {
		if(isQuit)
			return	false;
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String mPackageName = context.getPackageName();
		List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager
				.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			Log.v("", "top Activity = "
					+ tasksInfo.get(0).topActivity.getPackageName());

			// 应用程序位于堆栈的顶层
			if (mPackageName.equals(tasksInfo.get(0).topActivity
					.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does work only on the first resume after construction. Returns true when the caller should
	 * finish, meaning no setup is pending, the app is not in front and the user has quit.
	 */
	public boolean onResume() {
		boolean isNeedFinish = false;
		
		if (isOnCreate) {
			isOnCreate = false;
			Log.e("", "isclear setlong =" + isClearSetLong + "isapp on front="
					+ isAppOnFront + "quit?" + isQuit);
			if (isClearSetLong || isAppOnFront || !isQuit) {
				isClearSetLong = false;
				PackageManager mgr = mContext.getPackageManager();

				Intent it = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
				List<ResolveInfo> list = mgr.queryIntentActivities(it, 0);
				// resolveActivity gives the current default handler. Its package is checked
				// against the query list to decide whether another app holds the default.
				ResolveInfo theinfo = mgr.resolveActivity(it, 0);
				if (theinfo != null) {
					if (!theinfo.activityInfo.packageName.equals(mContext
							.getPackageName())) {
						boolean isIn = false;
						for (int i = 0; i < list.size(); i++) {
							if (theinfo.activityInfo.packageName
									.equals(list.get(i).activityInfo.packageName)) {
								Log.v("", "默认呗设置了，需要修改"+currentCheck);

								need_to_clean_packageName = theinfo.activityInfo.packageName;
								askToDealWithLongTouchSet();
								isIn = true;
								break;
							}
						}
						if (!isIn) {
							currentCheck=RecognizerIntent.ACTION_WEB_SEARCH;
						checkLongTouch();
						}
					Log.v("", "没有任何设置，开始设置"+currentCheck);

					} else {
						// 自身是默认的
						Log.v("", "自身是默认android.speech.action.WEB_SEARCH");
						// This app already owns WEB_SEARCH, so the check moves on to hands-free
						// voice search.
						currentCheck=RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE;
					checkLongTouch();

					}

				} else {
					currentCheck=RecognizerIntent.ACTION_WEB_SEARCH;
				checkLongTouch();
				}

			} else {
				isNeedFinish = true;
			}
		}
		return isNeedFinish;
	}

	/**
	 * When bSelfBack is set, this tears everything down and kills the process. The statements
	 * after killProcess are not expected to run.
	 */
	public void onDestroy() {
		mContext.unregisterReceiver(receiverHome);
		registHandler.removeCallbacksAndMessages(null);
		if (bSelfBack) {
			Log.v("", "page one on destroy");
			AudioManager mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			ComponentName chinaCN = new ComponentName(mContext.getPackageName(),
					com.zalveto.easmartpower.service.mding.MediaButtonReceiverCtrl.class
							.getName());
			mAudioManager.unregisterMediaButtonEventReceiver(chinaCN);
			mContext.stopService(new Intent(Defines.nm_Service_action_AnNiu).setPackage(mContext.getPackageName()));
			mContext.stopService(new Intent(Defines.nm_service_func_service).setPackage(mContext.getPackageName()));
			com.zalveto.easmartpower.mding.data.PageOne.bSelfBack = false;
			com.zalveto.easmartpower.mding.data.PageOne.bIsFirstCreated = true;
			need_to_clean_packageName = null;
			currentCheck=RecognizerIntent.ACTION_WEB_SEARCH;
			android.os.Process
					.killProcess(android.os.Process.myPid());
			instance = null;
			System.exit(0);
		}
		isQuit = true;
		isHome = false;
	}

	/**
	 * Starts the function service once, then registers the media button receiver. It then acts on
	 * the isTheActionBeSet result: 1 launches the action, 2 asks the user to clear another app's
	 * default, and 3 retries with hands-free voice search.
	 */
	private void reGiestYiAnNiu() {
		if (bIsFirstCreated) {
			bIsFirstCreated = false;
			mContext.startService(new Intent(Defines.nm_service_func_service).setPackage(mContext.getPackageName()));
		}
		registShortMenu();

		int result=isTheActionBeSet(mContext, RecognizerIntent.ACTION_WEB_SEARCH);
		if(result==1){
			registLongTouch(RecognizerIntent.ACTION_WEB_SEARCH);
		}else if(result==2){
			askToDealWithLongTouchSet();
		}else if(result==3){
			//设置自带语音
			int result2=isTheActionBeSet(mContext, RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE);
			if(result2==1){
				registLongTouch(RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE);
			}else if(result2==2){
				askToDealWithLongTouchSet();
			}
		}
		
	}

	/**
	 * Starts the function service on the first call and registers the media
	 * button receiver.
	 * 
	 * @param context
	 */

	public static void registShortMenuOnce(Context context) {
		if (bIsFirstCreated) {
			bIsFirstCreated = false;
			context.startService(new Intent(Defines.nm_service_func_service).setPackage(context.getPackageName()));

		}
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		ComponentName chinaCN = new ComponentName(context.getPackageName(),
				com.zalveto.easmartpower.service.mding.MediaButtonReceiverCtrl.class
						.getName());
		mAudioManager.registerMediaButtonEventReceiver(chinaCN);
	}

	/**
	 * Registers the media button receiver and registers it again every 30
	 * seconds.
	 */

	public void registShortMenu() {
		AudioManager mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		ComponentName chinaCN = new ComponentName(mContext.getPackageName(),
				com.zalveto.easmartpower.service.mding.MediaButtonReceiverCtrl.class.getName());
		// The Handler is bound to the Looper of the thread that built this PageOne. The 30 s repost
		// goes on until onDestroy.
		mAudioManager.registerMediaButtonEventReceiver(chinaCN);
		registHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				registShortMenu();
			}
		}, 30000);
	}

	/**
	 * Registers the media button receiver.
	 * 
	 * @param context
	 */

	public static void registShortMenuTo(Context context) {
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		ComponentName chinaCN = new ComponentName(context.getPackageName(),
				com.zalveto.easmartpower.service.mding.MediaButtonReceiverCtrl.class
						.getName());
		mAudioManager.registerMediaButtonEventReceiver(chinaCN);

	}

	
	
	/**
	 * 长安键设置
	 * 
	 * @param context
	 * @param action
	 * @return 1 for ok, 2 can not regeist touch, 3 already for all.
	 */
	public static int isTheActionBeSet(Context context, String action) {
		// Side effects: result 2 records the default package in need_to_clean_packageName. When
		// this app is already the default, currentCheck advances one step. Result 1 is also
		// returned when nothing resolves the action.
		int result=3;
		PackageManager mgr = context.getPackageManager();
		Intent it = new Intent(action);
		List<ResolveInfo> list = mgr.queryIntentActivities(it, 0);
		ResolveInfo theinfo = mgr.resolveActivity(it, 0);
		if (theinfo != null) {
			if (!theinfo.activityInfo.packageName.equals(context
					.getPackageName())) {
				for (int j = 0; j < list.size(); j++) {
					if (theinfo.activityInfo.packageName
							.equals(list.get(j).activityInfo.packageName)) {
						need_to_clean_packageName = theinfo.activityInfo.packageName;
						result = 2;
						return result;
					}
				}
				// Reached only if the default package is missing from the query list. In that case
				// no default needs clearing.
				return 1;
			} else {
				if (currentCheck.equals(RecognizerIntent.ACTION_WEB_SEARCH)) {
					currentCheck=RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE;
					result= 1;
				} else if (currentCheck.equals(RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE)){
					currentCheck="done";
				}
			}
		} else {
			result = 1;
		}
		return result;

	}

	/**
	 * Launches the action once so that the user can pick this app, then continues with the
	 * remaining checks.
	 */
	private void registLongTouch(String action) {

		Intent it = new Intent(action);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("action", action);
		mContext.startActivity(it);
		// The same step, still unanswered, is not launched a second time.
		if (!action.equals(currentCheck)) {
			checkLongTouch();
		}

	}

	/**
	 * Sets isClearSetLong so that onResume redoes the setup even when the app is not in front. The
	 * negative button clears the flag again.
	 */
	private void askToDealWithLongTouchSet() {
		isClearSetLong = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				mContext.getApplicationContext());
		builder.setMessage(mContext
				.getString(R.string.m_pageone_longclick_regist_fail))
				.setPositiveButton(
						mContext.getString(R.string.m_pageone_goto_modify),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dealWithLongTouchSet();
							}
						})
				.setNegativeButton(
						mContext.getString(R.string.m_pageone_next_time),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								isClearSetLong = false;
							}
						});
		AlertDialog ad = builder.create();
		// The builder holds an application context, which cannot host a normal dialog window. The
		// system alert type allows it, but it needs the SYSTEM_ALERT_WINDOW permission.
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		ad.setCanceledOnTouchOutside(false);
		ad.show();

			

	}
	private Context mContext;
	public class ViewHolder {
		public ImageView Img;
		public TextView name;
		public ImageView gst_img;
		public ImageView set_box;
	}

	@SuppressLint("NewApi")
	private void dealWithLongTouchSet() {
		Toast.makeText(mContext.getApplicationContext(),
				mContext.getString(R.string.m_pageone_clean_default),
				Toast.LENGTH_LONG).show();

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final int apiLevel = Build.VERSION.SDK_INT;
		final String SCHEME = "package";
		/**
		 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.1及之前版本)
		 */
		final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
		/**
		 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.2)
		 */
		final String APP_PKG_NAME_22 = "pkg";
		
		// API 9 and above use the public app-details settings action. Older releases use the
		// InstalledAppDetails activity, whose extra key differs between API 8 and API 7 and below.
		if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts(SCHEME, need_to_clean_packageName, null);
			intent.setData(uri);
		} else { // 2.3以下，使用非公开的接口
			// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
			final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22
					: APP_PKG_NAME_21);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, need_to_clean_packageName);
		}
		mContext.startActivity(intent);
		// Starts the polling right after opening settings. The user has probably not cleared the
		// default yet, so the first check usually returns 2.
		checkIsClear();

	}

	/**
	 * Polls every 60 s while another app still holds the default for currentCheck. Once the
	 * default is free, it launches the action and rechecks 60 s later. Nothing happens once
	 * currentCheck is "done".
	 */
	private void checkIsClear() {
		if (!currentCheck.equals("done")) {
			
			int result=isTheActionBeSet(mContext, currentCheck);
			
			if(result==1){
				Intent it = new Intent(currentCheck);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkLongTouch();
					}
				}, 60000);
			}else if(result==2){
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkIsClear();
					}
				}, 60000);
			}
			
		}
	}
	
	/**
	 * Single pass over currentCheck. Result 1 launches the action, result 2 asks the user to clear
	 * the default, and result 3 does nothing.
	 */
	private void checkLongTouch() {
		if (!currentCheck.equals("done")) {
			
			Log.v("","cureent check="+currentCheck);
			
			int result=isTheActionBeSet(mContext, currentCheck);
			
			if(result==1){
				Intent it = new Intent(currentCheck);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}else if(result==2){
				askToDealWithLongTouchSet();
			}
			
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back marks the app as quitting. Unless bSelfBack is set, the key is consumed and the
		// home screen is shown in place of closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			isQuit = true;
			if (!bSelfBack) {
				ret = true;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				mContext.startActivity(intent);
			}
		} 
		return ret;
	}
	

	/**
	 * get basic infomations
	 * 
	 * @param context
	 */

	public void getPhoneInfo(Context context) {
		DataMgr.phone_api = android.os.Build.VERSION.SDK_INT;
		DataMgr.phone_type = android.os.Build.MODEL;
		DataMgr.phone_brand = android.os.Build.BRAND;
	}

	/**
	 * Looks only at non-system, non-updated-system apps whose label matches name exactly. Returns
	 * null when none matches.
	 */
	private Drawable getDrawable(String name) {
		Drawable ab = null;
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo pi : packs) {
			final int flags = pi.applicationInfo.flags;
			if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				if (name.equals(pi.applicationInfo.loadLabel(pm))) {
					ab = pi.applicationInfo.loadIcon(pm);
					break;
				}
			}
		}

		return ab;
	}

	/**
	 * Stops every installed app whose label appears in DataMgr.comflictedNames. Failures for one
	 * package are logged and the loop continues.
	 */
	public void stopComplictedApp() {

		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Service.ACTIVITY_SERVICE);
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo pi : packs) {
			if (isTheAppNameComplicted((String) pi.applicationInfo
					.loadLabel(pm))) {
				try {
					manager.restartPackage(pi.applicationInfo.packageName);
					manager.killBackgroundProcesses(pi.applicationInfo.packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.e("",
				 "！！！！停止的应用名字" + pi.applicationInfo.packageName);
			}
		}
	}

	/**
	 * Exact, case-sensitive label match.
	 */
	public boolean isTheAppNameComplicted(String pacName) {
		boolean isIn = false;
		for (int i = 0; i < DataMgr.comflictedNames.length; i++) {
			if (pacName.equals(DataMgr.comflictedNames[i])) {
				isIn = true;
				break;
			}
		}
		return isIn;

	}


}
