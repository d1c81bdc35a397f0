/*
 * Builds display rows for a server-supplied list of recommended apps and marks each one that is
 * already installed. doInBackground gathers user-installed apps that have a launcher entry. It
 * then turns each server item into a HotAppInfo and flags a match when an installed app's label
 * equals the item's shop name. The finished list goes to the listener straight from
 * doInBackground, so the callback runs on the worker thread, not the UI thread.
 */
package com.zalveto.asynctask.mding.add;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.velneria.vo.asyncJson.mding.add.JsonHotAppItemRetInfo;
import com.velneria.vo.mding.add.HotAppInfo;
import com.velneria.vo.mding.add.LocalAppInfo;
import com.zalveto.commons.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Compare2LocalAppTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Both lists are filled during doInBackground; an AsyncTask instance executes only once, so
	 * they are never reset.
	 */
	private List<HotAppInfo> adapter_datas = new ArrayList<HotAppInfo>();
	private List<JsonHotAppItemRetInfo> _hotapps;
	private Context _Context;
	private ArrayList<LocalAppInfo> localapps = new ArrayList<LocalAppInfo>();
	private ICompare2LocalAppListener _iCompare2LocalAppListener;

	public Compare2LocalAppTask(Context context,
			ICompare2LocalAppListener iCompare2LocalAppListener,
			List<JsonHotAppItemRetInfo> hotapps) {
		_hotapps = hotapps;
		_Context = context;
		_iCompare2LocalAppListener = iCompare2LocalAppListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		PackageManager pm = _Context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (PackageInfo pi : packs) {
			// Keeps an app only when both the system flag and the updated-system flag are clear.
			if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					&& ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
				String pacName = pi.applicationInfo.packageName;
				// Apps without a launcher activity are skipped even if user-installed.
				if (isAppInLauce(pacName, _Context.getApplicationContext())) {// 加入到显示列表
					LocalAppInfo localAppInfo = new LocalAppInfo();
					localAppInfo.gesture = 0;
					// The icon is stored as a rounded bitmap, and the label text becomes the title
					// used for matching below.
					localAppInfo.image = ImageLoadUtil
							.drawableToRoundBitmap(pi.applicationInfo
									.loadIcon(pm));
					localAppInfo.packageName = pacName;
					localAppInfo.state = false;
					localAppInfo.title = pi.applicationInfo.loadLabel(pm)
							.toString();
					localAppInfo.version = pi.versionName;
					localapps.add(localAppInfo);
				}
			}
		}
		for (int i = 0; i < _hotapps.size(); i++) {
			HotAppInfo hot = new HotAppInfo();
			hot.appId = _hotapps.get(i).getAppid();
			hot.shopName = _hotapps.get(i).getShopName();
			hot.shopNumber = _hotapps.get(i).getShopNumber();
			hot.shopSize = _hotapps.get(i).getShopSize();
			hot.pictureUrl = _hotapps.get(i).getPictureUrl();
			hot.shopRemark = _hotapps.get(i).getShopRemark();
			hot.url = _hotapps.get(i).getUrl();
			hot.appurl = _hotapps.get(i).getAppurl();
			hot.sort = _hotapps.get(i).getSort();
			hot.packageName = "";
			// State 0 and an empty package name are the not-installed defaults; a label match
			// below overwrites both.
			hot.state = 0;
			// Only a getUp() value of exactly 1 sets isUp; every other value leaves it false.
			hot.isUp = (_hotapps.get(i).getUp() == 1);
			for (LocalAppInfo localAppInfo : localapps) {
				// Matching is by exact, case-sensitive label, not package name: a shop name
				// "Notes" matches an app labelled "Notes" but not "notes". If several installed
				// apps share the label, the last one in localapps supplies packageName.
				if (localAppInfo.title.equals(hot.shopName)) {
					hot.state = 2;
					hot.packageName = localAppInfo.packageName;
				}
			}
			adapter_datas.add(hot);
		}
		_iCompare2LocalAppListener.ICompare2LocalAppSucess(adapter_datas);
		return null;
	}

	/**
	 * Cache of package names that own a launcher activity, filled lazily by initAppName on first
	 * use.
	 */
	private Vector<String> appValibleNames = new Vector<String>();;

	// 是否在启动器应用列表中，按包名判断
	private boolean isAppInLauce(String pacName, Context context) {
		boolean isIn = false;
		// If the launcher query returns nothing, the cache stays empty and is rebuilt on every
		// call.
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
		// Clearing first keeps a rebuild from adding duplicate names.
		appValibleNames.clear();
		for (ResolveInfo pi : packs1) {
			String paName = pi.activityInfo.packageName;
			appValibleNames.add(paName);
		}
	}

	/**
	 * Receives the full row list once per run, in the same order as the hot app input.
	 */
	public interface ICompare2LocalAppListener {
		public void ICompare2LocalAppSucess(List<HotAppInfo> apps);
	}
}
