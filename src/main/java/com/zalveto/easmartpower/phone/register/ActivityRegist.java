/*
 * Serves both account registration and password reset on one layout, chosen by the SWITCHER
 * boolean extra, which defaults to registration. Both modes check the phone number and an image
 * code that is generated locally and compared in varifyRandomCode. Reset mode also requests an SMS
 * code and sends it with the new password through ResetPwdTask, while registration sends
 * RegistTask. Every async task reports to m_handler. A registration success opens EARegistPopup,
 * whose go2Personal or autoLogin callback sets isDevice and runs LoginAsyncTask. A login success
 * stores the user in the application, preferences and local database before opening the main list.
 */
package com.zalveto.easmartpower.phone.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.asynctask.register.GetForgetVerifyTask;
import com.zalveto.asynctask.register.GetVerifyTask;
import com.zalveto.asynctask.register.RegistTask;
import com.zalveto.asynctask.register.ResetPwdTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.RegularValidUtil;
import com.zalveto.commons.random.ImageCodeUtil;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.popwindow.EARegistPopup;
import com.zalveto.controller.user.UserController;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.phone.user.ClauseActivity;
import com.zalveto.easmartpower.phone.user.LoginActivity;
import com.zalveto.easmartpower.phone.user.PersonalPageActivity;
import com.zalveto.utils.SharedPre;
import com.zalveto.utils.TimeCounter;

import java.util.Date;

public class ActivityRegist extends BaseActivity implements View.OnClickListener, TopBarViewHolder.OnTopButtonClickedListener, EARegistPopup.IRegistSucessListener {
	
	private TopBarViewHolder topBar;
	private View imgRandomCodeContent;
	private EditText et_verify_randomNo;
	private ImageButton btn_verify_img;
	private String imgCode;
	private EditText et_phone_no, et_verify_no, et_password, et_pwdAgain;
	private TextView tv_next, tv_tip, btn_get_verify;
	private UserLoginPreferencesInfo loginInfo;
	private PreferenceUtil preferenceUtil;

