/*
 * Lists user-installed apps that can be opened from the launcher, saves each app's icon as a PNG
 * and sends the list to the UI handler. A progress message goes out first, then the package scan,
 * then one LOCAL_APP message carrying the collected list. No network request is made.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.velneria.vo.mding.add.LocalAppInfo;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageLoadUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GetLoclAppInfoTask extends BaseAsyncTask {

	/**
	 * Launcher package-name cache, filled lazily by initAppName on the first isAppInLauce call.
	 */
	private Vector<String> appValibleNames = new Vector<String>();;
	private ArrayList<LocalAppInfo> apps = new ArrayList<LocalAppInfo>();
	private Context _Context;

	public GetLoclAppInfoTask(Context context, BaseActivity.MessageHandler mHandler) {
		super(context, mHandler);
		_Context = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		// This local msg shadows the inherited field and is used only for the progress message.
		String msg = mContext.get()
				.getString(R.string.m_get_locl_app_requesting);
		sendMessageOut(what, msg);
		PackageManager pm = _Context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo pi : packs) {
			// Excludes system apps and updated system apps: both flag bits must be clear.
			if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					&& ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				String pacName = pi.applicationInfo.packageName;
				if (isAppInLauce(pacName, _Context.getApplicationContext())) {// 加入到显示列表
					LocalAppInfo localAppInfo = new LocalAppInfo();
					localAppInfo.gesture = 0;
					localAppInfo.image = ImageLoadUtil
							.drawableToRoundBitmap(pi.applicationInfo
									.loadIcon(pm));
					localAppInfo.packageName = pacName;
					localAppInfo.state = false;
					localAppInfo.title = pi.applicationInfo.loadLabel(pm)
							.toString();
					localAppInfo.version = pi.versionName;
					// The icon path is LOCAL_APP_ICON, a separator, then the label plus ".png", so
					// a label "Notes" gives LOCAL_APP_ICON/Notes.png. Apps sharing a label map to
					// the same path. Whatever saveBitmap2SD returns is kept as imagePath.
					localAppInfo.imagePath = ImageUtil.saveBitmap2SD(
							localAppInfo.image, ImageUtil.LOCAL_APP_ICON
									+ File.separator + localAppInfo.title
									+ ".png");
					apps.add(localAppInfo);
				}
			}
		}
		// Sent only after the loop, so the handler receives the complete list.
		sendMessageOut(ConstantInterface.LOCAL_APP, apps);
		return null;
	}

	// 是否在启动器应用列表中，按包名判断
	private boolean isAppInLauce(String pacName, Context context) {
		boolean isIn = false;
		// If the launcher query returned no packages, the cache stays empty and the query is
		// repeated for each package.
		if (appValibleNames.size() == 0) {
			initAppName(context);
		}
		for (int i = 0; i < appValibleNames.size(); i++) {
			if (appValibleNames.get(i).equals(pacName)) {
				isIn = true;
				break;
			}
		}
		return isIn;
	}

	// 初始化可从启动器打开的应用包名列表
	private void initAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		pm.getInstalledPackages(0);
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> packs1 = pm.queryIntentActivities(it, 0);
		// Clearing before refilling keeps a rebuild from adding duplicate names.
		appValibleNames.clear();
		for (ResolveInfo pi : packs1) {
			String paName = pi.activityInfo.packageName;
			appValibleNames.add(paName);
		}
	}
}
