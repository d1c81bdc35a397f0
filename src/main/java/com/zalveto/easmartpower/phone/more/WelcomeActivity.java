/*
 * Runs the app's splash screen. On a first run it shows a guide layout, deletes the database file
 * in the background and waits for the guide button to call setGuided. Otherwise it shows a loading
 * layout, probes the network, and then either checks for a program update or goes straight to
 * fetching an advertisement. Background tasks report back through m_handler, whose switch chains
 * the steps: update check, then checkVersion, then either a download and install or
 * getAdvertisement, then showAdvertisement, then autologin, then gotoNextActivity, which stores
 * the current user and opens the main list screen. Messages that arrive while the activity is
 * paused are re-posted once it resumes.
 */
package com.zalveto.easmartpower.phone.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velneria.vo.asyncJson.user.JsonGetAdvertisementRetInfo;
import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.json.update.JsonProUpdateRetInfo;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserThemeVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.more.GetAdvertisementAsyncTask;
import com.zalveto.asynctask.update.CheckProgramUpdateInfoAsyncTask;
import com.zalveto.asynctask.update.UpdateProgramAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.FileOperation;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.ScreenUtil;
import com.zalveto.controller.user.UserController;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.PageOne;
import com.zalveto.easmartpower.mding.main.MAppMainListActivity;
import com.zalveto.easmartpower.phone.user.LoginActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * 
* <p> Description: 欢迎界面</p>
 */
public class WelcomeActivity extends BaseActivity
{
    private String NAME = "magic_pref";

    /**
     * Static, so it is shared by every instance. onPause sets it true and onResume sets it false.
     * The handler and WaitingThread read it to decide whether a message can be handled now.
     */
    public static boolean isStop = false;
    
    private String OStypeAndroid = "01";

    /**
     * True means the guide still has to be shown; this picks both the layout in onCreate and the
     * startup branch in init.
     */
    private boolean welcome;
    
    private Button guide_img;
   
    /**
     * Set by autologin and read later by updateUserInfo and loginTimeOut, so autologin must run
     * before gotoNextActivity dereferences it.
     */
    UserLoginPreferencesInfo loginInfo ;
    private PreferenceUtil preUtil;

