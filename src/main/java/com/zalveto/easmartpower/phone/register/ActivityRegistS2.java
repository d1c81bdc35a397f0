/*
 * Runs the second registration step: it takes the mobile number and verification code passed in
 * the starting intent, checks the nickname, password and terms checkbox, and sends a RegistTask.
 * Results come back as messages to m_handler. On registration success a popup is shown, and its
 * two callbacks set isDevice and then log in with the new mobile and password. A successful login
 * stores the user in the app, the preferences and the database, then opens the main list, plus the
 * personal page when isDevice is false. A failed login opens the login screen, and a failed
 * registration closes this screen.
 */
package com.zalveto.easmartpower.phone.register;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.zalveto.asynctask.register.RegistTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.PreferenceUtil;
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

public class ActivityRegistS2 extends BaseActivity implements View.OnClickListener,
        TopBarViewHolder.OnTopButtonClickedListener, CompoundButton.OnCheckedChangeListener,
        EARegistPopup.IRegistSucessListener {

	private EditText et_nick, et_pwd;
	private CheckBox cb_male, cb_female, cb_accept;
	private TextView tv_paper, tv_regist;
	private TopBarViewHolder topBar;

	/**
	 * ismale starts true to match the male default, and accept stays false until the terms
	 * checkbox reports a check, so registration is blocked until then.
	 */
	private boolean ismale = true, accept = false;

	/**
	 * str_mobile and str_verify come from the intent in onCreate; str_nick and str_pwd are filled
	 * by click_regist, and login and saveLoginInfo reuse str_pwd later.
	 */
	private String str_mobile, str_verify, str_nick, str_pwd;

	private EARegistPopup eaRegistPopup;  // popWindow
	private PreferenceUtil preferenceUtil;// 用户登录信息
	private UserLoginPreferencesInfo loginInfo;
	
	/**
	 * Read by gotoDeviceList after login, so go2Personal and autoLogin must set it before calling
	 * login.
	 */
	private boolean isDevice=true;  //默认通过设备登录

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_s2);
		// Both extras may be null if the caller omitted them; they are passed unchecked to
		// RegistTask and LoginAsyncTask.
		str_mobile = getIntent().getStringExtra("regist_mobile");
		str_verify = getIntent().getStringExtra("regist_verify");
		init();

		// ==============登录参数的初始化
		preferenceUtil = new PreferenceUtil(this);
		loginInfo = preferenceUtil.getLoginInfo();

		// Built after init so that showWindow can anchor the popup on mContentView, which init
		// assigns; this activity is also the popup's success listener.
		eaRegistPopup = new EARegistPopup(this, this);

	}

	/*
	 * 初始化 TopBar Layout 元件
	 */
	private void init() {
		mContentView = (ViewGroup) findViewById(R.id.l_register_s2_main);
		// top bar
		topBar = new TopBarViewHolder(this);
		topBar.setLeftTextContent(R.string.back);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.register);

		topBar.setOnTopButtonClickedListener(this);

		et_nick = (EditText) findViewById(R.id.et_register_s2_nickname);
		et_pwd = (EditText) findViewById(R.id.et_register_s2_pwd);
		cb_male = (CheckBox) findViewById(R.id.cb_register_s2_male);
		// The gender boxes use click listeners, so onClick keeps exactly one of them checked, like
		// a radio pair.
		cb_male.setOnClickListener(this);
		cb_female = (CheckBox) findViewById(R.id.cb_register_s2_female);
		cb_female.setOnClickListener(this);
		cb_accept = (CheckBox) findViewById(R.id.cb_register_s2_accept);
		cb_accept.setOnCheckedChangeListener(this);

		tv_paper = (TextView) findViewById(R.id.tv_register_s2_paper);
		tv_paper.setOnClickListener(this);
		tv_regist = (TextView) findViewById(R.id.tv_register_s2_register);
		tv_regist.setOnClickListener(this);
	}

	/*
	 * 顶部导航栏 事件 实现 TopBarViewHolder.OnTopButtonClickedListener
	 */
	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onLeftTextBtnClicked() {
		finish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightTextBtnClicked() {
	}

	/*
	 * Layout 元件 事件 实现 View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_register_s2_male:
			ismale = true;
			cb_male.setChecked(true);
			cb_female.setChecked(false);
			break;
		case R.id.cb_register_s2_female:
			ismale = false;
			cb_male.setChecked(false);
			cb_female.setChecked(true);
			break;
		case R.id.tv_register_s2_paper:
			doStartActivity(this, ClauseActivity.class);
			break;
		case R.id.tv_register_s2_register: // 注册点击
			click_regist();
			break;
		default:
			break;
		}
	}

	/**
	 * 消息处理
	 */
	@Override
	protected void initMessageHandler() {
		// Runs every result of the registration and login tasks; each case first closes the
		// progress dialog, some with a toast of the "msg" string, before moving on.
		m_handler = new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				String info = "";
				Bundle b = msg.getData();
				switch (msg.what) {
				case ConstantInterface.LOGIN_FAIL:
					info = b.getString("msg");
					dismissProgressDialog(info);
					loginFail();
					break;
				case ConstantInterface.LOGIN_SUCCESS:
					JsonLoginRetInfo_v retInfo = (JsonLoginRetInfo_v) b.getSerializable("msg");
					disProgressDialogWithoutToast("");
					gotoDeviceList(retInfo);
					break;
				case ConstantInterface.REGIST_SUCCESS:
					disProgressDialogWithoutToast("");
					showWindow();
					break;
				case ConstantInterface.REGIST_FAIL:
					info = b.getString("msg");
					dismissProgressDialog(info);
					doFinish();
					setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
					break;
				case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
					showProgressDialog(b);
					break;
				case ConstantInterface.NETWORK_ERROR:
					info = b.getString("msg");
					dismissProgressDialog(info);
					break;
				// Sent by operationDb when a database step throws; the exception text arrives in
				// msg.obj rather than in the bundle.
				case 2343:
					showToastMessage((String) msg.obj, Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			}
		};
	}

	/* ********************************* *
	 * 默认 用注册的账户 登录
	 * ********************************* */
	private void login() {
		// The phone code becomes the third task argument, after the mobile and the password typed
		// on this screen.
		String userId = eaApp.getPhoneInfo().getImseCode();
		LoginAsyncTask loginTask = new LoginAsyncTask(this, m_handler);
		loginTask.execute(new String[] { str_mobile, str_pwd, userId });
	}

	/**
	 * 登录失败
	 */
	public void loginFail() {
		doStartActivity(this, LoginActivity.class);
		doFinish();
	}

	/**
	 * 默认 登录成功后 的操作
	 */
	private void gotoDeviceList(JsonLoginRetInfo_v retInfo) {
		// With a null retInfo, updateUserInfo still receives it and dereferences it.
		String sessionId = "";
		if (retInfo != null)
			sessionId = retInfo.getSessionId();
		// 登录成功后 将相关信息保存 to UserInfo(Map) LoginInfo(preference)
		updateUserInfo(retInfo);
		
		doStartActivity(this, MAppMainListActivity.class);
		// The personal page is started after the main list, so it sits on top, and the main list
		// stays below it when it is closed.
		if (!isDevice) {
			doStartActivity(this, PersonalPageActivity.class);
		}
		doFinish();
	}

	/**
	 * 登录成功后，将用户信息、登录信息更新到db和preference中
	 * 
	 * @param retInfo
	 *            用户信息
	 */
	private void updateUserInfo(JsonLoginRetInfo_v retInfo) {
		String userName;
		String sessionId = retInfo.getSessionId();
		RoleEnum role = null;
		// An empty session id marks a visitor: the user name becomes the visitor enum value, and
		// that same value later selects refreshNoTheme instead of refreshTheme.
		if (TextUtils.isEmpty(sessionId)) {
			role = RoleEnum.visitor;
			userName = RoleEnum.visitor.getValue();
		} else {
			role = RoleEnum.register;
			userName = retInfo.getMobile();
		}
		UserVO curUser = new UserVO();
		curUser.setUserName(userName);
		curUser.setPassword(str_pwd);
		curUser.setEns(eaApp.getPhoneInfo().getImseCode());
		curUser.setRoleCode(role);
		curUser.setSessionId(sessionId);
		curUser.setPhoneNumber(retInfo.getMobile());
		curUser.setTitle(retInfo.getTitle());
		curUser.setSex(retInfo.getSex());
		// Binding is true only when the server returns exactly the string "1".
		curUser.setBinding(retInfo.getIsBinding().equals("1"));
		eaApp.setCurUser(curUser);

		// Preferences are written first, then the database, then BaseAsyncTask gets the user that
		// later tasks will use.
		saveLoginInfo(sessionId);
		operationDb(curUser);
		BaseAsyncTask.initUserInfo(curUser);

		if (curUser.getUserName().equals(RoleEnum.visitor.getValue())) {
			TempThemeFilter.refreshNoTheme(this);
		} else
			TempThemeFilter.refreshTheme(this);
	}

	// 保存成功登录Login信息
	public void saveLoginInfo(String sessionId) {
		// Always true here, so the password is always stored, and the else branch never runs.
		boolean isRemeber = true;// 是否记住密码
		loginInfo.setRember(isRemeber);
		loginInfo.setAutoLogin(false);// 是否自动登录
		// Stores the registration mobile, not the user name chosen in updateUserInfo, so a visitor
		// login still saves the mobile.
		loginInfo.setUserName(str_mobile);
		loginInfo.setSessionId(sessionId);
		if (isRemeber) {
			loginInfo.setPassword(str_pwd);
		} else {
			loginInfo.setPassword("");
		}
		preferenceUtil.save(loginInfo);
	}

	public void operationDb(UserVO curUser) {
		UserController userController = new UserController(this);
		UserThemeController themeCtrl = new UserThemeController(this);

		// A user row is inserted if none exists for this name and updated otherwise. A theme row
		// is only created when missing, starting on Red, so an existing theme choice is kept.
		if (curUser.getUserName() != null) {
			UserVO vo = userController.getUserInfo(curUser.getUserName());
			try {
				if (vo == null) {
					userController.insertUserInfo(curUser);
				} else {
					userController.updateUser(curUser);
				}
				UserThemeVO themeVo = themeCtrl.getThemeInfo(curUser.getUserName());
				if (themeVo == null) {
					themeVo = new UserThemeVO();
					themeVo.setUserName(curUser.getUserName());
					themeVo.setCurTheme(EAThemeEnum.Red.getValue() + "");
					themeCtrl.insertThemeInfo(themeVo);
				}
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 2343;
				msg.obj = e.getMessage();
				m_handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_register_s2_male:
			ismale = true;
			cb_male.setChecked(true);
			cb_female.setChecked(false);
			break;
		case R.id.cb_register_s2_female:
			ismale = false;
			cb_male.setChecked(false);
			cb_female.setChecked(true);
			break;
		// Only the terms box registers this listener, so accept follows its current state.
		case R.id.cb_register_s2_accept:
			accept = cb_accept.isChecked();
			break;
		default:
			break;
		}

	}

	/****************
	 * 显示 PopWindow
	 ***************/
	public void showWindow() {
		eaRegistPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast. For
	 * example, nick "A" fails the length check; nick "Al" with password "12345" fails the
	 * 6-character check; "Al" with "123456" and the box unchecked gets the accept tip.
	 */
	private void click_regist() {
		String str_gender = "";
		if (ismale)
			str_gender = "男";
		else
			str_gender = "女";
		if (et_nick.getText() != null)
			str_nick = et_nick.getText().toString();
		if (et_pwd.getText() != null)
			str_pwd = et_pwd.getText().toString();

		if (str_nick != null && !str_nick.equals("")) {
			if (str_nick.length() < 2) {
				showToastMessage(R.string.tip_register_nick_length, Toast.LENGTH_SHORT);
			} else {
				if (str_pwd != null && !str_pwd.equals("")) {
					if (str_pwd.length() < 6) {
						showToastMessage(R.string.tip_register_pwd_length, Toast.LENGTH_SHORT);
					} else {
						if (!accept) // 接受
							showToastMessage(R.string.tip_register_accept, Toast.LENGTH_SHORT);
						else {
							RegistTask registTask = new RegistTask(this, m_handler);
							// Nine positional strings in this order: mobile, verify code,
							// password, nickname, gender text, "02", phone code, "4", "1".
							registTask.execute(new String[] { str_mobile, str_verify, str_pwd, str_nick, str_gender,
									"02", eaApp.getPhoneInfo().getImseCode(), "4", "1", });
						}
					}
				} else
					showToastMessage(R.string.tip_register_pwd_empty, Toast.LENGTH_SHORT);
			}
		} else
			showToastMessage(R.string.tip_register_nick_empty, Toast.LENGTH_SHORT);

	}

	@Override
	public void go2Personal() {
		// Setting isDevice to false makes gotoDeviceList also open the personal page after login.
		isDevice=false;
		login();
	}

	@Override
	public void autoLogin() {
		isDevice=true;
		login();
		
	}
}