	/**
	 * These values are read from the form at submit time. str_mobile and str_pwd are reused later
	 * by login and saveLoginInfo, so they still have to hold the registered credentials when the
	 * popup callbacks fire.
	 */
	private String str_mobile, str_pwd, str_pwd_again, str_verify, str_nike;
	private EARegistPopup eaRegistPopup;
	public static final String REGIST_MOBILE = "regist_mobile";
	public static final String REGIST_VERIFY = "regist_verify";
	private Date current_date;
	/**
	 * isRegist selects the screen mode. isDevice is set by the popup callbacks and decides, in
	 * gotoDeviceList, whether the personal page opens after the main list.
	 */
	private boolean isRegist = true, isDevice = true;
	public static final String SWITCHER = "switcher";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_s1);
		isRegist = getIntent().getBooleanExtra(SWITCHER, true);
		init();
	}

	private void init() {
		mContentView = (ViewGroup) findViewById(R.id.register_content);
		topBar = new TopBarViewHolder(this);
		topBar.setLeftTextContent(R.string.back);
		topBar.setRightBtnVisibility(View.GONE);
		if (isRegist) {
			topBar.setTitleContent(R.string.register);
		} else {
			topBar.setTitleContent(R.string.findpassword_btn_save);
		}
		topBar.setOnTopButtonClickedListener(this);
		tv_tip = (TextView) findViewById(R.id.tv_register_s1_tip);
		if (isRegist) {
			tv_tip.setVisibility(View.VISIBLE);
		} else {
			tv_tip.setVisibility(View.INVISIBLE);
		}
		et_phone_no = (EditText) findViewById(R.id.et_register_s1_phone_no);
		// 获取手机号码
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return an empty or short value, so only the last 11 characters are
		// kept. A 14-character value made of a 3-character prefix and 11 digits fills in just the
		// 11 digits. A value shorter than 11 throws inside the try and leaves the field empty.
		String PhoneNum = tm.getLine1Number();
		try {
			if (!TextUtils.isEmpty(PhoneNum)) {
				et_phone_no.setText(PhoneNum.substring(PhoneNum.length() - 11));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		et_password = (EditText) findViewById(R.id.et_reset_pwd);
		et_pwdAgain = (EditText) findViewById(R.id.et_register_pwd_again);
		et_verify_no = (EditText) findViewById(R.id.et_register_s1_verify_no);
		imgRandomCodeContent = findViewById(R.id.verify_randomCode);
		et_verify_randomNo = (EditText) findViewById(R.id.et_register_verifyRandomCode_input);
		btn_verify_img = (ImageButton) findViewById(R.id.abtain_verifyRandomCode_img);
		btn_verify_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshImgCode();
			}
		});
		btn_get_verify = (TextView) findViewById(R.id.btn_register_s1_verify_no);
		btn_get_verify.setOnClickListener(this);
		tv_next = (TextView) findViewById(R.id.btn_register_s1_next);
		tv_next.setOnClickListener(this);
		RelativeLayout agree = (RelativeLayout) findViewById(R.id.register_agree);
		// Registration shows the confirm-password field and the agreement link and hides the SMS
		// code controls; reset mode does the opposite.
		if (isRegist) {
			et_password.setHint(R.string.register_s2_setpwd);
			et_pwdAgain.setVisibility(View.VISIBLE);
			btn_get_verify.setVisibility(View.GONE);
			et_verify_no.setVisibility(View.GONE);
			tv_next.setText(R.string.user_register);
			agree.setVisibility(View.VISIBLE);
			TextView tv_paper = (TextView) findViewById(R.id.tv_register_s2_paper);
			tv_paper.setOnClickListener(this);
		} else {
			et_pwdAgain.setVisibility(View.GONE);
			btn_get_verify.setVisibility(View.VISIBLE);
			et_verify_no.setVisibility(View.VISIBLE);
			et_password.setHint(R.string.reset_pwd_tip);
			tv_next.setText(R.string.findpassword_btn_save);
			agree.setVisibility(View.INVISIBLE);
		}
		eaRegistPopup = new EARegistPopup(this, this);
		preferenceUtil = new PreferenceUtil(this);
		loginInfo = preferenceUtil.getLoginInfo();
		// Generates the first image code so imgCode is set before any check compares against it.
		refreshImgCode();
	}

	private void refreshImgCode() {
		// imgCode is read after the bitmap, and it is the value varifyRandomCode compares the
		// typed text with.
		btn_verify_img.setImageBitmap(ImageCodeUtil.getInstance().getBitmap());
		imgCode = ImageCodeUtil.getInstance().getCode();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initMessageHandler() {
		// Dispatches results from the verify, register, reset and login tasks. It also handles
		// message 2343, which operationDb posts when its database work fails.
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {
				int flag = msg.what;
				Bundle bd = msg.getData();
				String content = bd.getString("msg");
				switch (flag) {
					case ConstantInterface.PROGRESS_SHOW_NOPROGRESS: // start 操作开始
						showProgressDialog(bd);
						break;
	
					case ConstantInterface.GETCHECKCODE:// 验证码获取成功，开始倒计时
						dismissProgressDialog(content);
						// Counts successful code requests in SharedPre: 0 becomes 1, 1 becomes 2,
						// and 2 becomes 3 with a warning toast. At 3 the count stays, and
						// click_verify refuses further requests. The countdown starts in every
						// case.
						if (SharedPre.getClcikCount(ActivityRegist.this) == 0) {
							SharedPre.setClcikCount(ActivityRegist.this, 1);
						} else if (SharedPre.getClcikCount(ActivityRegist.this) == 1) {
							SharedPre.setClcikCount(ActivityRegist.this, 2);
						} else if (SharedPre.getClcikCount(ActivityRegist.this) == 2) {
							SharedPre.setClcikCount(ActivityRegist.this, 3);
							Toast.makeText(ActivityRegist.this,
									R.string.device_toast_checkcodethird,
									Toast.LENGTH_SHORT).show();
						}
						startCounter();
						break;
	
					case ConstantInterface.PROGRESS_SHOWMESSAGE:
						dismissProgressDialog(content);
						break;
	
					case ConstantInterface.NETWORK_ERROR:
						dismissProgressDialog(content);
						break;
	
					case ConstantInterface.FINDPASSWORD_SUCCESS:// 跳转到登录界面
						dismissProgressDialog(content);
						doStartActivity(ActivityRegist.this, LoginActivity.class, ActivityCodeUtil.ANIM_LEFT_RIGHT);
						break;
	
					case ConstantInterface.FINDPW_FAIL:
						dismissProgressDialog(content);
						break;
	
					case ConstantInterface.REGIST_SUCCESS:// 弹出注册成功窗口
						// A registration success shows no toast; the popup offers the next step,
						// and its callbacks trigger the login.
						disProgressDialogWithoutToast("");
						showWindow();
						break;
	
					case ConstantInterface.LOGIN_SUCCESS:// 登录成功
						// For a login success, the "msg" key holds a serialized JsonLoginRetInfo_v
						// rather than text.
						JsonLoginRetInfo_v retInfo_v = (JsonLoginRetInfo_v) bd
								.getSerializable("msg");
						disProgressDialogWithoutToast("");
						gotoDeviceList(retInfo_v);
						break;
	
					case ConstantInterface.LOGIN_FAIL:// 登录失败
						content = bd.getString("msg");
						dismissProgressDialog(content);
						// A failed login after registering sends the user to the login screen and
						// closes this one.
						loginFail();
						break;
	
					case ConstantInterface.REGIST_FAIL:
						content = bd.getString("msg");
						dismissProgressDialog(content);
						break;

					// Posted by operationDb when its database work throws; msg.obj holds the
					// exception message.
					case 2343:
						showToastMessage((String) msg.obj, Toast.LENGTH_SHORT);
						break;
				}
			}
			};
		}

	public void loginFail() {
		doStartActivity(this, LoginActivity.class);
		doFinish();
	}

	/**
	 * 跳转
	 */
	private void gotoDeviceList(JsonLoginRetInfo_v retInfo_v) {
		// User data is stored first so that the screens opened next see the new current user. When
		// isDevice is false, the personal page is started after the main list, so it appears on
		// top.
		updateUserInfo(retInfo_v);
		doStartActivity(this, MAppMainListActivity.class);
		if (!isDevice) {
			doStartActivity(this, PersonalPageActivity.class);
		}
	}

	/**
	 * 存储用户信息
	 */
	private void updateUserInfo(JsonLoginRetInfo_v retInfo_v) {
		String sessionId = retInfo_v.getSessionId();
		RoleEnum role;
		String userName;
		// An empty session id marks the login as a visitor, with the visitor role and a user name
		// taken from RoleEnum.visitor's value. Otherwise the account is a registered user named by
		// the returned mobile.
		if (TextUtils.isEmpty(sessionId)) {
			role = RoleEnum.visitor;
			userName = RoleEnum.visitor.getValue();
		} else {
			role = RoleEnum.register;
			userName = retInfo_v.getMobile();
		}
		UserVO curUser = new UserVO();
		curUser.setUserName(userName);
		curUser.setPassword(str_pwd);
		curUser.setEns(eaApp.getPhoneInfo().getImseCode());
		curUser.setRoleCode(role);
		curUser.setSessionId(sessionId);
		curUser.setPhoneNumber(retInfo_v.getMobile());
		curUser.setTitle(retInfo_v.getTitle());
		curUser.setSex(retInfo_v.getSex());
		// Binding is true only when the server returns the string "1".
		curUser.setBinding(retInfo_v.getIsBinding().equals("1") ? true : false);
		// setCurUser must run before saveLoginInfo, which reads the session id back through
		// eaApp.getCurUser().
		eaApp.setCurUser(curUser);
		str_nike = retInfo_v.getTitle();
		saveLoginInfo();
		operationDb(curUser);
		BaseAsyncTask.initUserInfo(curUser);
		// Visitors, identified by the visitor user name set above, get refreshNoTheme; all other
		// users get refreshTheme.
		if (curUser.getUserName().equals(RoleEnum.visitor.getValue())) {
			TempThemeFilter.refreshNoTheme(this);
		} else {
			TempThemeFilter.refreshTheme(this);
		}
	}

	public void saveLoginInfo() {
		// Remember and auto-login are both switched on. The user name saved is the mobile typed
		// into the form, not the name derived in updateUserInfo.
		loginInfo.setRember(true);
		loginInfo.setAutoLogin(true);
		loginInfo.setUserName(str_mobile);
		loginInfo.setPassword(str_pwd);
		loginInfo.setSessionId(eaApp.getCurUser().getSessionId());
		loginInfo.setUserMobile(str_mobile);
		loginInfo.setUserNike(str_nike);
		preferenceUtil.save(loginInfo);
	}

	/**
	 * 存储本地信息
	 * 
	 * @param curUser
	 */
	public void operationDb(UserVO curUser) {
		UserController controller = new UserController(this);
		UserThemeController themeController = new UserThemeController(this);
		// Inserts the user when no row exists for that name and updates it otherwise. It then
		// creates a theme row with the Red theme if the user has none; an existing theme row is
		// left unchanged.
		if (curUser.getUserName() != null) {
			UserVO vo = controller.getUserInfo(curUser.getUserName());
			try {
				if (vo == null) {
					controller.insertUserInfo(curUser);
				} else {
					controller.updateUser(curUser);
				}
				UserThemeVO themeVo = themeController.getThemeInfo(curUser
						.getUserName());
				if (themeVo == null) {
					UserThemeVO newThemeVo = new UserThemeVO();
					newThemeVo.setUserName(curUser.getUserName());
					newThemeVo.setCurTheme(String
							.valueOf(EAThemeEnum.Red.getValue()));
					themeController.insertThemeInfo(newThemeVo);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 2343;
				msg.obj = e.getMessage();
				m_handler.sendMessage(msg);
			}
		}
	}

	public void showWindow() {
		eaRegistPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onLeftImgBtnClicked() {
		// Closes the keyboard before finishing; this is the back action from the top bar.
		hideSoftInputWindow();
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onLeftTextBtnClicked() {
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_s1_verify_no:// 验证码获取
			click_verify();
			break;
		case R.id.btn_register_s1_next:// 下一步
			click_next();
			break;
		case R.id.tv_register_s2_paper:// 阅读软件协议
			doStartActivity(this, ClauseActivity.class);
			break;
		default:
			break;
		}
	}

	private void click_verify() {
		str_mobile = et_phone_no.getText().toString();
		if (RegularValidUtil.isMobileNO(str_mobile)) {
			if (varifyRandomCode()) {
				current_date = new Date();
				if (current_date != null) {
					// The phone number and image code are checked first, and a failed image check
					// shows its own toast. A request made during hour 23 resets the SharedPre
					// counter to 0. A count of 3 then blocks the request with a toast instead of
					// calling getCode.
					if (current_date.getHours() >= 23) {
						SharedPre.setClcikCount(this, 0);
					}
					if (SharedPre.getClcikCount(ActivityRegist.this) == 3) {
						Toast.makeText(this, R.string.device_toast_changefinish,
								Toast.LENGTH_SHORT).show();
					} else {
						getCode();
					}
				} else {
					Toast.makeText(ActivityRegist.this,
							getString(R.string.m_regist_check_network),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			showToastMessage(R.string.device_toast_inputrightnumber,
					Toast.LENGTH_SHORT);
		}
	}

	private boolean varifyRandomCode() {
		boolean isSuccess = false;
		String randomCode = et_verify_randomNo.getText().toString();
		// An empty input and a mismatch each show their own toast and return false. The comparison
		// with imgCode is case-sensitive, and the image is not regenerated after a failed attempt.
		if (TextUtils.isEmpty(randomCode)) {
			showToastMessage(getString(R.string.m_regist_check_code),
					Toast.LENGTH_SHORT);
			et_verify_randomNo.requestFocus();
		} else if (!imgCode.equals(randomCode)) {
			showToastMessage(getString(R.string.m_regist_check_code_wrong),
					Toast.LENGTH_SHORT);
			et_verify_randomNo.requestFocus();
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	private void getCode() {
		// Registration asks GetVerifyTask, with an extra "02" argument; reset mode uses
		// GetForgetVerifyTask. Either task reports back to m_handler.
		if(isRegist){
			GetVerifyTask verifyTask = new GetVerifyTask(this, m_handler);
			verifyTask.execute(str_mobile, "4", "02");
		}else{
			GetForgetVerifyTask forgetVerifyTask = new GetForgetVerifyTask(this, m_handler);
			forgetVerifyTask.execute(str_mobile, "4");
		}
	}

	private void click_next() {
		str_mobile = et_phone_no.getText().toString();
		// The phone number is validated before either mode, so click_regist and resetPwd both work
		// with a mobile that passed isMobileNO.
		if (!RegularValidUtil.isMobileNO(str_mobile)) {
			showToastMessage(R.string.tip_register_phoneno_error,
					Toast.LENGTH_SHORT);
			et_phone_no.requestFocus();
		} else {
			if (isRegist) {
				click_regist();
			} else {
				resetPwd();
			}
		}
	}

	private void click_regist() {
		if (et_password.getText() != null)
			str_pwd = et_password.getText().toString();
		if (et_pwdAgain.getText() != null)
			str_pwd_again = et_pwdAgain.getText().toString();
		// Checks run in this order and stop at the first failure, focusing the offending field:
		// password empty, password shorter than 6, confirmation empty, confirmation shorter than
		// 6, mismatch. The image code is checked last.
		if (str_pwd == null || str_pwd.equals("")) {
			showToastMessage(R.string.check_password, Toast.LENGTH_SHORT);
			et_password.requestFocus();
		} else if (str_pwd.length() < 6) {
			showToastMessage(R.string.tip_register_pwd_length,
					Toast.LENGTH_SHORT);
			et_password.requestFocus();
		} else if (str_pwd_again == null || str_pwd_again.equals("")) {
			showToastMessage(R.string.register_pwd_again_empty,
					Toast.LENGTH_SHORT);
			et_pwdAgain.requestFocus();
		} else if (str_pwd_again.length() < 6) {
			showToastMessage(R.string.tip_register_pwd_length,
					Toast.LENGTH_SHORT);
			et_pwdAgain.requestFocus();
		} else if (!str_pwd_again.equals(str_pwd)) {
			showToastMessage(R.string.register_pwd_again_error,
					Toast.LENGTH_SHORT);
			et_pwdAgain.requestFocus();
		} else {
			if (varifyRandomCode()) {
				RegistTask registTask = new RegistTask(this, m_handler);
				// The nickname is "eading_" plus the last four characters of the mobile, so a
				// number ending 5678 gives "eading_5678". str_verify is assigned only in resetPwd,
				// so here it holds whatever that left, initially null.
				registTask.execute(str_mobile, str_verify, str_pwd, "eading_"
						+ str_mobile.substring(str_mobile.length() - 4), "no",
						"02", eaApp.getPhoneInfo().getImseCode(), "4", "1");
			}
		}
	}

	private void resetPwd() {
		str_verify = et_verify_no.getText().toString();
		// The SMS code is required before the password is read. The password rule is the same
		// minimum of 6 characters as in registration, and the image code is again checked last.
		if (str_verify == null || str_verify.equals("")) {
			showToastMessage(R.string.check_checkcode, Toast.LENGTH_SHORT);
			et_verify_no.requestFocus();
		} else {
			if (et_password.getText() != null)
				str_pwd = et_password.getText().toString();
			if (str_pwd == null || str_pwd.equals("")) {
				showToastMessage(R.string.check_password, Toast.LENGTH_SHORT);
				et_password.requestFocus();
			} else if (str_pwd.length() < 6) {
				showToastMessage(R.string.tip_register_pwd_length,
						Toast.LENGTH_SHORT);
				et_password.requestFocus();
			} else {
				if (varifyRandomCode()) {
					ResetPwdTask pwdTask = new ResetPwdTask(this, m_handler);
					pwdTask.execute(str_mobile, str_verify, str_pwd);
				}
			}
		}
	}

	private void startCounter() {
		// Marks a verification as pending in SharedPre and disables the button. TimeCounter runs
		// 120000 ms in 1000 ms steps, a 120-second countdown shown on btn_get_verify.
		SharedPre.setVerifing(this, true);
		TimeCounter tc = new TimeCounter(this, btn_get_verify, 120000, 1000);
		tc.start();
		btn_get_verify.setClickable(false);
	}

	@SuppressWarnings("unused")
	private void releaseCounter() {
		SharedPre.setVerifing(this, false);
		btn_get_verify.setText(R.string.register_s1_btn_verify_no);
		btn_get_verify.setClickable(true);
	}

	@Override
	public void go2Personal() {
		// Popup callback that logs in with the new credentials; because isDevice is false, the
		// personal page opens after the main list.
		isDevice = false;
		login();
	}

	@Override
	public void autoLogin() {
		// Runs the same login, but the flow lands on the main list only.
		isDevice = true;
		login();
	}

	private void login() {
		// Logs in with the mobile and password kept from the registration form, passing the
		// phone's IMSE code as the user id argument.
		String UserId = eaApp.getPhoneInfo().getImseCode();
		LoginAsyncTask task = new LoginAsyncTask(this, m_handler);
		task.execute(str_mobile, str_pwd, UserId);
	}
}
