/*
 * Resets a password from a form with a new password, its confirmation and a phone number.
 * commitpassword validates the inputs in a fixed order and shows a toast for the first check that
 * fails. If all checks pass, it shows a progress dialog and starts FindPasswordAsyncTask with
 * m_handler. The task reports back through m_handler, which initMessageHandler builds. Each result
 * closes the dialog and toasts the server's message. On success it also opens LoginActivity.
 */
package com.zalveto.easmartpower.phone.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveto.asynctask.login.FindPasswordAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.RegularValidUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener,TopBarViewHolder.OnTopButtonClickedListener {
     private EditText newpassword;
     private EditText confirgnewpw;
     private EditText phonenumber;
     private TextView commit;
     /**
      * Holds the phone text captured on the most recent commit, before validation runs.
      */
     private String mobilenumber;
     private String code;// 验证码
     private boolean isPhoneNumber;
     private String sessionId;
     private TopBarViewHolder topBar;
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, so it precedes super.onCreate
		// and setContentView. Calling it later makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);
		init();
	}
	
	/**
	 * The views must be looked up before the click listeners are attached. Otherwise commit would
	 * be null when setOnClickListener is called on it.
	 */
	public void init(){
		
		topBar=new TopBarViewHolder(this);
		topBar.setTitleContent(R.string.findpassword_title);
		topBar.setRightBtnVisibility(View.GONE);
		newpassword=(EditText)findViewById(R.id.newpassword);
		confirgnewpw=(EditText)findViewById(R.id.confirgnewpw);
		phonenumber=(EditText)findViewById(R.id.phonenumber);
		commit=(TextView)findViewById(R.id.commit);
		
		topBar.setOnTopButtonClickedListener(this);
		commit.setOnClickListener(this);
	}
	public void commitpassword(){
		
		// All three values are read untrimmed. Only the equality check below trims them.
		String newpw=newpassword.getText().toString();
		String confirmpw=confirgnewpw.getText().toString();
		mobilenumber = phonenumber.getText().toString();
		
		// Checks run in this order: empty password, empty confirmation, length under 6, empty
		// phone, mismatch, phone pattern, and phone length. Only the first failure is toasted.
		if(TextUtils.isEmpty(newpw)){
			Toast.makeText(this, R.string.m_find_password_psw_empty, Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(confirmpw)) {
			Toast.makeText(this, R.string.m_find_password_psw_confirm, Toast.LENGTH_SHORT)
					.show();
		}else if(newpw.length() < 6 ){
			Toast.makeText(this, R.string.check_password_length, Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(mobilenumber)) {
			Toast.makeText(this, R.string.m_find_password_phone_empty, Toast.LENGTH_SHORT)
					.show();
		}
		else if(!newpw.trim().equals(confirmpw.trim())){
			Toast.makeText(this, R.string.m_find_password_psw_diferent, Toast.LENGTH_SHORT).show();
			newpassword.setText("");
			confirgnewpw.setText("");
		}else {// 正则判断手机号码是否合法
			
		isPhoneNumber = RegularValidUtil
			.isMobileNO(mobilenumber);
			if (!isPhoneNumber) {
				Toast.makeText(this, R.string.m_find_password_phone_wrong, Toast.LENGTH_SHORT)
						.show();
			} else if (newpw.length() < 6) {
				Toast.makeText(this, R.string.m_find_password_psw_short, Toast.LENGTH_SHORT)
						.show();
			}else if (mobilenumber.length() != 11) {
				Toast.makeText(this, R.string.m_find_password_phone_wrong, Toast.LENGTH_SHORT).show();
			}else{
				 // The progress dialog reads its text from the "msg" key of the bundle.
				 Bundle bundle=new Bundle();
				 bundle.putString("msg", getString(R.string.m_find_password_commit));
				 showProgressDialog(bundle);
				 FindPasswordAsyncTask task=new FindPasswordAsyncTask(this, m_handler);
				 // The task receives its arguments by position: phone, code, sessionId, then the
				 // new password. Keep this order if the array changes.
				 task.execute(new String[]{mobilenumber,code,sessionId,newpw});
			
			}
	}
 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:commitpassword();
		                 break;
		default:
			break;
		}

	}

	@Override
	public void onLeftImgBtnClicked() {
		finish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}
	
	/**
	 * Back finishes the screen with the left-to-right animation and returns false. Other keys fall
	 * through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onRightImgBtnClicked() {
		
	}

	@Override
	public void onLeftTextBtnClicked() {
		
	}

	@Override
	public void onRightTextBtnClicked() {
		
	}

	@Override
	protected void initMessageHandler() {
		// 初始化MessageHandler消息处理机制
		m_handler = new MessageHandler() {
			// Every message carries its text under the bundle key "msg". That text is what gets
			// toasted on each path.
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				String message = bundle.getString("msg");// 事件返回的信息
				switch (msg.what) {
				// Only success leaves this screen. The dialog is dismissed first, then the message
				// is toasted, then LoginActivity is opened.
				case ConstantInterface.FINDPASSWORD_SUCCESS:// 成功
					disProgressDialogWithoutToast("");
					showToastMessage(message, Toast.LENGTH_SHORT);
					doStartActivity(FindPassWordActivity.this, LoginActivity.class);
					break;
				// A network error and a reset failure are handled the same way: the dialog is
				// dismissed and the message toasted. The user stays on the form and can retry.
				case ConstantInterface.NETWORK_ERROR:
					disProgressDialogWithoutToast("");
					showToastMessage(message, Toast.LENGTH_SHORT);
					break;
				case ConstantInterface.FINDPW_FAIL:
					disProgressDialogWithoutToast("");
					showToastMessage(message, Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			}
		};
	}
}
