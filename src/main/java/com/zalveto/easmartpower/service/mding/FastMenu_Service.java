/*
 * Runs the actions bound to one-key gestures, menu ids, voice commands and setting changes,
 * choosing the work by the action of each start intent in onStartCommand. Gesture and id starts
 * look up an MConfigInfoVO through MConfigDataController and route it by type: function entries go
 * to opToFunction, app entries go to openApp, and device or setting entries go to opToDevice.
 * opToFunction treats the torch, video, recorder and voice controller as toggles whose on/off
 * state lives in the static opStateMap, so a second press calls closeFunction instead of starting
 * again. The torch keeps a Camera open, re-applies torch mode every five seconds and plays a tip
 * sound every four seconds while it is on. A proximity listener, active only while the
 * distance_enable preference is set, stores near or far readings in the distance_state preference.
 */
package com.zalveto.easmartpower.service.mding;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.DataMgr;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.data.MConfigDataController;
import com.zalveto.easmartpower.mding.data.MPreferenceUtil;
import com.zalveto.easmartpower.mding.data.PageOne;
import com.zalveto.easmartpower.mding.data.SendKeyBack;
import com.zalveto.easmartpower.mding.data.Setting;
import com.zalveto.easmartpower.mding.phonefuc.CameraActivity;
import com.zalveto.easmartpower.mding.phonefuc.EACameraVideo;
import com.zalveto.easmartpower.mding.phonefuc.FuncPhoto;
import com.zalveto.easmartpower.mding.phonefuc.FuncRecorder;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.main.SuspendMainActivity;
import com.zalveto.easmartpower.phone.more.WelcomeActivity;
import com.zalveto.easmartpower.phone.voice.VoiceAssistantSuspandActivitiy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一键触发的 服务 响应一键事件
 */
public class FastMenu_Service extends Service {

    private static final String TAG = "FastMenu_Service";
    /**
     * Set by unLock to the keyguard lock it disabled; being public and static, it can be reached
     * without an instance of this service.
     */
    public static KeyguardManager.KeyguardLock keyL = null;

    /**
     * Keys into opStateMap; opToFunction maps the video function to KEY_VEDIO, voice to KEY_RECORD
     * and vController to KEY_VOICE, while KEY_PHOTO is only ever written as false.
     */
    public static String KEY_VEDIO = "vedio";
    public static String KEY_RECORD = "record";
    public static String KEY_LIGHT = "light";
    public static String KEY_VOICE = "voice";
    public static String KEY_PHOTO = "photo";

    public static String Constant_KuaiLeTong = "libit.klt";//未使用

    /**
     * Holds the name of the function last started by the torch, video, recorder or voice
     * controller paths; initFuncId and closeVoiceController reset it.
     */
    private String pre_func_name = "";

    private FuncReceiver rec = null;

    /**
     * Set to true in onCreate.
     */
    public static boolean isRunning = false;

    /**
     * Static, so toggle state outlives any one service instance; a key that is absent counts as
     * off, and true means the function was started and not yet closed.
     */
    private static final HashMap<String, Boolean> opStateMap = new HashMap<String, Boolean>();//存储一键功能状态

    /**
     * Created in onCreate; every preference read here, including the distance listener's, relies
     * on onCreate having run first.
     */
    PreferenceUtil preUtil;

    /**
     * 快乐通是否正在呼叫，呼叫时置为true
     */
    public static boolean isKuaileTongCalling = false;

    public FastMenu_Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        // Data is initialised before the preferences and sensor are set up, so later handlers find
        // it ready.
        DataMgr.initData(this);// 初始化数据
        preUtil = new PreferenceUtil(this);

        // Creates a PageOne only when none exists yet and clears isOnCreate on the new object.
        if (PageOne.instance == null) {
            new PageOne(getApplicationContext()).isOnCreate = false;
        }

