/*
 * Runs the login screen. init restores the saved user name, password and checkbox state from
 * PreferenceUtil and shows the avatar stored locally or a default one. On first run an overlay
 * keeps every control disabled until it is tapped. login validates the lock state and the fields,
 * then builds a canned result in test mode or starts LoginAsyncTask. Results come back through
 * m_handler. On success, updateUserInfo builds the current UserVO, saves the login preferences,
 * writes the database rows, refreshes the theme and opens the main list. On failure the password
 * and both flags are cleared.
 */
package com.zalveto.easmartpower.phone.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageLoad;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.PictureUtil;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.UserHeadTemplet;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.TopContentViewHolder;
import com.zalveto.controller.user.UserController;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.phone.register.ActivityRegist;

import java.util.Date;
import java.util.List;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * The background view that recyleBitmap releases and sets to null on destroy.
	 */
	private View loginRecyleContent;
	private ImageView login_usericon;
	private TextView forgetpw;
	private TextView login_userrealname;
	private CheckBox remeberpw;
	private TextView login;
	private EditText username;
	private EditText password;
	private CheckBox autologin;
	private ImageLoad imageLoad;//获取头像信息
	/**
	 * These two fields mirror the two checkboxes. onClick keeps the rule that auto-login being on
	 * implies remember-password is on.
	 */
	private boolean isRemeber;
	private boolean isAutologin;
	private TextView register;
	private String mSessionId;// 成功登陆时，服务端返回的客户端标识
	private String user_name;// 注册用户号码/邮箱名称
	private String user_pw;// 注册
	private PreferenceUtil preferenceUtil;
	/**
	 * Loaded once in init, changed field by field in saveLoginInfo, and written back through
	 * preferenceUtil.save.
	 */
	private UserLoginPreferencesInfo loginInfo;
	private UserController controller;
	private UserImageController imController;
	private UserThemeController themeController;
	private TopBarViewHolder topBar;
	private	Bitmap defaultHead;
	
	//第一次引导界面，
	private PreferenceUtil preUtil;
	private TopContentViewHolder topContentHolder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it precedes super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
	}

	/**
	 * 获取用户头像信息
	 */
	public void getuserHead(String username){
		UserImageVO imageVo=null;
		//每次更换页面，重获取账户
		UserController controller = new UserController(this);
		 UserVO userVo =  controller.getUserInfo(username);
		 if(userVo!=null){
			 login_userrealname.setText(userVo.getTitle());
			 String userEmail=userVo.getUserName();
			 imageVo=imController.findUserImagepath(userEmail);
		 }
		if(imageVo!=null){
			String  imagepath=imageVo.getUserImagepath();
			Bitmap bm=UserHeadTemplet.getUserHead(imagepath,this);
			if(bm!=null){
				login_usericon.setImageBitmap(PictureUtil.getPersonalhead(bm));
			}else{
				bm=ImageSave.getDiskBitmap(imagepath);
				if(bm != null){
					login_usericon.setImageBitmap(PictureUtil.getPersonalhead(bm));
				}else{
					defaultHead();
				}
			}
		}else{
			defaultHead();
		}
	}

	/**
	 * Decodes the bundled default avatar again on every call and keeps the last one in the
	 * defaultHead field.
	 */
	public void defaultHead() {
		defaultHead=BitmapFactory.decodeResource(getResources(),R.drawable.v12_user_defaulthead);
		login_usericon.setImageBitmap(PictureUtil.getPersonalhead(defaultHead));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back calls exit() and returns false instead of finishing the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Android calls this only for touches that no view consumed, so tapping empty space hides the
	 * soft keyboard. Both the focus and its window token are checked because
	 * hideSoftInputFromWindow needs a token.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	     //当第一次触碰屏幕时
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			System.out.println("down");
			//获取当前的焦点
			if(getCurrentFocus() != null &&getCurrentFocus().getWindowToken()!=null){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} 
		return super.onTouchEvent(event);
	}
	
	public void init() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if(!sp.getString("user_id", "").equals("") && sp.getString("user_id", "") != null){
        	sp.getString("user_id", "");
        }
		preferenceUtil = new PreferenceUtil(this);
		imController = new UserImageController(this);
		topBar = new TopBarViewHolder(this);
		topBar.setTitleContent(R.string.user_login);
		topBar.setRightImgBtnVisibility(View.GONE);//隐藏
		topBar.setLeftBtnVisibility(View.GONE);// 隐藏头像显示的图标
		//第一次登陆显示的背景
		topContentHolder = new TopContentViewHolder(this);
		login_usericon = (ImageView) findViewById(R.id.login_usericon);
		forgetpw = (TextView) findViewById(R.id.forgetpw);
		login_userrealname = (TextView) findViewById(R.id.login_userrealname);
		remeberpw = (CheckBox) findViewById(R.id.login_remeberpw);
		login = (TextView) findViewById(R.id.login);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		autologin = (CheckBox) findViewById(R.id.login_autologin);
		register = (TextView) findViewById(R.id.register);
		loginRecyleContent = findViewById(R.id.login_bg_content);
        
		login.setOnClickListener(this);
		forgetpw.setOnClickListener(this);
		remeberpw.setOnClickListener(this);
		autologin.setOnClickListener(this);
		register.setOnClickListener(this);
		// The password field is empty unless remember was on at the last save, because
		// saveLoginInfo stores "" in that case.
		loginInfo = preferenceUtil.getLoginInfo();
		username.setText(loginInfo.getUserName());
		password.setText(loginInfo.getPassword());
		if(!TextUtils.isEmpty(loginInfo.getUserName())){
			getuserHead(loginInfo.getUserName());
		}else{
			defaultHead();
		}
		isRemeber = loginInfo.isRember();
		remeberpw.setChecked(isRemeber);
		isAutologin = loginInfo.isAutoLogin();
		autologin.setChecked(isAutologin);

		// isInit(4) is read before saveFlag(4) writes the flag, so the check sees the state from
		// before this launch. When it returns true, the overlay listener is attached and
		// completeInit(false) disables the form until the overlay is tapped.
		preUtil = new PreferenceUtil(this);
        boolean isInit = preUtil.isInit(4);
        preUtil.saveFlag(4);
        if(isInit){
        	topContentHolder.setImgClickListener(imgClickListener);
        	completeInit(false);
        }
	}
	
	/**
	 * A field initializer, so it already exists when init attaches it during onCreate. Either kind
	 * of tap on the overlay finishes first-run setup.
	 */
	TopContentViewHolder.OnTopContentImgClickListener imgClickListener = new TopContentViewHolder.OnTopContentImgClickListener(){
		@Override
		public void onImageClicked() {
			completeInit(true);
		}
		@Override
		public void onContentClicked() {
			completeInit(true);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_remeberpw:// 记住密码
			// Trace with both boxes on: remember flips to false, then the block below clears both.
			// While auto-login is on, any tap on remember therefore turns both off.
			isRemeber = !isRemeber;
			remeberpw.setChecked(isRemeber);
			if (isAutologin) {// 设置自动登录时，同时需记住密码
				remeberpw.setChecked(false);
				autologin.setChecked(false);
				isRemeber = false;
				isAutologin = false;
			}
			break;
		case R.id.login_autologin:// 自动登录
			// Turning auto-login on also forces remember on, which keeps the rule that auto-login
			// implies remember. Turning auto-login off leaves remember as it was.
			if (isAutologin) {
				autologin.setChecked(false);
				isAutologin = false;
			} else {
				remeberpw.setChecked(true);
				autologin.setChecked(true);
				isAutologin = true;
				isRemeber = true;
			}
			break;
		case R.id.login:// 登陆
			login();
			break;
		case R.id.register:// 跳转到注册页
			// Registration and password recovery both open ActivityRegist. The "switcher" extra
			// tells them apart: true for registering, false for recovery.
			Intent it = new Intent(LoginActivity.this, ActivityRegist.class);
			it.putExtra("switcher", true);
			startActivity(it);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.forgetpw:// 找回登陆密码
			Intent it2 = new Intent(LoginActivity.this, ActivityRegist.class);
			it2.putExtra("switcher", false);
			startActivity(it2);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		recyleBitmap();
	}
	
	/**
	 * A result for request code 5 is treated as the end of first-run setup. It hides the overlay
	 * and enables the form.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			completeInit(true);
			break;
		}
	}
	
	/**
	 * 用户登陆
	 * 只需要用户名和密码，其余信息在客户端获取
	 */
	public void login() {
		//判断密码锁定的状态
		boolean isValid = preferenceUtil.isValid();
		// When preferenceUtil reports the login as not valid, only the lock toast is shown and the
		// fields are not even read.
		if (!isValid) {
			showToastMessage(R.string.user_login_maxnum, Toast.LENGTH_SHORT);
			return;
		}else {
			user_name = username.getText().toString();
			user_pw = password.getText().toString();
			// Checks run in this order: empty name, empty password, password shorter than 6. Only
			// the first failure is toasted.
			if (TextUtils.isEmpty(user_name)) {
				Toast.makeText(this, R.string.input_username,
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(user_pw)) {
				Toast.makeText(this, R.string.input_password,
						Toast.LENGTH_SHORT).show();
			} else if(user_pw.length() < 6){
				Toast.makeText(this, R.string.check_password_length, Toast.LENGTH_SHORT).show();
			}else {
			//测试模拟登录
				if (eaApp.isModingTest()){
					JsonLoginRetInfo_v retInfo = new JsonLoginRetInfo_v();
					retInfo.setTitle("test");
					retInfo.setSex("男");
					retInfo.setEmail("test@demo.example");
					retInfo.setMobile("13000000000");
					retInfo.setIsBinding("1");
					retInfo.setSessionId("");
					gotoNextActivity(retInfo);					
				}else{
			//真实登录
					startLogin(user_name ,user_pw, getLoginUserId());
				}
			}
		}
	}

	/**
	 * 获取百度的UserId
	 * @return
	 */
	public String getLoginUserId() {
		
		// Returns the "user_id" stored in a private preferences file. If none is stored, it falls
		// back to the phone's getImseCode value.
		SharedPreferences shareUserId = getSharedPreferences("BAIDUUSER",	Context.MODE_PRIVATE);
		return shareUserId.getString("user_id",	eaApp.getPhoneInfo().getImseCode());
	}
	
	private void startLogin(String userName, String pwd, String clientId) {
		LoginAsyncTask task = new LoginAsyncTask(LoginActivity.this, m_handler);
		// LoginAsyncTask receives its arguments by position: name, password, client id. It reports
		// back through m_handler.
		task.execute(new String[]{userName, pwd, clientId});
	}
	
	/**
	 * 保存登录信息
	 */
	public void saveLoginInfo() {
		// 「自动登录」和「记住密码」按用户的选择保存
		loginInfo.setRember(isRemeber);
		// The password is stored only when remember is on; otherwise "" replaces any saved one.
		// The session id written here comes from mSessionId, so callers must set that field first.
		loginInfo.setAutoLogin(isAutologin);
		loginInfo.setUserName(user_name);
		loginInfo.setSessionId(mSessionId);
		if (isRemeber)
			loginInfo.setPassword(user_pw);
		else
			loginInfo.setPassword("");
		preferenceUtil.save(loginInfo);
	}

    /**
     * 用户登陆成功，转至下一个Activity
     */
	protected void gotoNextActivity(JsonLoginRetInfo_v retInfo) {
		if (retInfo != null) {
			retInfo.getSessionId();
		}

		// updateUserInfo must finish before the main list opens, because it sets eaApp's current
		// user and saves the login state.
		updateUserInfo(retInfo);

		doStartActivity(LoginActivity.this, MAppMainListActivity.class);
		doFinish();
	}

	/**
	 * 用户登陆成功后，转至handler主界面
	 */
	protected void gotoMainActivity() {
		//避免未刷新数据时点击设备无反应
		List<DeviceInfoVO> deviceList = eaApp.getDeviceList();
		// Index 0 is selected only when the device list is non-empty. An empty list leaves the
		// selection unchanged. This method finishes the screen without starting any activity.
		if(deviceList.size() > 0){
			eaApp.setCurSelectedIndex(0);
		}
		doFinish();
	}

	@SuppressWarnings("unused")
	private void refreshDeviceInfoStart() {

	}

	private void updateUserInfo(JsonLoginRetInfo_v retInfo) {
		RoleEnum role;
		String userName;
		String sessionId = retInfo.getSessionId();

		// 以游客身份访问时，sessionId为空
		if (TextUtils.isEmpty(sessionId)) {
			role = RoleEnum.visitor;
			userName = RoleEnum.visitor.getValue();
		} else {
			role = RoleEnum.register;
			userName = retInfo.getMobile();
			//获取用户的服务器头像
			 getSerHead(sessionId,userName);
		}
		UserVO curUser = new UserVO();
		curUser.setUserName(userName);
		curUser.setPassword(user_pw);
		curUser.setEns(eaApp.getPhoneInfo().getImseCode());
		curUser.setRoleCode(role);
		curUser.setSessionId(sessionId);
		curUser.setPhoneNumber(retInfo.getMobile());
		curUser.setTitle(retInfo.getTitle());
		curUser.setSex(retInfo.getSex());
		// Binding is true only when the server returns exactly "1". Any other string gives false.
		curUser.setBinding(retInfo.getIsBinding().equals("1"));
		curUser.setEmail(retInfo.getEmail());

		eaApp.setCurUser(curUser);
		// mSessionId must be set before saveLoginInfo, which persists it.
		mSessionId = sessionId;
		saveLoginInfo();
		//跟新数据库
		operationDb(curUser);
		//初始化本地用户信息
		BaseAsyncTask.initUserInfo(curUser);
		
		//更新主题
		if(curUser.getUserName().equals(RoleEnum.visitor.getValue())){
			TempThemeFilter.refreshNoTheme(this);
		}else{
			TempThemeFilter.refreshTheme(this);
		}

	}
	//更新数据库信息
	public void operationDb(UserVO curUser) {
		controller = new UserController(LoginActivity.this);
		themeController = new UserThemeController(LoginActivity.this);
        if(curUser.getUserName()!=null){
        	//查询数据库是否存在
        	UserVO  vo= controller.getUserInfo(curUser.getUserName());
        	try {
        		//数据库不存在，添加
	        	if(vo==null){
	        		controller.insertUserInfo(curUser);
	        	}else {
	        		controller.updateUser(curUser);
				}
	        	//查询主题
	        	UserThemeVO themeVo = themeController.getThemeInfo(curUser.getUserName());
	        	if(themeVo == null){
	        		themeVo = new UserThemeVO();
	        		themeVo.setUserName(curUser.getUserName());
	        		// The theme value is stored as a string, so the enum's value is concatenated
	        		// with "".
	        		themeVo.setCurTheme(EAThemeEnum.Red.getValue()+"");
		        	themeController.insertThemeInfo(themeVo);
	        	}
			} catch (Exception e) {
				  Message msg = new Message();
				  msg.what=2343;
				  msg.obj=e.getMessage();
				  m_handler.sendMessage(msg);
			}
        }
	}
	//释放资源
	protected void recyleBitmap() {
		// Every exception is swallowed so that onDestroy always completes. Each step stops at the
		// first failure.
		try{
			loginRecyleContent.setBackgroundDrawable(null);
			loginRecyleContent = null;
			topContentHolder.recyleBitmap();
			System.gc();
		}catch(Exception e){
		}
	}
	@Override
	protected void initMessageHandler() {
		// 初始化MessageHandler消息处理机制
		m_handler = new MessageHandler() {
			public void handleMessage(Message msg) {
				// For most messages "msg" holds text. On LOGIN_SUCCESS the same key holds the
				// serialized JsonLoginRetInfo_v instead.
				Bundle bundle = msg.getData();
				String message = bundle.getString("msg");// 事件返回的信息
				switch (msg.what) {
				case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
					showProgressDialog(bundle);
					break;
				case ConstantInterface.LOGIN_FAIL:// 失败
					dismissProgressDialog(message);
					// The dialog is dismissed before loginFail, which reads "flag" and "ret" from
					// the same bundle.
					loginFail(bundle);
					break;
			    case ConstantInterface.LOGIN_SUCCESS:
					JsonLoginRetInfo_v retInfo = (JsonLoginRetInfo_v) bundle
							.getSerializable("msg");
					disProgressDialogWithoutToast("");
					gotoNextActivity(retInfo);
					break;
				case 4:
					dismissProgressDialog(message);
					break;
				 //自动登陆
				case 353:
					//跳转到主界面
					disProgressDialogWithoutToast("");
					// Unlike LOGIN_SUCCESS, this path does not rebuild the user. It selects the
					// first device and closes the screen.
					gotoMainActivity();
					break;
				case ConstantInterface.NETWORK_ERROR:
					dismissProgressDialog(message);
					break;
				case 2343:
					showToastMessage(msg.toString(),Toast.LENGTH_SHORT);
					break;
				case ConstantInterface.USER_OFFLINE:
					showLogout("");
					break;
				case ConstantInterface.GETUSERHEAD_FAIL:
					showToastMessage(R.string.m_login_abtain_photo_fail,
							Toast.LENGTH_SHORT);
					break;
				case ConstantInterface.GETUSERHEAD_EXCEPTION:
					showToastMessage(message, Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * 当登陆成功时，获取服务器头像
	 * @param sessionId
	 * @param userName
	 */
	public void getSerHead(String sessionId,String userName){
		// Stores the loader in imageLoad and starts it with the session id. Results arrive on
		// m_handler, which has branches for GETUSERHEAD_FAIL and GETUSERHEAD_EXCEPTION.
		imageLoad = new ImageLoad(this, sessionId, m_handler);
		imageLoad.loadImage(userName, null, null);
	}
	/**
	 * 登录失败处理
	 * 
	 * @param bundle
	 */
	private void loginFail(Bundle bundle) {
		// A missing or non-numeric "flag" becomes 0, because parseInt throws NumberFormatException
		// for both. Flag 1 leaves everything untouched. For example, "2", "abc" or no flag at all
		// resets the form.
		int flag = 0;
		try {
			flag = Integer.parseInt(bundle.getString("flag"));
		} catch (NumberFormatException e) {
			flag = 0;// 防抛异常
		}
		if (flag != 1) {
			try {
				// The attempt time under "ret" goes to validLoginInfo. If it is absent or not a
				// Date, the exception is ignored and the reset continues.
				Date loginTime = (Date) bundle.getSerializable("ret");// (失败次数+1)开始登陆的时间点
				preferenceUtil.validLoginInfo(loginTime);
			} catch (Exception e) {// 防止没有返回登陆的时间点
			}
			
			user_name = username.getText().toString();
			// The typed name is kept, but the password, the session id and both flags are cleared.
			// They are then saved, so any stored password is overwritten with "".
			user_pw = "";
			mSessionId = "";
			isRemeber = false;
			isAutologin = false;
			
			password.setText("");
			remeberpw.setChecked(isRemeber);
			autologin.setChecked(isAutologin);
			saveLoginInfo();//更新信息
		}
	}
	
	/**
	 * 完成第一次初始化之后的操作
	 * @param isComplete : 是否完成第一次初始化
	 */
	private void completeInit(boolean isComplete){
		// Shows or hides the overlay and enables or disables all seven form controls together.
		// Passing true also saves flag 4, so setup counts as finished.
		topContentHolder.setVisibility(isComplete);
		
		// 登陆界面按钮设置可用状态
		login.setEnabled(isComplete);
		forgetpw.setEnabled(isComplete);
		remeberpw.setEnabled(isComplete);
		autologin.setEnabled(isComplete);
		register.setEnabled(isComplete);
		username.setEnabled(isComplete);
		password.setEnabled(isComplete);
		
		if(isComplete){
			preUtil.saveFlag(4);
		}
	}
}