    private ImageView welcom_guide;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before any content is set, so this comes ahead of
    	// setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Created before isWelcome and before init, because getAdvertisement and autologin read
        // preferences through it.
        preUtil = new PreferenceUtil(this);
        welcome = preUtil.isWelcome();
        if (welcome)
        {
            //第一次跳转至欢迎页，需要新手引导用户
            setContentView(R.layout.welcome_mding);
            PageOne.registShortMenuOnce(getApplicationContext());

        }
        else
        {
            setContentView(R.layout.m_welcome_loading);
        }
        // Runs after setContentView so that findViewById resolves the views of whichever layout
        // was chosen.
        init();

    }
    
    private void showUpdate(){
        // The task is handed m_handler, and the handler's update-check cases carry the flow on
        // from its result.
        CheckProgramUpdateInfoAsyncTask checkProgramUpdateInfo =new CheckProgramUpdateInfoAsyncTask(this,m_handler);
        checkProgramUpdateInfo.execute(eaApp.getPhoneInfo().getImseCode());
    }

    @SuppressWarnings("deprecation")
    public void init()
    {
    	// A view missing from the current layout comes back null. This is why guide_img is
    	// null-checked before a listener is attached.
    	try {
            //页面初始化
    		welcom_guide = (ImageView) findViewById(R.id.deviceWelcomeImg);
    		guide_img = (Button) findViewById(R.id.guide_btn_img);
		}catch(Exception e){
		}
        
		// Without mounted external storage the flow stops at a dialog whose only button finishes
		// the activity.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showSDCardInfo();
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			if (!welcome)
			{
				//有网络时先检查更新,否则直接获取广告
				new AsyncTask<Void,Void,Void>(){
					private boolean isconnect;
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						isconnect = NetWorkUtil.isConnectInternet(
								WelcomeActivity.this, 1000);
						Log.i("network", "network connecting complete");
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						if(isconnect){
							showUpdate();
							Log.i("network", "showUpdate complete");
						}else{
							getAdvertisement();
							Log.i("network", "autologin complete");
						}
					}
				}.execute();
			}
			else
			{
				// First-run branch: after a 500 ms pause it deletes the file at eaApp.getDBPath().
				// The guide button is wired only in onPostExecute, so setGuided cannot run until
				// the deletion has finished.
				new AsyncTask<Void,Void,Void>(){
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(500);
							FileOperation fo = new FileOperation();
							fo.deleteFile(eaApp.getDBPath());
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						if(guide_img!=null){
							guide_img.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setGuided();
								}
							});
						}
					}
				}.execute();
			}
		}
		
	}
    
    /**
     * 获取广告
     */
    private void getAdvertisement() {
    	//checkAvertisement
		String tempFileName = preUtil.getAdvertisement();
		// A saved ad file name is kept only if the file still exists and lies inside the image
		// directory. Otherwise the preference is cleared and an empty name is sent, so the task
		// knows no ad is cached.
		if (tempFileName != null && !tempFileName.equals("")) {
			String imgFilePath = eaApp.getImgDir() + File.separator
					+ tempFileName;
			File file = new File(imgFilePath);
			if (!file.exists() || !isInImgDir(file)) {
				preUtil.saveAdvertisement("");
				tempFileName = "";
			}
		}
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String size = "";
		int widthPixels = dm.widthPixels;
		// The threshold is dip2px of 360. For example, if that yields 1080, a 1080-pixel-wide
		// display asks for "1080_1844" and a 720-pixel one asks for "320_450".
		if (widthPixels >= ScreenUtil.dip2px(WelcomeActivity.this, 360)) {
			size = "1080_1844";
		} else {
			size = "320_450";
		}
		GetAdvertisementAsyncTask getAdvertisement = new GetAdvertisementAsyncTask(
				WelcomeActivity.this, m_handler);
		// 已保存的广告文件名
		// 广告尺寸
		// type 1
		// file path
		getAdvertisement.execute(tempFileName, size, "1", eaApp.getImgDir()
				+ File.separator);
	}

	/**
	 * Both paths are made canonical so that ".." segments and links resolve before the comparison.
	 * For example, with base /a/img, the file /a/img/../x.png becomes /a/x.png and is rejected.
	 * The trailing separator stops a sibling such as /a/img2 from matching. An IOException counts
	 * as outside.
	 */
	private boolean isInImgDir(File file) {
		try {
			String base = new File(eaApp.getImgDir()).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

    /*
     * 按比例缩放指定布局的上边距
     */
    private void updateMTop(float scale , int id){
    	// Requires a LinearLayout whose parent is a RelativeLayout; any other layout params throw
    	// ClassCastException. The existing margin is scaled in place, so a topMargin of 40 with a
    	// scale of 1.5 becomes 60.
    	LinearLayout content = (LinearLayout)findViewById(id);
    	RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) content.getLayoutParams();
    	int top = (int) (lp.topMargin * scale);
    	lp.topMargin = top;
    }
    /**
     * 新手引导完毕
     */
    public void setGuided()
    {
        //更新偏好设置
        preUtil.saveWelcome();
        // The welcome flag has been saved, so the next launch takes the loading path instead of
        // the guide.
        autologin();
        
    }
    
    public String getLoginUserId(){
    	return eaApp.getPhoneInfo().getImseCode();
    }
    
	/**
	 * If a non-visitor user name is saved, that user's records and theme are renamed to the
	 * visitor name. A fixed login result with an empty session id is then passed on, so
	 * updateUserInfo always ends up with a visitor user.
	 */
	public void autologin() {
    	// 自动登录
		loginInfo = preUtil.getLoginInfo();
		if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserName()) && !loginInfo.getUserName().equals(RoleEnum.visitor.toString())) {
			operationDb(loginInfo.getUserName(),RoleEnum.visitor.toString());
		}else if (loginInfo == null) {
			operationDb(loginInfo.getUserName(),RoleEnum.visitor.toString());
			
		}
		// The empty session id set below is what makes updateUserInfo choose the visitor role, and
		// isBinding "1" becomes binding true.
		JsonLoginRetInfo_v retInfo = new JsonLoginRetInfo_v();
		// 姓名
		retInfo.setTitle("test");
		// 性别
		retInfo.setSex("男");
		// 邮箱
		retInfo.setEmail("test@demo.example");
		// 手机号
		retInfo.setMobile("13000000000");
		// 是否绑定
		retInfo.setIsBinding("1");
		// session
		retInfo.setSessionId("");
		
		gotoNextActivity(retInfo);
	}
    
	
    /**
	 * 数据库操作,修改用户及主题中的用户名
	 * @param oldName 原来的用户名
	 * @param newName 要改为的名字
	 */
	public void operationDb(String oldName,String newName){
		// The lookup of the old user runs outside the try, so only failures in the theme lookup
		// and the two updates are caught. Those are sent to m_handler with code 2343 and the
		// exception text in obj.
		UserController controller = new UserController(this);
		UserThemeController themeController = new UserThemeController(this);
		
		UserVO vo= controller.getUserInfo(oldName);
		try {
			if (vo!=null) {
				vo.setUserName(newName);
				controller.updateUser(vo);
			}
			UserThemeVO themeVo = themeController.getThemeInfo(oldName);
			if (themeVo!=null) {
				themeVo.setUserName(newName);
				themeController.insertOrUpdateThemeo(themeVo);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2343;
			msg.obj = e.getMessage();
			m_handler.sendMessage(msg);
		}
		
	}
    /**
     * 登录失败,回到登录页面
     */
    public void loginFail()
    {
        doStartActivity(this, LoginActivity.class);
        doFinish();
    }
    
    /**
     * session已经过期，有保存的登录信息则直接进入主页面,否则回到登录页面
     */
    public void loginTimeOut(){
        // Only a saved, non-empty session id leads to the main screen. The user is then rebuilt as
        // registered from saved data, with the user name also used as the phone number. Otherwise
        // it falls back to the login screen.
        UserVO curUser = new UserVO();
        if (loginInfo!=null&&!TextUtils.isEmpty(loginInfo.getSessionId())) {
			curUser.setUserName(loginInfo.getUserName());// 用户名
			curUser.setPassword(loginInfo.getPassword());// 密码
			curUser.setSessionId(loginInfo.getSessionId());// sessionID
			curUser.setPhoneNumber(loginInfo.getUserName());
			curUser.setRoleCode(RoleEnum.register);
			eaApp.setCurUser(curUser);
			preUtil.save(loginInfo);
			doStartActivity(this, MAppMainListActivity.class);
			doFinish();
		}else{
			loginFail();
		}
    }

    protected void initMessageHandler()
    {
        m_handler = new MessageHandler()
        {

            public void handleMessage(Message msg)
            {
                Bundle bundledata = msg.getData();
                
                // The message is copied rather than handled, and WaitingThread re-sends it after
                // resume, so paused-time results are deferred instead of dropped.
                if (isStop) {
                    //当前WelcomeActivity不在前台,需要等待用户重新回到前台再处理消息
                    WaitingThread waitingThread = new WaitingThread(msg);
                    waitingThread.start();
                } else {
                    switch(msg.what)
                    {
                         //自动登录成功
                        case ConstantInterface.LOGIN_SUCCESS:
                            JsonLoginRetInfo_v retInfo = (JsonLoginRetInfo_v)bundledata.getSerializable("msg");
                            disProgressDialogWithoutToast("");
                            gotoNextActivity(retInfo);
                            break;
                            
                        //自动登录失败
                        case ConstantInterface.LOGIN_FAIL:
                            loginFail();
                            break;
                            
                        // 自动登录,session失败,但是由于查到了登录信息,直接将其放入到preference里,直接进行activity跳转
                        case ConstantInterface.NETWORK_ERROR:
                            // 进到下一个页面
                            loginTimeOut();
                            break;
                          //收到版本信息,检查是否需要更新
                        case ConstantInterface.UPDATE_CHECK_SUCC:
                            JsonProUpdateRetInfo proInfo = (JsonProUpdateRetInfo)bundledata.getSerializable("msg");
                            checkVersion(proInfo);
                            break;
                        case ConstantInterface.PROGRESS_SHOW_PROGRESS:
                            //创建下载的dialog
                            showProgressDialog(progress_dialog, bundledata);
                            break;
                          //程序没有更新，获取广告
                        case ConstantInterface.UPDATE_CHECK_FAIL:
                            String info = bundledata.getString("msg");
                            disProgressDialogWithoutToast(info);
                            getAdvertisement();
                            break;
                        
                          //下载完成,安装
                        case ConstantInterface.PROGRESS_SUCCESS:
                            disProgressDialogWithoutToast("");
                            // The bundle's "msg" entry carries the path of the downloaded APK,
                            // which doSetup hands to the installer.
                            String msgPg = (String)msg.getData().get("msg");
                            doSetup(msgPg);
                            break;
                        case ConstantInterface.PROGRESS_CHANGE_PROGRESS:
                            // 程序升级，下载进度条上报
                            String progress = bundledata.get("progress").toString();
                            int pg = (int)Long.parseLong(progress);
                            wkPd.get().setProgress(pg);
                            wkPd.get().setMessage((String)msg.getData().get("msg"));
                            break;
                        case ConstantInterface.PROGRESS_SHOWMESSAGE:
                        	// This case also continues to the ad fetch, like a failed update
                        	// check.
                        	getAdvertisement();
                        	break;
                        case ConstantInterface.GET_ADVERTISEMENT_SUCC:
                        	JsonGetAdvertisementRetInfo retInfo_ad= 
                		(JsonGetAdvertisementRetInfo)bundledata.getSerializable("msg");
                        	showAdvertisement(retInfo_ad);
                        	break;
                        case ConstantInterface.GET_ADVERTISEMENT_FAIL:
                        	// A failed ad fetch skips straight to autologin, so every ad outcome
                        	// ends in autologin.
                        	autologin();
                        	break;
                        // Only closes the dialog and finishes this activity; gotoMainActivity
                        // starts no other screen.
                        case 353:
                        	disProgressDialogWithoutToast("");
                            gotoMainActivity();
                            break;
                            
                        default:
                            break;
                    }
                }
            }
        };
    }

	/**
	 * Only isShow "0" skips the ad. Otherwise the file name is saved, even when empty, for the
	 * next launch's getAdvertisement. A present file inside the image directory is shown full
	 * screen for about 500 ms. Each branch, including exceptions and a missing file, ends in
	 * autologin.
	 */
	private void showAdvertisement(JsonGetAdvertisementRetInfo retInfo_ad) {
		// 是否显示
		String isShow = retInfo_ad.getIsShow();
		//isShow = "0";为不显示
		if (isShow.equals("0")) {
			autologin();
		} else {
			// 显示图片
			String fileName = retInfo_ad.getFileName();
			// 图片保存至preference
			preUtil.saveAdvertisement(fileName);
			if (fileName != null && !fileName.equals("")) {
				String imgFilePath = eaApp.getImgDir() + File.separator
						+ fileName;
				File file = new File(imgFilePath);
				if (file.exists() && isInImgDir(file)) {
					//显示图片
					try {
						//设置WelcomeImg占满整个屏幕
						ImageView imageView = (ImageView) findViewById(R.id.top_view);
						// The top and bottom views are hidden and welcom_guide is stretched to
						// MATCH_PARENT with FIT_XY, so the ad image fills the whole screen
						// whatever its aspect ratio.
						imageView.setVisibility(View.GONE);
						imageView = (ImageView) findViewById(R.id.bottom_view);
						imageView.setVisibility(View.GONE);
						ViewGroup.LayoutParams lParams = welcom_guide.getLayoutParams();
						lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						lParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						welcom_guide.setLayoutParams(lParams);
						welcom_guide.setScaleType(ImageView.ScaleType.FIT_XY);
						//设置下载的图片
						BitmapFactory.Options options = new BitmapFactory.Options();
						// False means the whole bitmap is decoded, not only its dimensions.
						options.inJustDecodeBounds = false;
						Bitmap bmp = BitmapFactory.decodeFile(imgFilePath, options);
						welcom_guide.setImageBitmap(bmp);
						// The delay runs off the UI thread so the image can be drawn; autologin
						// then runs on the UI thread in onPostExecute.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								//显示0.5秒
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								return null;
							}
							
							@Override
							protected void onPostExecute(Void result) {
								super.onPostExecute(result);
								autologin();
							}
						}.execute();
					} catch (Exception e) {
						autologin();
					}
				}else {
					//广告图片不存在，修改SP
					preUtil.saveAdvertisement("");
					autologin();
				}
			}else {
				autologin();
			}
		}
	}

   
    protected void gotoNextActivity(JsonLoginRetInfo_v retInfo)
    {
    	if (retInfo!=null) {
			String sessionId = retInfo.getSessionId();
		}
        // Dereferences loginInfo, so autologin must already have loaded it.
        updateUserInfo(retInfo);
        doStartActivity(this, MAppMainListActivity.class);
        doFinish();
    }
    
    private void refreshDeviceInfoStart()
    {
    }

    /**
     * 结束欢迎页
     */
    protected void gotoMainActivity()
    {
        // Finishes only; no other activity is started here.
        doFinish();
    }

    private void updateUserInfo(JsonLoginRetInfo_v retInfo)
    {
    	// An empty session id gives the visitor role, with RoleEnum.visitor.getValue() as the
    	// name. Any other session id gives the registered role, named by the mobile number. The
    	// saved loginInfo supplies the password and then has its session id overwritten and saved.
    	String sessionId = retInfo.getSessionId(); 
    	RoleEnum role ;
    	String userName;
    	
    	if (TextUtils.isEmpty(sessionId)) {
    		//sessionId为空,以游客身份登录
    		role = RoleEnum.visitor;
    		userName =  RoleEnum.visitor.getValue();
    	}else {
    		role =  RoleEnum.register;
    		userName = retInfo.getMobile();
    	}
        // 保存用户登录信息到Instance
        UserVO curUser = new UserVO();
        curUser.setUserName(userName);// 用户名
        curUser.setPassword(loginInfo.getPassword());// 密码
        curUser.setEns(eaApp.getPhoneInfo().getImseCode());
        curUser.setRoleCode(role);
        curUser.setSessionId(sessionId);// sessionID
        curUser.setPhoneNumber(retInfo.getMobile());
        curUser.setTitle(retInfo.getTitle());
        curUser.setSex(retInfo.getSex());
        // Only the exact string "1" counts as bound; any other value gives false.
        curUser.setBinding(retInfo.getIsBinding().equals("1") ? true:false);
        curUser.setEmail(retInfo.getEmail());
        eaApp.setCurUser(curUser);
        //用新的session覆盖保存的登录信息
        loginInfo.setSessionId(sessionId);
        preUtil.save(loginInfo);
    }
    

    /**
     * 检查版本更新
     */
    private void checkVersion(JsonProUpdateRetInfo proInfo)
    {
    	//返回的版本号，例如2.0，1.0
        String version = proInfo.getVersion();
        String sysVersion = ResourcesUtil.getVersion(this);
        if (version.contains("Version")) {
        	// Strips a "Version " prefix, so "Version 2.1" becomes "2.1" before the numeric
        	// comparison.
        	version = version.replaceAll("Version ","");
        }
        boolean isUpdateVer = comparisonVersion(version,sysVersion);
        // No newer version: files in the program directory whose names contain "eading_", plus
        // eading.apk, are deleted. Any error there is swallowed, so the ad fetch below still runs.
        if (!isUpdateVer) {
        	try {
        		FileFilter fileFilter = new FileFilter(){
        			
					@Override
					public boolean accept(File pathname) {
						if(pathname.getName().contains("eading_")){
							return true;
						}
						return false;
					}
        		};
        		File file = new File(eaApp.getpDir());
        		if (file.exists()) {
        			File[] filesdir = file.listFiles(fileFilter);
        			for (File file_temp : filesdir) {
						file_temp.delete();
					}
        		}
        		File eadingApk = new File(eaApp.getpDir() + File.separator
        				+ "eading.apk");
        		if(eadingApk.exists()){
        			eadingApk.delete();
        		}
        		
			} catch (Exception e) {
			}
        	getAdvertisement();
		}else {
			
			// 显示apk文件名
			String updateFileName = "eading_v" + version + ".apk";
			// 显示Dialog
			showAlartDialog(proInfo, updateFileName);
		}
    }
    /**
	 * 比较版本号是否需要更新
	 * @param serVer 服务器版本号
	 * @param sysVer 当前版本号
	 * @return 服务器版本较新时返回true
	 */
	public boolean comparisonVersion (String serVer,String sysVer){
		// Splits on dots and compares the parts numerically, counting a missing part as 0; the
		// first part that differs decides. For example, "2.10" against "2.9" gives true (10 > 9),
		// "2" against "2.0" gives false, and "1.9" against "2.0" gives false. A non-numeric part
		// throws before flag is set, so the result is false.
		boolean flag = false;
		try {
			String serVerTemp[] = serVer.split("\\.");
			String sysVerTemp[] = sysVer.split("\\.");
			for (int i = 0; i < serVerTemp.length || i < sysVerTemp.length; i++) {
				int serVersion = i < serVerTemp.length ? Integer.parseInt(serVerTemp[i]) : 0;
				int sysVersion = i < sysVerTemp.length ? Integer.parseInt(sysVerTemp[i]) : 0;
				if (serVersion != sysVersion) {
					flag = serVersion > sysVersion;
					break;
				}
			}
			return flag;
		} catch (Exception e) {
			Log.d("tag", "比较是否需要更新出错");
			return flag;
		}
	}
	
	/**
	 * Parsing stops at the first non-numeric entry, which leaves that entry and the rest at 0. For
	 * example, ["1","x","3"] gives [1,0,0].
	 */
	public int[] StringToInt(String[] temp){
		int[] intTemp = new int[temp.length];
		try {
			for (int i = 0; i < temp.length; i++) {
				intTemp[i] = Integer.parseInt(temp[i]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return intTemp;
	}

    private void showAlartDialog(JsonProUpdateRetInfo proInfo ,final String updateFileName)
    {
        // 取到文件长度
        final long fileSize = proInfo.getFilesize();
        String tipInfo = proInfo.getContext();

        if (tipInfo != null)
        {
            //以分号分隔的更新内容逐行显示
            tipInfo = tipInfo.replaceAll(";", "\r\n");
        }
        AlertDialog updateDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.welcome_programe_update, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Confirming starts the download, whose progress and completion come back
                        // through the handler's progress cases. Cancelling finishes the activity.
                        doUpdate(fileSize, updateFileName);
                    }
                })
                .setNegativeButton(R.string.welcome_programe_updatecancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	//不更新,退出
                    	finish();
                    }
                }).setMessage(getString(R.string.m_more_update_content) + tipInfo)
                .setTitle(R.string.welcome_programe_title).create();

        updateDialog.show();
    }

    /**
     * 提示SD卡不可用,确认后退出
     */
    private void showSDCardInfo()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.devicelist_dialog_sure, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        doFinish();
                    }
                })
                .setMessage(R.string.welcome_sdcard_tip)
                .setTitle(R.string.welcome_sdcard).create();

        alertDialog.show();
    }
    
    // 下载安装包
    private void doUpdate(long fileSize,String updateFileName)
    {
        UpdateProgramAsyncTask updateProgramAsyncTask = new UpdateProgramAsyncTask(this,m_handler);
        // The three arguments are the download directory, the expected file size as text, and the
        // target file name.
        updateProgramAsyncTask.execute(eaApp.getpDir(), fileSize + "",updateFileName);
    }

    /**
     * 安装下载的APK
     * @param apkFileName
     */
    private void doSetup(String apkFileName)
    {
        // An ACTION_VIEW intent with the package-archive MIME type on a file URI opens the system
        // installer. Because it is started for a result, onActivityResult finishes this activity
        // when the installer returns.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.fromFile(new File(apkFileName)), type);
        startActivityForResult(intent, 0);

    }

    /**
     * 延时卸载APK
     * @param packageName
     */
    public void uninstallAPK(String packageName)
    {
        Uri uri = Uri.parse("package:" + packageName);
        final Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // The delete intent is posted through m_handler to run 500 ms later on its thread.
        m_handler.postDelayed(new Runnable()
        {
            public void run()
            {
                startActivity(intent);
            }
        }, 500);

    }

    /**
     * Any returning result, including the installer's, ends the welcome screen.
     */
    protected void onActivityResult(int arg0, int arg1, Intent arg2)
    {
        doFinish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        recyleBitmap();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }
    
    protected void recyleBitmap() {
        try {
            // Dropping both drawables and the field releases the displayed bitmap. On a second
            // call the field is already null, so the exception is caught and printed.
            welcom_guide.setBackgroundDrawable(null);
            welcom_guide.setImageBitmap(null);
            welcom_guide = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    class WaitingThread extends Thread {
        /**
         * Obtained with m_handler as its target. Only what and the data bundle are copied; obj and
         * the arg fields are not. A copy is needed because the original message is recycled once
         * handleMessage returns.
         */
        Message mMsg = Message.obtain(m_handler);
        
        public WaitingThread(Message msg) {
            mMsg.what = msg.what;
            mMsg.setData(msg.getData());
        }
        
        @Override
        public void run() {
            // Polls every 200 ms until the activity resumes, then posts the copy with a 300 ms
            // delay. If the activity has paused again by the time the copy arrives, the handler
            // starts another WaitingThread.
            while (isStop) {
                try {
                    Thread.sleep(200);
                    if (isStop) {
                        continue;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            m_handler.sendMessageDelayed(mMsg, 300);
        }
    }

}
