package com.zalveto.easmartpower.phone.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.json.update.JsonProUpdateRetInfo;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.zalveto.asynctask.update.CheckProgramUpdateInfoAsyncTask;
import com.zalveto.asynctask.update.UpdateProgramAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.popwindow.EAStudyPopWindow;
import com.zalveto.component.update.UpdateVersionInfoViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.phone.user.LoginActivity;

import java.io.File;

/**
 * 关于：版本、版本历史、检查更新、联系方式、评分、退出登录
 */
public class MoreAboutActivity extends BaseActivity implements View.OnClickListener,
		TopBarViewHolder.OnTopButtonClickedListener {

	private static final String EMAIL = "service@easmartpower.example";
	private static final String WEBSITE = "http://www.easmartpower.example/";
	private static final String WEIBO = "http://weibo.example/easmartpower";

	private EAStudyPopWindow popWindow;
	/** 服务器返回的新版本信息 */
	private JsonProUpdateRetInfo updateInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.more_about_title);
		topBarHodler.setRightBtnVisibility(android.view.View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);

		((TextView) findViewById(R.id.more_about_version)).setText(getString(R.string.more_about_version_text,
				ResourcesUtil.getVersion(this)));
		((TextView) findViewById(R.id.more_about_email_text)).setText(EMAIL);
		// Every id in this list is routed to onClick; a row added here needs a matching case
		// there, or tapping it does nothing.
		int[] rows = { R.id.more_about_history, R.id.more_about_update, R.id.more_about_email, R.id.more_about_info,
				R.id.more_about_weibo, R.id.more_about_score, R.id.more_about_logout };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}

		popWindow = new EAStudyPopWindow(this);
		// The download reads updateInfo, which is set only when a version check succeeds. The
		// confirm dialog is shown only after such a check.
		popWindow.setOnUpdateConfirmListener(new UpdateVersionInfoViewHolder.OnUpdateConfirmListener() {

			@Override
			public void onConfirm() {
				popWindow.dismiss();
				// Arguments in order: the download directory, the expected size as text, and a
				// file name built from the server version, e.g. version "2.1" gives
				// "eading_v2.1.apk".
				new UpdateProgramAsyncTask(MoreAboutActivity.this, m_handler).execute(eaApp.getpDir(),
						updateInfo.getFilesize() + "", "eading_v" + updateInfo.getVersion() + ".apk");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_about_history:
			doStartActivity(this, VersionHistoryActivity.class, ActivityCodeUtil.ANIM_RIGHT_LEFT);
			break;
		case R.id.more_about_update:
			new CheckProgramUpdateInfoAsyncTask(this, m_handler).execute(eaApp.getPhoneInfo().getImseCode());
			break;
		case R.id.more_about_email:
			open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL)));
			break;
		case R.id.more_about_info:
			open(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE)));
			break;
		case R.id.more_about_weibo:
			open(new Intent(Intent.ACTION_VIEW, Uri.parse(WEIBO)));
			break;
		case R.id.more_about_score:
			open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			break;
		case R.id.more_about_logout:
			doLogout();
			break;
		default:
			break;
		}
	}

	/**
	 * The device may have no app for mail, browser, market or installer intents. The exception is
	 * swallowed, so the tap simply does nothing.
	 */
	private void open(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/* 与主界面的退出登录相同：清除自动登录、会话和密码，回到登录页 */
	private void doLogout() {
		// Auto-login, session and password are cleared in the saved login info before the login
		// page opens, so a relaunch does not log in again by itself.
		PreferenceUtil util = new PreferenceUtil(this.getApplicationContext());
		UserLoginPreferencesInfo info = util.getLoginInfo();
		info.setAutoLogin(false);
		info.setSessionId("");
		info.setPassword("");
		util.save(info);
		clear();
		doStartActivity(MoreAboutActivity.this, LoginActivity.class);
		doFinish();
	}

	/* 服务器版本较新时返回 true；版本号按点分段逐段比较 */
	static boolean isNewer(String serVer, String sysVer) {
		// Only the server string loses its "Version " prefix. Segments are compared as numbers and
		// a missing segment counts as 0: "Version 1.2.10" vs "1.2.9" is true, "1.2" vs "1.2.0" is
		// false.
		String[] ser = serVer.replace("Version ", "").split("\\.");
		String[] sys = sysVer.split("\\.");
		try {
			for (int i = 0; i < Math.max(ser.length, sys.length); i++) {
				int s = i < ser.length ? Integer.parseInt(ser[i].trim()) : 0;
				int c = i < sys.length ? Integer.parseInt(sys[i].trim()) : 0;
				if (s != c) {
					return s > c;
				}
			}
		} catch (NumberFormatException e) {
			// A segment that is not a number ends the comparison with false, so no update is
			// offered.
			e.printStackTrace();
		}
		return false;
	}

	/* 安装下载的APK */
	private void install(String apkFileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkFileName)), "application/vnd.android.package-archive");
		open(intent);
	}

	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				switch (msg.what) {
				// 检查更新中
				case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
					showProgressDialog(data);
					break;
				// 收到版本信息
				case ConstantInterface.UPDATE_CHECK_SUCC:
					disProgressDialogWithoutToast("");
					updateInfo = (JsonProUpdateRetInfo) data.getSerializable("msg");
					if (isNewer(updateInfo.getVersion(), ResourcesUtil.getVersion(MoreAboutActivity.this))) {
						// The server separates release-note lines with ';'. Null notes show as
						// empty.
						String notes = updateInfo.getContext() == null ? "" : updateInfo.getContext().replace(";", "\n");
						popWindow.showUpdateVersionDialog(updateInfo.getVersion(), notes);
						popWindow.showAtLocation((View) findViewById(R.id.top_bar), Gravity.CENTER, 0, 0);
					} else {
						showToastMessage(R.string.more_about_update_latest, Toast.LENGTH_SHORT);
					}
					break;
				// 开始下载
				case ConstantInterface.PROGRESS_SHOW_PROGRESS:
					showProgressDialog(progress_dialog, data);
					break;
				// 下载进度
				case ConstantInterface.PROGRESS_CHANGE_PROGRESS:
					// The progress extra is read through toString, so it parses whether it was
					// stored as a number or as text.
					wkPd.get().setProgress(Integer.parseInt(data.get("progress").toString()));
					break;
				// 下载完成，安装
				case ConstantInterface.PROGRESS_SUCCESS:
					disProgressDialogWithoutToast("");
					// msg holds the path of the downloaded APK.
					install(data.getString("msg"));
					break;
				case ConstantInterface.PROGRESS_SHOWMESSAGE:
				case ConstantInterface.NETWORK_ERROR:
				case ConstantInterface.UPDATE_CHECK_FAIL:
					// Every failure closes the dialog and shows the msg text.
					dismissProgressDialog(data.getString("msg"));
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onLeftTextBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
	}
}
