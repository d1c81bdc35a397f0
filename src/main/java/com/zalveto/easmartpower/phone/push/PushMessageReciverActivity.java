/*
 * Handles one incoming push notification and then finishes itself. init reads the message text and
 * a JsonPushInfo from the launching intent's extras, and stores the device MAC and mobile in
 * curMac and curUserName. It then branches on the PushEnum op: an applyOK push updates the cached
 * role of the matching device, an applyUser push asks for confirmation and may grant access
 * through GrantUserAsyncTask, and the other ops just show a toast. The grant task reports back
 * through m_handler, whose result cases close the progress dialog and finish the activity.
 */
package com.zalveto.easmartpower.phone.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.PushEnum;
import com.velneria.vo.json.right.JsonPushInfo;
import com.zalveto.asynctask.user.GrantUserAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.PushManager;
import com.zalveto.easmartpower.R;

import java.util.HashMap;
import java.util.List;

public class PushMessageReciverActivity extends BaseActivity {

	private static final String KEY_MAC = "deviceMac";
	private static final String KEY_NAME = "userName";
	private static final String KEY_OPT = "op";
	private static String alertContent="";
	private String msg;
	
	private String curMac;
	private String curUserName;
	
	private GrantUserAsyncTask task;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_message_main);
		init();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		String msg = args.getString("msg");
		
		if (id == 0) {// 进度对话框
			dialog = new ProgressDialog(this);
			ProgressDialog pd = (ProgressDialog) dialog;
			pd.setMessage(msg);
			pd.setCancelable(true);
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					task.cancel(true);
					beforeEnd();
				}
			});
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void initMessageHandler() {
		// Receives the progress and result messages posted by passToServer and the grant task.
		// Each outcome case (success, message or network error) dismisses the dialog and then
		// finishes the activity.
		m_handler = new MessageHandler() {
					
					@Override
					public void handleMessage(Message msg) {
						int flag = msg.what;
						Bundle bd = msg.getData();
						String content = bd.getString("msg");
						
						switch (flag) {
							case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:  //  start     操作开始
								showProgressDialog(bd);
								break;
								
							case ConstantInterface.PROGRESS_SHOWMESSAGE:
							case ConstantInterface.NETWORK_ERROR:
								dismissProgressDialog(content);
								beforeEnd();
								break;
								
							case ConstantInterface.PROGRESS_SUCCESS:
								dismissProgressDialog(content);
								beforeEnd();
								break;
								
							case ConstantInterface.USER_OFFLINE://    注销，回到登录界面
								content = bd.getString("msg");
								showLogout(content);
								break;
						}
					}
				};
	}

	private void init() {
		try {
			// Any exception while reading the extras or mapping the op lands in the catch. The
			// catch shows a long toast of whatever msg holds at that point and then finishes.
			Intent intent = getIntent();
			Bundle bd = intent.getExtras();
			msg = PushManager.getPushMessage(bd);
			JsonPushInfo pushInfo = PushManager.getPushInfo(bd);
			PushEnum push = PushEnum.fromValue(pushInfo.getOp());
			curMac = pushInfo.getMac();
			curUserName = pushInfo.getMobile();
			
			// applyOK and applyUser are the only ops that do more than toast. Ops matched by no
			// branch get a long toast and finish through doFinish directly.
			if (push == PushEnum.applyOK) {
				showAdminInfo();	
			} else if (push == PushEnum.applyUser) {
				showSuperAdminInfo();
			} else if (push == PushEnum.GAS || push == PushEnum.GASCANCEL) {
				showToastMessage(msg, Toast.LENGTH_SHORT);
				beforeEnd();
			} else if (push == PushEnum.BODY) {
				showToastMessage(msg, Toast.LENGTH_SHORT);
				beforeEnd();
			} else {
				showToastMessage(msg, Toast.LENGTH_LONG);
				doFinish();
			}
		} catch (Exception e) {
			showToastMessage(msg, Toast.LENGTH_LONG);
			doFinish();
		}
	}

	/**
	 * 更新设备代表人本地缓存
	 */
	private void showAdminInfo() {
		// Only the first cached device whose MAC equals curMac gets role code "02", which is the
		// same code sent when granting. Nothing changes if no device matches.
		List<DeviceInfoVO> deviceInfoList = eaApp.getDeviceList();
		
		for (DeviceInfoVO dv : deviceInfoList) {
			if (dv.getDeviceMac().equals(curMac)) {
				dv.setRoleCode("02");
				break;
			}
		}
		
		showToastMessage(msg, Toast.LENGTH_SHORT);
		beforeEnd();
	}
	
	/**
	 * 弹出对话框请设备的代表人确认
	 */
	private void showSuperAdminInfo() {
		// The positive button, labeled with the refuse string, just finishes. The negative button,
		// labeled accept, starts the grant. The dialog is not cancelable, so one of the two must
		// be pressed.
		AlertDialog ad = new AlertDialog.Builder(this)
									.setPositiveButton(getString(R.string.m_push_message_refuse), new DialogInterface.OnClickListener() {
		
										@Override
										public void onClick(DialogInterface dialog, int which) {
											beforeEnd();
										}
									})
									.setNegativeButton(getString(R.string.m_push_message_accept), new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											passToServer();
										}
									})
									.setMessage(msg+getString(R.string.m_push_message_if_accept))
									.setTitle(getString(R.string.m_push_message_confirm))
									.setCancelable(false)
									.create();
		ad.show();
	}
	
	/**
	 * 提示框，确认后结束
	 */
	private void showConfigInfo() {
		AlertDialog ad = new AlertDialog.Builder(this)
		.setPositiveButton(getString(R.string.m_push_message_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				beforeEnd();
			}
		})
		.setMessage(String.valueOf(msg))
		.setTitle(getString(R.string.m_push_message_tip))
		.setCancelable(false)
		.create();
		ad.show();
	}
	/**
	 * 接受申请后，请求服务器为该用户授权
	 */
	private boolean passToServer() {
		// curUser supplies the session id for the grant call. Without it the user is told to retry
		// and the screen closes.
		if (curUser != null) {
			HashMap<String, Object> hmGress = new HashMap<String, Object>();
			hmGress.put("msg", getString(R.string.m_push_message_wait));
			// Posting PROGRESS_SHOW_NOPROGRESS makes the handler show a progress dialog with the
			// wait text before the task starts.
			EventManager.sendMsgToHandle(m_handler, ConstantInterface.PROGRESS_SHOW_NOPROGRESS, hmGress);
			
			task = new GrantUserAsyncTask(this, m_handler, null);
			// Arguments are the device MAC, the applicant mobile, the session id and role code
			// "02". The task's result arrives back on m_handler.
			task.execute(curMac, curUserName, curUser.getSessionId(), "02");
		} else {
			Toast.makeText(this, getString(R.string.m_push_message_retry), Toast.LENGTH_LONG).show();
			doFinish();
		}
		// The only caller ignores this return value.
		return true;
	}

	/**
	 * This is the exit point used by every branch that ends the screen, and it only calls
	 * doFinish.
	 */
	private void beforeEnd() {
		doFinish();
	}
}