        isRunning = true;
        // 距离
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);// 获得系统传感器管理服务
        // getDefaultSensor returns null on devices without a proximity sensor; the try in
        // registDistanceListener catches any failure that causes.
        mSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Registration happens here only if distance_enable was saved as true; the
        // activity_setting_do action changes it later.
        registDistanceListener();
        super.onCreate();
    }

    private SensorManager sm;// 距离传感器
    private Sensor mSensor;

    /**
     * Registers the proximity listener only when the distance_enable preference is true; any
     * exception is logged and swallowed, so the service keeps running without distance data.
     */
    private void registDistanceListener() {
        try {
            // 注册距离监听
            if (preUtil.getBooleanValue("distance_enable", false)) {
                sm.registerListener(listener, mSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created and registered only when the nm_service_func_service action arrives; onDestroy
     * unregisters it inside a try because unregistering a receiver that was never registered
     * throws.
     */
    private MediaButtonReceiverCtrl mediaCtrl;

    @Override
    public void onDestroy() {

        try {
            unregisterReceiver(mediaCtrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer exists only after startT ran for the torch; cancelling it stops the
        // four-second tip sound thread.
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
        // The torch goes off with the service, so other apps can open the camera.
        if (camera != null) {
            camera.release();
            camera = null;
            // opStateMap is static, so without this reset the next service instance would take the
            // light as still on and send the first press to closeLight.
            opStateMap.put(KEY_LIGHT, false);
        }
        // Stops proximity events reaching a destroyed service; the try inside tolerates a listener
        // that was never registered.
        unRegisterDistanceListener();
        super.onDestroy();
    }

    private void unRegisterDistanceListener() {
        try {
            sm.unregisterListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the service object is constructed, so setBlingFlash posts its refresh runs to
     * that thread's looper.
     */
    private Handler handler = new Handler();

    private void unlockAndTurnOnScreen() {
    }

    @Override
    @SuppressLint("InlinedApi")
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky service restarted by the system receives a null intent; it is passed straight
        // to the default handling with no action taken.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // An intent without an action makes contentEquals throw; the outer catch turns that
            // into the operate-exception toast.
            String sAction = intent.getAction();

            // Listens for headset plug broadcasts with a MediaButtonReceiverCtrl; onDestroy
            // unregisters the one stored in mediaCtrl.
            if (sAction.contentEquals(Defines.nm_service_func_service)) {
                mediaCtrl = new MediaButtonReceiverCtrl();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_HEADSET_PLUG);
                registerReceiver(mediaCtrl, filter);

            } else if (sAction.contentEquals(Defines.ACTIVITY_SERVICE_OPEN)) {
                // Stays 0 when there are no extras, and a 0 gesture returns early below without
                // doing anything.
                int gesture_ID = 0;
                Bundle bd = intent.getExtras();
                if (bd != null) {
                    gesture_ID = bd.getInt(Defines.ACTIVITY_SERVICE_OPEN);
                    Log.v("获得手势", gesture_ID + "");
                }

                /*****************************************************************************************************/
                /** 其中一处设置user de地方，**/
                EAApplication eapp = (EAApplication) getApplication();
                // When no user is logged in, one is built from the saved login info: the user name
                // becomes the visitor role name, the phone number comes from the saved user name,
                // and the role is register; storing it in the application makes later starts reuse
                // it.
                UserVO user = eapp.getCurUser();
                if (user == null) {
                    UserLoginPreferencesInfo loginInfo = preUtil
                            .getLoginInfo();
                    user = new UserVO();
                    user.setUserName(RoleEnum.visitor.toString());
                    user.setPassword(loginInfo.getPassword());
                    user.setSessionId(loginInfo.getSessionId());
                    user.setPhoneNumber(loginInfo.getUserName());
                    user.setRoleCode(RoleEnum.register);
                    eapp.setCurUser(user);

                    // 第一次
                    if (PageOne.instance == null) {
                        new PageOne(getApplicationContext()).onResume();
                    }
                }
                /*****************************************************************************************************/

                if (gesture_ID == 1) {
                    Log.v(TAG, "SHORTPRESS_ONE:");
                    if (preUtil.isWelcome()) {
                        Log.v(TAG, "isWelcome:");
                        startWelcome();
                        return super.onStartCommand(intent, flags, startId);
                    }
                }

                if (gesture_ID == 0)
                    return super.onStartCommand(intent, flags, startId);

                MPreferenceUtil pref = new MPreferenceUtil(this);
                // 按当前用户查找配置
                String userName = user.getUserName();
                MConfigDataController controller = new MConfigDataController(
                        this);
                // 根据手势ID
                MConfigInfoVO configInfoVO = controller.queryConfigInfo(
                        userName, gesture_ID);
                // Device and setting entries both go to opToDevice; app entries first close the
                // suspend windows so the launched app is not covered.
                if (!TextUtils.isEmpty(userName) && configInfoVO != null) {
                    switch (configInfoVO.getType()) {
                        case MConfigType.DEVICE_TYPE:
                            // 暂不处理 遥控器类
                            opToDevice(configInfoVO);
                            break;
                        case MConfigType.FUNCTION_TYPE:// 功能类
                            // 执行相关操作，如果是菜单类，那直接跳；如果是某个功能，走原来的状态切换
                            opToFunction(configInfoVO, controller, user);
                            break;
                        case MConfigType.LOCALAPP_TYPE:
                            // 其它简单代码
                            stopAllSuspendActivities();
                            openApp(configInfoVO.getPackageName());
                            break;
                        case MConfigType.SETTING_TYPE:
                            opToDevice(configInfoVO);// TODO 自定义红外设备
                            break;
                    }
                }
            } else if (Defines.action_service_do.equals(sAction)) {
                int gesture_ID = 0;
                Bundle bd = intent.getExtras();
                MPreferenceUtil pref = new MPreferenceUtil(this);
                // Being a non-empty literal, this makes the emptiness check below depend only on
                // configInfoVO.
                String userName = "03";
                if (bd != null) {
                    gesture_ID = bd.getInt(Defines.action_service_doId);
                    Log.v("获得id", gesture_ID + "");
                }
                MConfigDataController controller = new MConfigDataController(
                        this);
                MConfigInfoVO configInfoVO = controller.queryConfigInfo(
                        gesture_ID);
                if (!TextUtils.isEmpty(userName) && configInfoVO != null) {
                    switch (configInfoVO.getType()) {
                        case MConfigType.DEVICE_TYPE:
                            // 暂不处理 遥控器类
                            opToDevice(configInfoVO);
                            break;
                        case MConfigType.FUNCTION_TYPE:// 功能类
                            // 执行相关操作，如果是菜单类，那直接跳；如果是某个功能，走原来的状态切换
                            opToFunction(configInfoVO, controller, null);
                            break;
                        case MConfigType.LOCALAPP_TYPE:
                            // 其它简单代码
                            stopAllSuspendActivities();
                            openApp(configInfoVO.getPackageName());
                            break;
                        case MConfigType.SETTING_TYPE:
                            opToDevice(configInfoVO);// TODO 自定义红外设备
                            break;
                    }
                }
            } else if (sAction.contentEquals("mding_func_add_code")) {
                Bundle bdadd = intent.getExtras();
                String add_code_id = bdadd
                        .getString("com.zalveto.hi.yianniu.addfunc_params_id");
                String func_name = bdadd
                        .getString("com.zalveto.hi.yianniu.addfunc_params_name");
            } else if (Defines.activity_setting_do.equals(sAction)) {
                Bundle bdadd = intent.getExtras();
                boolean isEnable = bdadd
                        .getBoolean(Defines.activity_setting_doState);
                preUtil.saveBooleanInfo("distance_enable", isEnable);
                if (isEnable)
                    registDistanceListener();
                else
                    unRegisterDistanceListener();
            } else if (Defines.activity_voice_do.equals(sAction)) {
                // The config arrives serialized in the extras rather than from a lookup; a missing
                // extra throws and ends in the error toast.
                MConfigDataController controller = new MConfigDataController(
                        this);
                Bundle bdadd = intent.getExtras();
                MConfigInfoVO configInfoVO = (MConfigInfoVO) bdadd
                        .getSerializable(Defines.activity_voice_doInfo);
                switch (configInfoVO.getType()) {
                    case MConfigType.DEVICE_TYPE:
                        // 暂不处理 遥控器类
                        opToDevice(configInfoVO);
                        break;
                    case MConfigType.FUNCTION_TYPE:// 功能类
                        // 执行相关操作，如果是菜单类，那直接跳；如果是某个功能，走原来的状态切换
                        opToFunction(configInfoVO, controller, null);
                        break;
                    case MConfigType.LOCALAPP_TYPE:
                        // 其它简单代码
                        stopAllSuspendActivities();
                        openApp(configInfoVO.getPackageName());
                        break;
                    case MConfigType.SETTING_TYPE:
                        opToDevice(configInfoVO);// TODO 自定义红外设备
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.m_fastmenu_operate_exeption,
                    Toast.LENGTH_SHORT).show();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Shows the welcome step when it is pending. Otherwise, for a logged-in user, the press
     * toggles the menu: if stopAllSuspendActivities closed no window that was in front,
     * SuspendMainActivity is started, and if it did, any SuspendMainActivity still held by the
     * container is finished so the menu returns to its root.
     */
    private void startMenu(UserVO user) {
        Log.v(TAG, "startMenu:");
        boolean isWelcome = preUtil.isWelcome();
        if (isWelcome) {
            Log.v(TAG, "isWelcome:");
            startWelcome();
        } else {
            Log.v(TAG, "isWelcome false");
            if (user != null) {// 登陆了
                // 显示菜单
                if (!stopAllSuspendActivities()) {// 菜单可以显示
                    Log.v(TAG, "start:");
                    Intent aTouch = new Intent();
                    aTouch.setClass(getApplicationContext(),
                            SuspendMainActivity.class);
                    aTouch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(aTouch);
                } else {
                    try {
                        SuspendMainActivity activity = (SuspendMainActivity) ActivityContainer
                                .getInstance().getActivity(
                                        SuspendMainActivity.class);
                        if (activity != null) {

                            activity.finish();// 重置菜单，以回到根界面目录
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * For each of the two suspend classes, takes one registered instance, reads its isOnFront
     * flag, removes it from ActivityContainer and finishes it. Returns true if any finished window
     * was in front; for example, a menu in the background with the fast-call window in front
     * returns true.
     */
    private boolean stopAllSuspendActivities() {
        boolean isOnFront = false;
        boolean isSucc = false;
        Class<?>[] suspendClasses = {SuspendMainActivity.class, MSuspendFastCallActivity.class};
        for (int i = 0; i < suspendClasses.length; i++) {
            Activity act = ActivityContainer.getInstance().getActivity(suspendClasses[i]);
            if (act != null) {
                if (i == 0) {
                    isOnFront = ((SuspendMainActivity) act).isOnFront;
                } else if (i == 1) {
                    isOnFront = ((MSuspendFastCallActivity) act).isOnFront;
                }
                Log.v(TAG, "i:" + isOnFront);
                ActivityContainer.getInstance().remove(act);
                act.finish();
                if (isOnFront) {
                    isSucc = true;
                }
            }
        }
        return isSucc;
    }

    /**
     * Unlike the overload, keeps fetching instances of each class until the container has none
     * left, so every copy is closed. Returns true only when a finished instance of clazz was in
     * front; with clazz set to the fast-call class and only the menu in front, it closes
     * everything and returns false.
     */
    private boolean stopAllSuspendActivities(Class<?> clazz, int id) {
        boolean isOnFront = false;
        boolean isSucc = false;
        Class<?>[] suspendClasses = {SuspendMainActivity.class, MSuspendFastCallActivity.class};
        for (int i = 0; i < suspendClasses.length; i++) {
            Activity act = null;
            while ((act = ActivityContainer.getInstance().getActivity(suspendClasses[i])) != null) {
                if (i == 0) {
                    isOnFront = ((SuspendMainActivity) act).isOnFront;
                } else if (i == 1) {
                    isOnFront = ((MSuspendFastCallActivity) act).isOnFront;
                }
                ActivityContainer.getInstance().remove(act);
                act.finish();
                if (isOnFront && suspendClasses[i] == clazz) {
                    isSucc = true;
                }
            }
        }
        return isSucc;
    }

    private void opToDevice(MConfigInfoVO configInfoVO) {
    }

    /**
     * Only calls setGuided when a WelcomeActivity is registered in ActivityContainer; a failed
     * lookup or cast is logged and ignored.
     */
    private void startWelcome() {
        try {
            WelcomeActivity welcomeActivity = (WelcomeActivity) ActivityContainer
                    .getInstance().getActivity(WelcomeActivity.class);
            if (welcomeActivity != null) {
                welcomeActivity.setGuided();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and static so other components can set or clear a toggle when they change the
     * function's state themselves.
     */
    public static void saveFunctionState(String key, boolean value) {
        opStateMap.put(key, value);
    }

    /**
     * Maps the function to its opStateMap key; functions without a mapping keep the key "-1",
     * which is never stored as true, so they always take the start branch. For the light, the
     * first press finds no entry, stores true and starts the torch, and the second press finds
     * true, calls closeFunction and stores false.
     */
    private void opToFunction(MConfigInfoVO configInfoVO,
                              MConfigDataController controller, UserVO user) {
        String function = configInfoVO.getFunctionName();
        MdingPhoneFunc func = MdingPhoneFunc.fromString(function);
        String key = "-1";
        if (func == MdingPhoneFunc.light) {
            key = KEY_LIGHT;
        } else if (func == MdingPhoneFunc.video) {
            key = KEY_VEDIO;
        } else if (func == MdingPhoneFunc.voice) {
            key = KEY_RECORD;
        } else if (func == MdingPhoneFunc.vController) {
            key = KEY_VOICE;
        }

        // Every function press but the menu first finishes all suspend-menu and fast-call windows;
        // the menu closes them itself in startMenu, so a second press closes an open menu.
        boolean isFastCallClosed = func != MdingPhoneFunc.menu
                && stopAllSuspendActivities(MSuspendFastCallActivity.class, 0);

        // get unboxes the stored Boolean; containsKey is checked first because get on an absent
        // key returns null.
        if (opStateMap.containsKey(key) && opStateMap.get(key)) {
            closeFunction(configInfoVO, controller);
            opStateMap.put(key, false);
        } else {
            switch (func) {
                case menu:
                    startMenu(user);
                    break;
                case home:
                    SendKeyBack.sendKeyHome(this);
                    break;
                case fastcall:
                    // isFastCallClosed is true when the press closed a fast-call window that was
                    // in front, so a second press dismisses the number picker instead of dialling
                    // again.
                    if (!isFastCallClosed) {
                        opCall(configInfoVO.getGesture(), function,
                                configInfoVO.getUserName(), controller);
                    }
                    break;
                case light:
                    // The state is set before opLight runs; if opLight finds a conflicting
                    // function already on, it writes false back under KEY_LIGHT.
                    opStateMap.put(key, true);
                    opLight(function);
                    break;
                case video:
                    opStateMap.put(key, true);
                    opVedio(function);
                    break;
                case photo:
                    // Photo always goes through the conflict checks and never records an on state,
                    // so it is never toggled off.
                    photo(false);
                    break;
                case voice:
                    opStateMap.put(key, true);
                    opRecord(function);
                    break;
                case message:
                    sendMsg();
                    break;
                case mail:
                    opMail();
                    break;
                case mode:
                    opModel(configInfoVO.getFunctionState());
                    break;
                case volume:
                    opVolumn(configInfoVO.getFunctionState());
                    break;
                case call:
                    // For call entries the package name field holds the number passed to
                    // callLocalUser.
                    callLocalUser(configInfoVO.getPackageName());
                    break;
                case vController:
                    opStateMap.put(key, true);
                    openVoiceController(function);
                    break;
            }
        }
    }

    /**
     * Dials at once with ACTION_CALL, which needs the CALL_PHONE permission; NEW_TASK is needed
     * because the activity is started from a service context.
     */
    private void callLocalUser(String tel) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    private void callOtherAppUser(String tel) {
        // Strips one leading zero and prefixes 8, so "0123" becomes "8123", then runs the callback
        // request in the background with the current user name as the caller.
        CallOtherAppTask task = new CallOtherAppTask();
        EAApplication eapp = (EAApplication) getApplication();
        UserVO user = eapp.getCurUser();

        String phoneNum = user.getUserName();

        if (tel.indexOf('0') == 0) {
            tel = tel.substring(1);
        }

        tel = "8" + tel;

        task.execute(tel, phoneNum);
        // Set right after the task is started, before any reply from the request arrives.
        isKuaileTongCalling = true;
    }

    /**
     * Sends the caller and callee as query parameters, reads the whole reply one character at a
     * time and checks it for two error codes, which map to the login and account-expired messages;
     * any other reply counts as success.
     */
    class CallOtherAppTask extends AsyncTask<String, Boolean, Boolean> {

        /**
         * Filled only for the two known error codes; after an exception it stays empty, so the
         * failure toast shows no text.
         */
        String msg = "";

        @Override
        protected Boolean doInBackground(String... params) {
            String tel = params[0];
            String caller = params[1];
            boolean isSucc = false;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(
                        "http://kuailetong.net/api/php/callback.php?caller="
                                + caller + "&callees=" + tel);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=utf-8");
                InputStream is = connection.getInputStream();
                InputStreamReader br = new InputStreamReader(is, "utf-8");
                StringBuffer sb = new StringBuffer();
                while (true) {
                    int b = br.read();
                    if (b != -1) {
                        sb.append((char) b);
                    } else {
                        break;
                    }
                }

                Log.i("tag", "发送请求");
                String content = sb.toString();
                if (content.contains("-10081")) {
                    msg = getString(R.string.m_fastmenu_kuailetong_login);
                } else if (content.contains("-26")) {
                    msg = getString(R.string.m_fastmenu_account_expire);
                } else {
                    isSucc = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return isSucc;
        }

        @Override
        public void onPostExecute(Boolean isSucc) {
            if (!isSucc) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }


    /**
     * Reached only when opStateMap holds true for the function's key; functions without a close
     * action fall to default and nothing happens.
     */
    private void closeFunction(MConfigInfoVO configInfoVO,
                               MConfigDataController controller) {
        String function = configInfoVO.getFunctionName();
        MdingPhoneFunc func = MdingPhoneFunc.fromString(function);
        switch (func) {
            case home:
                SendKeyBack.sendKeyHome(this);
                break;
            case light:
                closeLight(function);
                break;
            case video:
                closeVedio(function);
                break;
            case voice:
                closeRecord(function);
                break;
            case mail:
                opMail();
                break;
            case mode:
                opModel(configInfoVO.getFunctionState());
                break;
            case volume:
                opVolumn(configInfoVO.getFunctionState());
                break;
            case vController:
                // Passing an empty name makes closeVoiceController clear pre_func_name.
                closeVoiceController("");
                break;
            default:
                break;
        }
    }

    /**
     * Open only while the torch is on; closeLight and onDestroy release it so other code can use
     * the camera.
     */
    private Camera camera;

    /**
     * Refuses to start while video, the recorder or the voice controller is on, writing false back
     * for the light. Otherwise it opens the camera in torch mode, starts the five-second refresh,
     * starts the tip sound timer and vibrates.
     */
    private void opLight(String functionName) {

        if (opStateMap.containsKey(KEY_VEDIO) && opStateMap.get(KEY_VEDIO)) {
            opStateMap.put(KEY_LIGHT, false);
            Toast.makeText(this, R.string.m_fastmenu_open_flashlight_fail_close_video,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_RECORD)
                && opStateMap.get(KEY_RECORD)) {
            opStateMap.put(KEY_LIGHT, false);
            Toast.makeText(this, R.string.m_fastmenu_open_flashlight_fail_close_record,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_VOICE) && opStateMap.get(KEY_VOICE)) {
            opStateMap.put(KEY_LIGHT, false);
            Toast.makeText(this, R.string.m_fastmenu_open_flashlight_fail_close_voice,
                    Toast.LENGTH_SHORT).show();
        } else {
            // 0 lets the refresh chain in setBlingFlash keep running; closeLight sets it to 1.
            FLASH_BLING_MODE = 0;
            // Camera.open throws when the camera is in use elsewhere; the exception reaches the
            // catch in onStartCommand.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            setBlingFlash();
            pre_func_name = functionName;

            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_open_flashlight_success,
                    Toast.LENGTH_LONG).show();

            startT();
            SoundCtrl.playShortVibrate(this);
            isOn = true;
        }

    }

    /**
     * 判断相机是否可用
     */
    public boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();

        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Refresh switch for the torch: 0 keeps the five-second re-apply running and any other value
     * makes the next pending run return.
     */
    private int FLASH_BLING_MODE;

    /**
     * Each run re-applies torch mode and schedules the next run five seconds later, so the chain
     * ends once camera is null, the mode is nonzero or an exception skips the reschedule.
     */
    private void setBlingFlash() {
        // 每5秒重新设置一次闪光灯常亮，直到关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    if (camera == null || FLASH_BLING_MODE != 0)
                        return;
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.startPreview();
                    setBlingFlash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    /**
     * Stops and releases the camera and sets the mode to 1 so a pending refresh does nothing; the
     * toast shows even when no camera was open. stopT then silences the tip sound.
     */
    private void closeLight(String functionName) {

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            FLASH_BLING_MODE = 1;
            SoundCtrl.playLongVibrate(this);
        }

        Toast.makeText(getApplicationContext(), R.string.m_fastmenu_close_flashlight_success,
                Toast.LENGTH_SHORT).show();
        stopT();
        initFuncId();
    }

    /**
     * With isOpenDefault false, checks for the recorder, torch, voice controller and video in that
     * order and, if none is on, opens CameraActivity with func_param 0; with true it unlocks and
     * opens FuncPhoto without those checks.
     */
    private void photo(boolean isOpenDefault) {
        if (!isOpenDefault) {
            if (opStateMap.containsKey(KEY_RECORD) && opStateMap.get(KEY_RECORD)) {
                opStateMap.put(KEY_PHOTO, false);
                Toast.makeText(this, R.string.m_fastmenu_open_photo_fail_close_record,
                        Toast.LENGTH_SHORT).show();
            } else if (opStateMap.containsKey(KEY_LIGHT)
                    && opStateMap.get(KEY_LIGHT)) {
                opStateMap.put(KEY_PHOTO, false);
                Toast.makeText(this, R.string.m_fastmenu_open_photo_fail_close_flashlight,
                        Toast.LENGTH_SHORT).show();
            } else if (opStateMap.containsKey(KEY_VOICE)
                    && opStateMap.get(KEY_VOICE)) {
                opStateMap.put(KEY_PHOTO, false);
                Toast.makeText(this, R.string.m_fastmenu_open_photo_fail_close_voice,
                        Toast.LENGTH_SHORT).show();
            } else if (opStateMap.containsKey(KEY_VEDIO)
                    && opStateMap.get(KEY_VEDIO)) {
                opStateMap.put(KEY_PHOTO, false);
                Toast.makeText(this, R.string.m_fastmenu_open_photo_fail_close_vedio,
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.v("@@@", "打开相机");
                Intent intent = new Intent();
                Bundle intBd = new Bundle();
                // 携带一个参数
                intBd.putInt("func_param", 0);
                intent.putExtras(intBd);
                intent.setClass(getApplicationContext(), CameraActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                initFuncId();
            }
        } else {
            unlockAndTurnOnScreen();
            Intent it = new Intent();
            it.setClass(getApplicationContext(), FuncPhoto.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            initFuncId();
        }
    }

    /**
     * Refuses while the recorder, torch or voice controller is on; otherwise starts EACameraVideo
     * with func_param 2, which closeVedio replaces with 3 to stop it.
     */
    private void opVedio(String functionName) {

        if (opStateMap.containsKey(KEY_RECORD) && opStateMap.get(KEY_RECORD)) {
            opStateMap.put(KEY_VEDIO, false);
            Toast.makeText(this, R.string.m_fastmenu_open_video_fail_close_record,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_LIGHT) && opStateMap.get(KEY_LIGHT)) {
            opStateMap.put(KEY_VEDIO, false);
            Toast.makeText(this, R.string.m_fastmenu_open_video_fail_close_flashlight,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_VOICE)
                && opStateMap.get(KEY_VOICE)) {
            opStateMap.put(KEY_VEDIO, false);
            Toast.makeText(this, R.string.m_fastmenu_open_video_fail_close_voice,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle intBd = new Bundle();
            // 携带一个参数
            intBd.putInt("func_param", 2);
            intent.putExtras(intBd);
            intent.setClass(getApplicationContext(), EACameraVideo.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            pre_func_name = functionName;
            SoundCtrl.playShortVibrate(this);
        }

    }

    /**
     * Sends func_param 3 to the same video activity and resets pre_func_name; the caller clears
     * the opStateMap entry.
     */
    private void closeVedio(String functionName) {
        Intent intent = new Intent();
        Bundle intBd = new Bundle();
        // 携带一个参数
        intBd.putInt("func_param", 3);
        intent.putExtras(intBd);
        intent.setClass(getApplicationContext(), EACameraVideo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        SoundCtrl.playLongVibrate(this);
        initFuncId();
    }

    /**
     * Refuses while video, the torch or the voice controller is on; otherwise opens FuncRecorder
     * with func_param 1.
     */
    private void opRecord(String functionName) {
        if (opStateMap.containsKey(KEY_VEDIO) && opStateMap.get(KEY_VEDIO)) {
            opStateMap.put(KEY_RECORD, false);
            Toast.makeText(this, R.string.m_fastmenu_open_record_fail_close_video,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_LIGHT) && opStateMap.get(KEY_LIGHT)) {
            opStateMap.put(KEY_RECORD, false);
            Toast.makeText(this, R.string.m_fastmenu_open_record_fail_close_flashlight,
                    Toast.LENGTH_SHORT).show();
        } else if (opStateMap.containsKey(KEY_VOICE)
                && opStateMap.get(KEY_VOICE)) {
            opStateMap.put(KEY_RECORD, false);
            Toast.makeText(this, R.string.m_fastmenu_open_record_fail_close_voice,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle intBd = new Bundle();
            // 携带一个参数
            intBd.putInt("func_param", 1);

            intent.putExtras(intBd);
            intent.setClass(getApplicationContext(), FuncRecorder.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            pre_func_name = functionName;
            SoundCtrl.playShortVibrate(this);
        }
    }

    /**
     * Sends the same func_param 1 as opRecord, so FuncRecorder receives an identical intent to
     * start and to stop.
     */
    private void closeRecord(String functionName) {
        Intent intent = new Intent();
        Bundle intBd = new Bundle();
        // 携带一个参数
        intBd.putInt("func_param", 1);

        intent.putExtras(intBd);
        intent.setClass(getApplicationContext(), FuncRecorder.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        SoundCtrl.playLongVibrate(this);
        initFuncId();
    }

    /**
     * Starts the voice assistant with func_param 1; closeVoiceController sends 2 to the same
     * activity.
     */
    private void openVoiceController(String functionName) {

        Intent intent = new Intent();
        Bundle intBd = new Bundle();
        intBd.putInt("func_param", 1);
        intent.putExtras(intBd);
        intent.setClass(getApplicationContext(),
                VoiceAssistantSuspandActivitiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        pre_func_name = functionName;
    }

    private void closeVoiceController(String functionName) {
        Intent intent = new Intent();
        Bundle intBd = new Bundle();
        intBd.putInt("func_param", 2);
        intent.putExtras(intBd);
        intent.setClass(getApplicationContext(),
                VoiceAssistantSuspandActivitiy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        pre_func_name = functionName;
    }

    /**
     * Reads the fast-dial list for the user. One number is dialled directly, after two seconds
     * when the gesture is 100 or more and at once otherwise; an empty number or an empty list
     * shows a toast, and two or more numbers open MSuspendFastCallActivity so the user can pick
     * one.
     */
    private void opCall(int gesture, String functionName, String userName,
                        MConfigDataController controller) {
        List<MFastDialMsgInfoVO> dialList = controller.queryFastDialInfo(
                userName, MConfigType.FASTCALL_TYPE);
        int nums = dialList.size();

        if (nums == 1) {// 只有一个电话,不加点击直接拨打出去
            final String phoneNum = dialList.get(0).getNumber();
            if (phoneNum != null && !"".equals(phoneNum)) {
                // 拨打电话
                SoundCtrl.playShortVibrate(this);

                if (gesture >= 100) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + phoneNum));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }, 2000);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            } else {
                Toast.makeText(getApplicationContext(),
                        R.string.m_fastmenu_fastcall_num_empty, Toast.LENGTH_LONG)
                        .show();
            }
        } else if (nums == 0) {// 还未设置快速拨号
            Toast.makeText(getApplicationContext(),
                    R.string.m_fastmenu_fastcall_num_empty, Toast.LENGTH_LONG).show();
        } else {// 拨号电话大于一个,加一个选择电话的activity
            Intent intent = new Intent(this,
                    MSuspendFastCallActivity.class);
            Bundle data = new Bundle();
            data.putBoolean("showBackground", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(data);
            startActivity(intent);
        }

    }

    /**
     * Opens a chooser limited to apps that handle the message/rfc822 type; both intents carry
     * NEW_TASK because they are started from a service.
     */
    public void opMail() {
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Intent chooser = Intent.createChooser(emailIntent,
                ResourcesUtil.getString(getApplicationContext(),
                        R.string.select_email_client));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    /**
     * Puts the single address in EXTRA_EMAIL so the chosen mail client opens with that recipient
     * filled in.
     */
    private void sharingToEmail(String address) {
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        String[] reciver = {address};
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
        startActivity(Intent.createChooser(emailIntent, "choose email client"));
    }

    /**
     * Sends the first fast-message entry's text to its number by SMS; the success toast appears
     * once the message is handed to SmsManager, not when delivery is confirmed. An empty list
     * shows the set-number toast instead.
     */
    public void opMessage(String userName, MConfigDataController controller) {
        Log.v("", "send msg");
        List<MFastDialMsgInfoVO> dialList = controller.queryFastDialInfo(
                userName, MConfigType.FASTMESSAGE_TYPE);
        if (dialList.size() >= 1) {
            String num = dialList.get(0).getNumber();

            Log.v("", "duanxin haoma=" + num);
            SmsManager msgMgr = SmsManager.getDefault();
            String sos_msg = dialList.get(0).getMessage();
            msgMgr.sendTextMessage(num, null, sos_msg,
                    PendingIntent.getActivity(this, 0, new Intent(), 0), null);
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_send_sms_success,
                    Toast.LENGTH_LONG).show();

            SoundCtrl.playShortVibrate(this);
        } else {
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_set_num,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开短信编辑界面
     */
    public void sendMsg() {
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("sms_body", "");
        startActivity(it);
    }

    /**
     * State 0 lowers the volume and any other value raises it; FLAG_SHOW_UI shows the system
     * volume panel. FuncReceiver.isInSelfCtrl is set before each adjustment.
     */
    public void opVolumn(int state) {

        if (state == 0) {
            // 音量减
            FuncReceiver.isInSelfCtrl = true;
            AudioManager audioMgr = (AudioManager) getApplicationContext()
                    .getSystemService(AUDIO_SERVICE);
            audioMgr.adjustVolume(AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        } else {
            // 音量加
            FuncReceiver.isInSelfCtrl = true;
            AudioManager audioMgr = (AudioManager) getApplicationContext()
                    .getSystemService(AUDIO_SERVICE);
            audioMgr.adjustVolume(AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Maps state 1 to vibrate, 2 to ring and 0 to silent; any other value, such as 3, selects ring
     * with vibrate.
     */
    public void opModel(int state) {

        if (1 == state) {
            // 温和震动
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_vibrate_open,
                    Toast.LENGTH_LONG).show();
            Setting.vibrate();
        } else if (2 == state) {
            // 普通
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_ring_open,
                    Toast.LENGTH_LONG).show();
            Setting.ring();
        } else if (state == 0) {
            // 静音
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_silent_open,
                    Toast.LENGTH_LONG).show();

            Setting.noVibrateAndRing();
        } else {
            // 铃声震动模式
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_ring_vibrate_open,
                    Toast.LENGTH_LONG).show();
            Setting.ringAndVibrate();
        }
    }

    /**
     * Shows a toast when the package is not installed. Otherwise it starts the first launcher
     * activity of the package after waking and unlocking the screen, keeping it out of recents.
     * When the package has no launcher activity, it retries with the name cut at its last dot, so
     * "a.b.c" tries "a.b"; this ends when a shorter name is not installed or has no dot left.
     */
    public void openApp(String packageName) {

        Log.e("", "pac name = " + packageName);

        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (pi == null)
            Toast.makeText(getApplicationContext(), R.string.m_fastmenu_app_not_install,
                    Toast.LENGTH_SHORT).show();
        else {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            PackageManager pm = getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            if (apps != null) {
                // Only the first matching launcher activity is used, even if the package declares
                // several.
                if (apps.iterator() != null && apps.iterator().hasNext()) {
                    ResolveInfo ri = apps.iterator().next();
                    if (ri != null
                            && ri.activityInfo != null) {
                        unLock();

                        String className = ri.activityInfo.name;
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        ComponentName cn = new ComponentName(packageName,
                                className);
                        intent.setComponent(cn);
                        startActivity(intent);
                    }
                } else {
                    // 没有启动界面时，尝试上一级包名
                    int lastDot = packageName.lastIndexOf(".");
                    if (lastDot != -1) {
                        openApp(packageName.substring(0, lastDot));
                    }
                }
            }
        }
    }

    /**
     * Wakes the screen with a full wake lock that also turns the screen on, disables the keyguard
     * and keeps that lock in keyL. The wake lock is released three seconds later through a Handler
     * on the calling thread's looper.
     */
    private void unLock() {
        Context mContext = this.getApplicationContext();
        // 唤醒
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock mWakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.FULL_WAKE_LOCK, "");
        // ，第一个参数为电源锁级别，第二个是日志tag。
        // wl.acquire()，点亮屏幕；
        // wl.release()，释放。
        mWakeLock.acquire();

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
        kl.disableKeyguard();// 解键盘锁

        keyL = kl;

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mWakeLock.release();
            }
        }, 3000); // 3秒后

    }

    /**
     * Clears the last started function name after a function is closed or a photo screen is
     * opened.
     */
    private void initFuncId() {
        pre_func_name = "";
    }

    /**
     * 距离传感
     */

    private Object lockObj = new Object();

    /**
     * Minimum gap in milliseconds between two sensor events before a reading is saved.
     */
    private final long space = 300;

    private long lastTimeSpace = 0;

    /**
     * Counts a reading as near when it is at least 0, below 300 and below the sensor's maximum
     * range; with a maximum range of 5, a reading of 0 is near and 5 is far. Because lastTimeSpace
     * is updated on every event, a reading is saved only when the event before it came at least
     * 300 ms earlier, so a burst of events 100 ms apart saves nothing after the first.
     */
    private SensorEventListener listener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float distance = event.values[0];
            long curMillis = SystemClock.elapsedRealtime();
            long offset = curMillis - lastTimeSpace;
            boolean success = false;
            synchronized (lockObj) {
                lastTimeSpace = curMillis;
                success = distance >= 0 && distance < 300
                        && distance < mSensor.getMaximumRange();
                if (offset >= space) {
                    if (success) {
                        // 附近
                        preUtil.saveBooleanInfo("distance_state", true);
                    } else {
                        // 远
                        preUtil.saveBooleanInfo("distance_state", false);
                    }
                }
            }
        }
    };

    /**
     * Runs on the Timer's thread every four seconds and plays the tip sound only while isOn is
     * true.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (isOn) {
                SoundCtrl.playTipSound(FastMenu_Service.this);
            }
        }
    };

    /**
     * Created once by startT; a TimerTask cannot be scheduled twice, which is why startT reuses an
     * existing timer instead of scheduling timerTask again.
     */
    public Timer timer = null;

    /**
     * Starts the four-second tip timer on the first torch use; later torch starts find the timer
     * already running.
     */
    private void startT() {

        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 4000);
        }

    }

    /**
     * Only clears isOn; the timer keeps firing every four seconds, and its runs play nothing until
     * the torch is turned on again.
     */
    private void stopT() {
        isOn = false;
    }

    /**
     * Set by opLight and cleared by stopT; the timer task reads it to decide whether to play the
     * tip sound.
     */
    private boolean isOn = false;


}
