/*
 * Binds a phone number to the signed-in user in two steps: the user first requests a security code
 * for a number and password, then submits the number with the received code. Each step validates
 * its input through Verification and refocuses the offending field on failure; otherwise it runs
 * an async task that reports back through m_handler. After a code is sent, the handler starts a
 * 120-second countdown on the obtain button, and if sending fails it restores the button. On a
 * successful bind it copies newPhoneNum into curUser and closes the screen.
 */
package com.zalveto.easmartpower.phone.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velneria.vo.user.UserRegisterVO;
import com.zalveto.asynctask.user.AbtainSecurityCodeAsyncTask;
import com.zalveto.asynctask.user.BindPhoneNumAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.SharedPre;
import com.zalveto.utils.TimeCounter;
import com.zalveto.utils.Verification;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener, 
	TopBarViewHolder.OnTopButtonClickedListener {

	EditText phoneNum;
	EditText password;
	EditText securityCode;
	Button abtain;
	Button complete;
	/**
	 * Number last read by either step. The bind-success handler writes this value into curUser.
	 */
	String newPhoneNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, since Android accepts window features only before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.phone_bind);
	    init();
	}
	
	
	public void init(){
		TopBarViewHolder topBar = new TopBarViewHolder(this);
		topBar.setTitleContent(R.string.person_phone_bind);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setOnTopButtonClickedListener(this);
		
		phoneNum = (EditText)findViewById(R.id.phone_number);
		password = (EditText)findViewById(R.id.password);
		securityCode = (EditText)findViewById(R.id.security_code_input);
		abtain = (Button)findViewById(R.id.security_code_abtain);
		abtain.setOnClickListener(this);
		
		complete = (Button)findViewById(R.id.complete);
		complete.setOnClickListener(this);
	}
	

	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String info = b.getString("msg");
				switch (msg.what) {

				case ConstantInterface.NETWORK_ERROR:
					showToastMessage(info, Toast.LENGTH_SHORT);
					break;

				case ConstantInterface.USER_OFFLINE:
					showLogout(info);
					break;
					
				case ConstantInterface.ABTAIN_SECURITYCODE_SUCC:
					SharedPre.setVerifing(PhoneBindActivity.this, true);
					// Counts down 120000 ms in 1000 ms ticks on the obtain button.
					TimeCounter tc = new TimeCounter(PhoneBindActivity.this, abtain, 120000, 1000);
					tc.start();
					showToastMessage(info, Toast.LENGTH_SHORT);
					break;
				
				case ConstantInterface.ABTAIN_SECURITYCODE_FAIL:
					// Makes the button clickable again only if it still shows the in-progress text
					// set when the request started.
					setAbtainButtonEnable();
					showToastMessage(info, Toast.LENGTH_SHORT);
					break;
					
				case ConstantInterface.BIND_COMMIT_SUCC:
					showToastMessage(info, Toast.LENGTH_SHORT);
					// The local user record is updated only after success is reported, using the
					// number sent with the bind request.
					curUser.setPhoneNumber(newPhoneNum);
					curUser.setBinding(true);
					finish();
					setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
					break;
					
				case ConstantInterface.BIND_COMMIT_FAIL:
					showToastMessage(info, Toast.LENGTH_SHORT);
					break;
				}
			}
		};
	}

	
	@Override
	public void onLeftImgBtnClicked() {
		finish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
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
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.complete:
			bindCommit();
			break;
		case R.id.security_code_abtain:
			abtainSecurityCode();
			break;
		}
	}
	
	private void setAbtainButtonEnable(){
		if(abtain.getText().equals(this.getString(R.string.person_phone_security_code_abtaining))){
			abtain.setClickable(true);
			abtain.setText(R.string.person_phone_security_code_abtain);
		}
	}
	
	private void abtainSecurityCode(){
		newPhoneNum = phoneNum.getText().toString();
		String pwd = password.getText().toString();
		UserRegisterVO userRegister = new UserRegisterVO();
		userRegister.setMobilenumber(newPhoneNum);
		userRegister.setPw(pwd);
		
		// 0 means the input passed. 1 clears and refocuses the phone field, 2 does the same for
		// the password field, and any other value leaves the form as it is.
		int verFlg = Verification.abtainBindVerCodeVerif(userRegister, this);
		if(verFlg == 0 ){
			// Requesting a code for the number already bound to this user only shows a toast.
			if(curUser.isBinding() && newPhoneNum.equals(curUser.getPhoneNumber()))
				showToastMessage(R.string.person_phone_number_binded, Toast.LENGTH_SHORT);
			else{
				// The button is disabled and relabelled before the task runs, so a second tap
				// can't send another request. A failure message restores it.
				abtain.setText(R.string.person_phone_security_code_abtaining);
				abtain.setClickable(false);
				AbtainSecurityCodeAsyncTask task = new AbtainSecurityCodeAsyncTask(this, m_handler);
				// Arguments are passed by position: number, session id, password.
				task.execute(new String[]{newPhoneNum, curUser.getSessionId(), pwd});
			}
		}
		else if(verFlg == 1 ){
			phoneNum.setText("");
			phoneNum.setFocusable(true);
			phoneNum.setFocusableInTouchMode(true);
			phoneNum.requestFocus();
		}
		else if(verFlg == 2 ){
			password.setText("");
			password.setFocusable(true);
			password.setFocusableInTouchMode(true);
			password.requestFocus();
		}
	}
	
	private void bindCommit(){
		newPhoneNum = phoneNum.getText().toString();
		String verCode = securityCode.getText().toString();
		UserRegisterVO userRegister = new UserRegisterVO();
		userRegister.setMobilenumber(newPhoneNum);
		userRegister.setVerCode(verCode);
		
		// Here flag 2 refers to the security-code field rather than the password.
		int verFlg = Verification.bindVerif(userRegister, this);
		if(verFlg == 0 ){
			if(curUser.isBinding() && newPhoneNum.equals(curUser.getPhoneNumber()))
				showToastMessage(R.string.person_phone_number_binded, Toast.LENGTH_SHORT);
			else{
				BindPhoneNumAsyncTask task = new BindPhoneNumAsyncTask(this, m_handler);
				// Arguments are passed by position: number, session id, code, user name.
				task.execute(new String[]{newPhoneNum, curUser.getSessionId(), verCode, curUser.getUserName()});
			}
		}
		else if(verFlg == 1 ){
			phoneNum.setText("");
			phoneNum.setFocusable(true);
			phoneNum.setFocusableInTouchMode(true);
			phoneNum.requestFocus();
		}
		else if(verFlg == 2 ){
			securityCode.setText("");
			securityCode.setFocusable(true);
			securityCode.setFocusableInTouchMode(true);
			securityCode.requestFocus();
		}
	}
}
