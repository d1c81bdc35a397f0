/*
 * Base screen that each activity of the app extends, tying every screen to the shared
 * EAApplication state. During onCreate it resolves the current user in a fixed order (live
 * application, saved instance snapshot, stored login preferences), builds the subclass and rights
 * handlers, registers with ActivityContainer and applies the saved language. Navigation helpers
 * wrap startActivity and startActivityForResult and then pick a transition through setAnim.
 * Loading dialogs are tracked through the single weak reference wkPd, which the show helpers set
 * and the dismiss helpers read. Rights checks compare device role codes with function codes and
 * can offer an admin application, whose progress returns through mRightHandler; logout and exit
 * tear down every registered activity and the application data.
 */
package com.zalveto.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.enums.FunctionRightEnum;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.time.AlarmInfo;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.user.ApplyAdminAsyncTask;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.RightManagerUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.LoadingViewHolder;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.phone.user.LoginActivity;
import com.zalveto.easmartpower.receiver.UpdateInfoReceiver;
import com.zalveto.listeners.EARoleCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Nothing in this class assigns m_handler, yet exit posts to it, so a subclass has to set it;
 * initMessageHandler is the abstract hook for that and runs inside onCreate, before mRightHandler
 * is built.
 */
public abstract class BaseActivity extends FragmentActivity {

    //请求页面类型
    public static final String INTENT_REQUEST = "REQUEST";
    /**
     * INTENT_REQUEST is the extra key for the request code, but its type depends on the helper:
     * doStartActivityForResult with an int request puts an int, the String requestParam variant
     * puts a String, and doStartActivityForReq puts an int. The receiving screen must read it with
     * the matching getter.
     */
    public static final String INTENT_REQUEST_OTHER = "REQUEST_OTHER";
    public static final int ADD_REQUEST = 1;
    public static final int EDIT_REQUEST = 2;
    public static final int REMOTE_REQUEST = 3;
    public static final int RESULT_CLOSE = 4;
    public static final int REGISTER_REQUEST = 5;
    public static final int RESULT_NEEDUPDATE = 6;
    public static final int COMMONGROUP_REQUEST = 7;
    public static final int CUSTOMGROUP_REQUEST = 8;
    public static final int BRAND_REQUEST = 9;
    public static final int CONFIG_REQUEST = 3;
    public static final int TYPE_REQUEST = 16;
    public static final int EDIT_STB_REQUEST = 8;
    /**
     * Dialog id that onCreateDialog turns into a cancelable indeterminate ProgressDialog;
     * dismissProgressDialog(String) and disProgressDialogWithoutToast(String) remove this id.
     */
    public static final int MY_INT = 0;

    /**
     * Index value for getRequestDeviceList meaning every eligible device rather than one position.
     */
    public static final int FLAG_ALL = -1;
    public static final String LOGIN = "login";
    // 平板编辑、修改、删除单个遥控器、闪烁
    public static final String PAD_LIST_FLASH = "10001";
    // 平板编辑、修改、刷新本地单个遥控器按键
    public static final String PAD_ITEM_UPDATE_LOCAL = "10002";
    // 平板编辑、修改、刷新单个遥控器按键和本地遥控器列表
    public static final String PAD_ITEM_LIST_UPDATE_LOCAL = "10003";
    // 平板编辑、修改、刷新多个遥控器和按键、本地遥控器列表
    public static final String PAD_LIST_BATCH_LOCAL = "10004";
    // 平板结束遥控器列表闪烁
    public static final String PAD_END_DEVICELIST_FLASH = "10005";

    /**
     * Dialog id for the horizontal 0 to 100 update dialog built in onCreateDialog.
     */
    public static final int progress_dialog = 1;
    /**
     * Bundle key under which onSaveInstanceState stores the EAShadowObject snapshot and
     * initActivity reads it back.
     */
    protected final String SAVE_STATE = "SAVESTATE";

    /**
     * Static, so one Toast is shared by all screens: the first showToastMessage call creates it
     * with that caller's context and duration, and later calls only swap the text. A later
     * LENGTH_LONG request therefore still shows with the first duration.
     */
    public static Toast toast = null;

    protected MessageHandler m_handler;

    /**
     * Points at the most recently created progress dialog. Show helpers replace it, and dismiss
     * helpers dismiss whatever it still refers to. When it is null or already cleared, the
     * resulting exception is swallowed by their catch blocks.
     */
    public WeakReference<ProgressDialog> wkPd;
    /* App退出控制 */
    protected boolean isExit;

    /* App 的共享数据，所有Activity共享同一个EAApplication对象 */
    protected EAApplication eaApp;
    // 当前登录用户
    public UserVO curUser;
    // 当前操作设备
    public DeviceInfoVO curDevice;
    // 当前操作闹钟
    public AlarmInfo curAlarmInfo;

    /* 闹钟列表编辑状态 */
    public int isAlarmListEdit;
    public boolean isValid = false;

    /**
     * Static and overwritten with the application context on every onCreate, so it outlives any
     * single activity.
     */
    public static Context mContext;
    /**
     * Screen size in pixels, refreshed by each activity's initActivity; the values are static and
     * shared.
     */
    private static float width;
    private static float height;
    /**
     * 80 density-independent pixels converted to pixels, for example 80 * 2.0 = 160 on a density
     * 2.0 screen.
     */
    private static float space;

    private UpdateInfoReceiver infoReceiver;

    /**
     * Returned by getContentView; this class never assigns it, so it stays null unless a subclass
     * sets it.
     */
    protected ViewGroup mContentView;

    public LoadingViewHolder loadingHodler;
    /**
     * Refreshed from onResume through refreshTheme when a subclass has created it.
     */
    protected TopBarViewHolder topBarHodler;

    /**
     * Hook run from onDestroy before the window's views are removed; any exception it throws is
     * caught and printed there.
     */
    protected void recyle() {

    }

    /**
     * Built by initRightHandler and handed to ApplyAdminAsyncTask in applyAdmin.
     */
    protected MessageHandler mRightHandler;

    /**
     * Shared no-op default: getEARoleCallback returns it until setEARoleCallback installs another,
     * and initActivity reinstates it on every create.
     */
    private static EARoleCallback myEARoleCallback = new EARoleCallback() {

        @Override
        public void onEARoleFinishedListener() {
        }
    };

    public EARoleCallback mEARoleCallback = myEARoleCallback;

    /**
     * Inner non-static Handler, so each instance keeps its activity reachable. The no-argument
     * Handler constructor binds to the creating thread's Looper, and instances built during
     * onCreate therefore deliver on the main thread.
     */
    public abstract class MessageHandler extends Handler {
        @Override
        public abstract void handleMessage(Message msg);
    }

    /* 初始化消息Handler */
    protected abstract void initMessageHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initActivity, so code running during initialisation can already use mContext.
        mContext = this.getApplicationContext();
        initActivity(savedInstanceState);
    }

    /**
     * The bundle is cleared first and then receives only the application snapshot. Any failure
     * while copying is ignored, so super.onSaveInstanceState still runs and adds the framework's
     * own view state afterwards.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            bundle.clear();
            EAShadowObject data = new EAShadowObject();
            data.copyFromEAApplication(eaApp);
            bundle.putSerializable(SAVE_STATE, data);
        } catch (Exception e) {
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("tag", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the top bar is refreshed even when nothing on
        // this screen changed.
        refreshTheme();
    }

    /**
     * Teardown runs after super: subclass recyle, detaching every view from the decor view, a
     * garbage collection request, then removal from ActivityContainer. An exception at any step
     * skips the remaining steps and is only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            recyle();
            ViewGroup vp = (ViewGroup) getWindow().getDecorView();
            vp.removeAllViews();
            System.gc();
            ActivityContainer.getInstance().remove(this);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle data) {
        Dialog dialog = null;
        // data must be non-null here, since every dialog id reads "msg" from it.
        String info = data.getString("msg");
        if (id == MY_INT) {
            dialog = new ProgressDialog(BaseActivity.this);
            ((ProgressDialog) dialog).requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            // Storing the new dialog in wkPd lets the dismiss helpers close it too.
            wkPd = new WeakReference<ProgressDialog>((ProgressDialog) dialog);
            ((ProgressDialog) dialog).setMessage(info);
            ((ProgressDialog) dialog).setCancelable(true);

        } else {
            // For this id the horizontal dialog is built and shown directly; "msg" must be present
            // because toString is called on it. The method then still returns
            // super.onCreateDialog(id), as it does for every other id.
            if (id == progress_dialog) {
                ProgressDialog dlg = new ProgressDialog(BaseActivity.this);
                info = data.getString("msg").toString();
                wkPd = new WeakReference<ProgressDialog>(dlg);
                dlg.setTitle(getString(R.string.m_base_update_online));
                dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dlg.setMessage(info);
                dlg.setMax(100);
                dlg.setProgress(1);
                dlg.setSecondaryProgress(0);
                dlg.setCancelable(false);
                dlg.show();
            }
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /* 初始化Activity数据、本地数据 */
    private void initActivity(Bundle savedInstanceState) {
        // The single shared application object supplies the user, device and device list used
        // throughout this class.
        eaApp = (EAApplication) this.getApplication();
        curUser = eaApp.getCurUser();


        //恢复保存的页面状态
        if (savedInstanceState != null) {
            EAShadowObject data = (EAShadowObject) savedInstanceState.getSerializable(SAVE_STATE);
            // The saved snapshot is copied back only when the application holds no user, so live
            // application state always takes precedence over the bundle.
            if (curUser == null) {
                if (data != null) {
                    data.copyToEAApplication(eaApp);
                    curUser = eaApp.getCurUser();
                }
            }
        }

        // 读取本地登录信息，如果SessionId不为空，则恢复当前用户
        if (curUser == null) {
            // Last fallback: a non-empty stored session id rebuilds a user. The user name is
            // reused as the phone number, the role is always register, and the result is written
            // back into eaApp for other screens.
            PreferenceUtil preUtil = new PreferenceUtil(BaseActivity.this);
            UserLoginPreferencesInfo loginInfo = preUtil.getLoginInfo();
            String sessionId = loginInfo.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                curUser = new UserVO();
                curUser.setUserName(loginInfo.getUserName());
                curUser.setPassword(loginInfo.getPassword());
                curUser.setSessionId(loginInfo.getSessionId());
                curUser.setPhoneNumber(loginInfo.getUserName());
                curUser.setRoleCode(RoleEnum.register);
                eaApp.setCurUser(curUser);
            }

        }
        // Read after the user is restored, because copyToEAApplication may have replaced the
        // application's device as well.
        curDevice = eaApp.getCurDeviceInfo();

        // initMessageHandler runs before initRightHandler, and both run before registration with
        // ActivityContainer, so a registered screen already has its handlers.
        initMessageHandler();
        initRightHandler();
        ActivityContainer.getInstance().addActivity(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.i("tag", "onCreate:" + dm.heightPixels);
        ResourcesUtil.isPad();
        try {
            mEARoleCallback = myEARoleCallback;
        } catch (ClassCastException e) {
        }
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Uses density, e.g. a density 3.0 display gives space = 240 pixels.
        space = 80 * dm.density;

        // Runs last in initialisation, so resources loaded afterwards in the subclass's onCreate
        // use the chosen locale.
        initLanguage();

    }

    /**
     * Maps the stored language id to a locale and writes a normalised id back. "0" gives
     * simplified Chinese and "1" English. Any other value, such as "2", falls back to the system
     * default and is stored as "99". getLanguage must not return null, since equals is called on
     * it.
     */
    protected void initLanguage() {
        PreferenceUtil util = new PreferenceUtil(BaseActivity.this);
        String languageId = util.getLanguage();
        if (languageId.equals("0")) {
            setLanguage(Locale.SIMPLIFIED_CHINESE);
            util.saveLanguage("0");
        } else if (languageId.equals("1")) {
            setLanguage(Locale.ENGLISH);
            util.saveLanguage("1");
        } else {
            setLanguage(Locale.getDefault());
            util.saveLanguage("99");
        }
    }

    /**
     * 设置地区语言
     *
     * @param languageId
     */
    public void setLanguage(Locale languageId) {
        // Changes only the locale field of this context's Resources configuration and pushes it
        // back through updateConfiguration, so strings resolved after this call follow the new
        // locale.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = languageId;
        resources.updateConfiguration(config, dm);
    }

    protected void refreshTheme() {
        if (topBarHodler != null) {
            topBarHodler.refreshTheme();
        }
    }

    /**
     * 功能说明： init mRightHandler
     */
    protected void initRightHandler() {
        mRightHandler = new MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                int what = msg.what;
                // info may be null; dismissProgressDialog(String) skips the toast in that case.
                String info = data.getString("msg");
                // RIGHT_APPLY_START opens the loading dialog; NETWORK_ERROR and the other RIGHT_APPLY
                // codes close it and toast the "msg" text when it is present.
                switch (what) {
                    case ConstantInterface.RIGHT_APPLY_START:
                        showProgressDialog(data);
                        break;
                    case ConstantInterface.NETWORK_ERROR:
                    case ConstantInterface.RIGHT_APPLY_SUCC:
                    case ConstantInterface.RIGHT_APPLY_FAIL:
                    case ConstantInterface.RIGHT_APPLY_ERROR:
                        dismissProgressDialog(info);
                        break;
                    // A server-side offline notice opens the non-cancelable logout dialog. Codes
                    // not listed here are ignored.
                    case ConstantInterface.USER_OFFLINE:
                        showLogout(info);
                        break;
                }
            }
        };
    }

    /**
     * See the toast field: text is replaced on the shared Toast and type only matters for the
     * first call. Failures are printed and never reach the caller.
     */
    public void showToastMessage(String msg, final int type) {
        try {
            if (toast == null) {
                toast = Toast.makeText(this, msg, type);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the String overload, but msg is a string resource id resolved by Toast.
     */
    public void showToastMessage(int msg, final int type) {
        try {
            if (toast == null) {
                toast = Toast.makeText(this, msg, type);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * overridePendingTransition only affects the transition just requested, so this must follow
     * startActivity directly, as every helper here does. ANIM_DOWN animates only the incoming
     * screen and ANIM_UP only the outgoing one. Unknown codes pass 0, 0, which disables the
     * transition.
     */
    public void setAnim(final int request) {
        switch (request) {
            case ActivityCodeUtil.ANIM_LEFT_RIGHT:
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case ActivityCodeUtil.ANIM_RIGHT_LEFT:
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case ActivityCodeUtil.ANIM_BOTTOM_TOP:
                this.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
                break;
            case ActivityCodeUtil.ANIM_TOP_BOTTOM:
                this.overridePendingTransition(R.anim.in_from_top, R.anim.out_to_down);
                break;
            case ActivityCodeUtil.ANIM_DOWN:
                this.overridePendingTransition(R.anim.in_from_top, 0);
                break;
            case ActivityCodeUtil.ANIM_UP:
                this.overridePendingTransition(0, R.anim.out_to_up);
                break;
            default:
                this.overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Defaults to ANIM_LEFT_RIGHT, whereas the overloads that pass data or wait for a result
     * default to ANIM_RIGHT_LEFT.
     */
    public void doStartActivity(final Context context, final Class<?> clasz) {
        // 设定默认的页面切换效果
        doStartActivity(context, clasz, ActivityCodeUtil.ANIM_LEFT_RIGHT);
    }

    /**
     * context only builds the explicit Intent; the launch always happens from this activity.
     */
    public void doStartActivity(final Context context, final Class<?> clasz, final int request) {
        final Intent intent = new Intent(context, clasz);
        this.startActivity(intent);

        setAnim(request);
    }

    /**
     * With b true the target is started with FLAG_ACTIVITY_CLEAR_TOP, so if it already sits in the
     * task, the activities above it are finished instead of stacking a new copy.
     */
    public void doStartActivity(final Context context, final Class<?> clasz, final int request, boolean b) {
        final Intent intent = new Intent(context, clasz);
        if (b)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        setAnim(request);
    }

    public void doStartActivity(final Context context, final Class<?> clasz, String key, Serializable data) {
        // 设定默认的页面切换效果
        doStartActivity(context, clasz, key, data, ActivityCodeUtil.ANIM_RIGHT_LEFT);
    }

    /**
     * Carries exactly one Serializable extra under key.
     */
    public void doStartActivity(final Context context, final Class<?> clasz, String key, Serializable data, final int request) {
        final Intent intent = new Intent(context, clasz);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        intent.putExtras(bundle);
        this.startActivity(intent);

        setAnim(request);
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInputWindow(TextView tx) {
        // A null view does nothing; otherwise the keyboard attached to that view's window is
        // hidden.
        if (tx != null) {
            InputMethodManager imm = (InputMethodManager) tx.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tx.getWindowToken(), 0);
        }
    }

    public void hideSoftInputWindow() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches state, so if the keyboard is not showing this call can open it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void KeyBoardCancle() {
        // peekDecorView returns null before the window has a decor view, and then nothing happens.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void doStartActivityForResult(final Context context, final Class<?> clasz, final int request) {
        // 设置默认的页面切换变换为从右到左
        doStartActivityForResult(context, clasz, request, ActivityCodeUtil.ANIM_RIGHT_LEFT);
    }

    /**
     * request is used twice: as the int INTENT_REQUEST extra and as the request code reported back
     * in onActivityResult.
     */
    public void doStartActivityForResult(final Context context, final Class<?> clasz, final int request, final int anim) {
        final Intent intent = new Intent(context, clasz);
        intent.putExtra(INTENT_REQUEST, request);
        this.startActivityForResult(intent, request);

        setAnim(anim);
    }

    public void doStartActivityForResult(final Context context, final Class<?> clasz, final int request, String key, Serializable data) {
        // 设定默认的页面切换效果
        doStartActivityForResult(context, clasz, request, key, data, ActivityCodeUtil.ANIM_RIGHT_LEFT);
    }

    /**
     * Unlike the overload above, no INTENT_REQUEST extra is added; only key and data travel.
     */
    public void doStartActivityForResult(final Context context, final Class<?> clasz, final int request, String key, Serializable data, final int anim) {
        final Intent intent = new Intent(context, clasz);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, request);

        setAnim(anim);

    }

    protected void doStartActivityForResult(final Context context, final Class<?> clasz, final int requestCode, final String requestParam) {
        // 设定默认的页面切换为 从右到左
        doStartActivityForResult(context, clasz, requestCode, requestParam, ActivityCodeUtil.ANIM_RIGHT_LEFT);
    }

    /**
     * requestParam travels as a String INTENT_REQUEST extra, while requestCode is only the code
     * returned to onActivityResult.
     */
    protected void doStartActivityForResult(final Context context, final Class<?> clasz, final int requestCode, final String requestParam, int anim) {
        final Intent intent = new Intent(context, clasz);
        intent.putExtra(INTENT_REQUEST, requestParam);
        this.startActivityForResult(intent, requestCode);

        setAnim(anim);
    }

    // requestCode 请求页面的CODE
    // REQUEST 处理页面的CODE
    public void doStartActivityForReq(final Context context, final Class<?> clasz, final int requestCode, final String requestParam) {
        // 设定默认的页面切换效果
        doStartActivityForReq(context, clasz, requestCode, requestParam, ActivityCodeUtil.ANIM_RIGHT_LEFT);
    }

    /**
     * The target receives requestParam as "SHARETEXT" and requestCode as an int under
     * INTENT_REQUEST.
     */
    public void doStartActivityForReq(final Context context, final Class<?> clasz, final int requestCode, final String requestParam, int anim) {
        final Intent intent = new Intent(context, clasz);
        Bundle bundle = new Bundle();
        bundle.putString("SHARETEXT", requestParam);
        bundle.putInt(BaseActivity.INTENT_REQUEST, requestCode);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, requestCode);

        setAnim(anim);
    }

    public void showProgressDialog(Bundle data) {
        String info = data.getString("msg");
        // A new loading dialog is created only when no referenced dialog is still showing. A
        // second call while one is up does nothing, and the existing dialog keeps its old message.
        if (wkPd == null || wkPd.get() == null || !wkPd.get().isShowing()) {
            ProgressDialog pd = createLoadingDialog(this, info);
            wkPd = new WeakReference<ProgressDialog>(pd);
        }
    }

    public void showProgressDialog(String msg) {

        if (wkPd == null || wkPd.get() == null || !wkPd.get().isShowing()) {
            ProgressDialog pd = createLoadingDialog(this, msg);
            wkPd = new WeakReference<ProgressDialog>(pd);
        }
    }

    /**
     * 功能说明： 显示带进度条的更新对话框
     *
     * @param data
     */
    protected void showLoadingProgressDialog(Bundle data) {
        // Always creates a new dialog and repoints wkPd at it, whatever was showing. "msg" must be
        // present in data, because toString is called on it.
        ProgressDialog dlg = new ProgressDialog(BaseActivity.this);
        wkPd = new WeakReference<ProgressDialog>(dlg);
        String info = data.getString("msg").toString();
        dlg.setTitle(getString(R.string.m_base_update_online));
        // 设置ProgressDialog 为水平进度条
        dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        dlg.setMessage(info);
        dlg.setMax(100);
        dlg.setProgress(1);
        dlg.setSecondaryProgress(0);
        // 设置ProgressDialog 是否可以按退格按钮取消
        dlg.setCancelable(false);
        // 让ProgressDialog显示
        dlg.show();
    }

    public void showProgressDialog(int param, Bundle data) {
        // param is not read; the horizontal update dialog is always shown.
        showLoadingProgressDialog(data);
    }

    public void dismissProgressDialog(String msg) {
        // First removes the framework-managed MY_INT dialog, then dismisses the dialog held in
        // wkPd. When none exists, the exception is swallowed. A toast follows only for non-null
        // msg.
        removeDialog(MY_INT);
        try {
            wkPd.get().dismiss();
        } catch (Exception ex) {

        }
        if (msg != null)
            showToastMessage(msg, Toast.LENGTH_SHORT);
    }

    protected void dismissProgressDialog(String msg, int param) {
        removeDialog(param);
        try {
            wkPd.get().dismiss();
        } catch (Exception ex) {

        }
        // Unlike the String-only overload, this always toasts msg.
        showToastMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Dismisses the wkPd dialog before removing MY_INT and never toasts; msg is not read.
     */
    public void disProgressDialogWithoutToast(String msg) {
        try {
            wkPd.get().dismiss();
        } catch (Exception ex) {

        }
        removeDialog(MY_INT);
    }

    /**
     * Builds the translucent custom loading dialog: inflates loading_dialog, starts load_animation
     * on its image, sets the tip text and shows the dialog. The dialog is returned even if show
     * failed.
     */
    public static ProgressDialog createLoadingDialog(Context context, String msg) {

        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
        // 加载布局中的ImageView
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息
        ProgressDialog loadingDialog = new ProgressDialog(context, R.style.loading_dialog);// 创建自定义样式dialog


        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        window.setAttributes(lp);

        loadingDialog.setCancelable(false);// 不能用户取消
        // Window features must be requested before the dialog's content exists, which is why this
        // stays before show.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            loadingDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set after show because ProgressDialog's onCreate, run by show, installs its own default
        // content; setting the layout afterwards replaces it.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Same as the String variant, but removes the caller's dialog id instead of MY_INT.
     */
    protected void disProgressDialogWithoutToast(int param) {
        try {
            wkPd.get().dismiss();
        } catch (Exception ex) {

        }

        removeDialog(param);
    }

    public void doFinish() {
        // 功能说明：关闭
        this.finish();
    }

    /**
     * 功能说明：当前设备权限在Wifi情况下，默认验证设备权限，不发送权限提示消息
     *
     * @param isNeedInWifi
     * @param functionCode
     * @return boolean
     */
    public boolean validCurDeviceRight(boolean isNeedInWifi, String... functionCode) {
        // 增加不发送消息，无权限，不显示
        return validCurDeviceRight(isNeedInWifi, false, functionCode);
    }

    /**
     * 功能说明：当前设备权限在Wifi情况下进行国际控制
     *
     * @param isNeedInWifi  true:代表必须在Wifi情况下验证国际控制, false:代表不需要在Wifi情况下验证国际控制
     * @param isSendMessage true:必须发送权限信息,false不需要发送权限信息
     * @param functionCode
     * @return boolean
     */
    protected boolean validCurDeviceRight(boolean isNeedInWifi, boolean isSendMessage, String... functionCode) {
        boolean isValid = true;
        DeviceInfoVO curDevice = eaApp.getCurDeviceInfo();
        // The rights check is skipped only when isNeedInWifi is true and the device is on its own
        // Wi-Fi; otherwise validRight decides. With no current device the result stays true.
        // Example: isNeedInWifi false always reaches validRight for a present device.
        if (!(isDeviceInWifiScope(curDevice) && isNeedInWifi)) {
            if (curDevice != null) {
                isValid = validRight(curDevice.getDeviceMac(), curDevice.getRoleCode(), isSendMessage, functionCode);
            }
        }
        return isValid;
    }

    /**
     * 功能说明：验证指定设备的权限
     *
     * @param isNeedInWifi
     * @param curDevice
     * @param isSendMessage
     * @param functionCode
     * @return boolean
     */
    public boolean validDeviceRight(boolean isNeedInWifi, DeviceInfoVO curDevice, boolean isSendMessage, String... functionCode) {
        // isNeedInWifi is not read here, and a null device counts as valid.
        boolean isValid = true;
        if (curDevice != null) {
            isValid = validRight(curDevice.getDeviceMac(), curDevice.getRoleCode(), isSendMessage, functionCode);
        }
        return isValid;
    }

    /**
     * Returns false for any user whose name equals the visitor value, whatever the role. For
     * others it returns false when the role grants none of the function codes, optionally offering
     * an admin application, and true otherwise. curUser must be non-null.
     */
    protected boolean validRight(final String mac, final String roleCode, boolean isSendMessage, String... functionCode) {
        boolean isValid = false;
        String userName = curUser.getUserName();
        FunctionRightEnum rightEnum = RightManagerUtil.getSystemRight(roleCode, functionCode);
        if (rightEnum == FunctionRightEnum.none && !userName.equals(RoleEnum.visitor.getValue())) {
            if (isSendMessage) {
                // Apply starts applyAdmin for this device's MAC; the other button only closes the
                // dialog.
                AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).setPositiveButton(getString(R.string.m_base_apply), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        applyAdmin(mac);
                    }
                }).setNegativeButton(getString(R.string.m_base_next_time), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                })
                        .setMessage(getString(R.string.m_base_if_apply))
                        .setTitle(getString(R.string.m_base_power_tip)).create();
                dialog.show();
            }
            isValid = false;
        } else {
            if (!userName.equals(RoleEnum.visitor.getValue())) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 功能说明：申请管理员
     */
    public void applyAdmin(String mac) {
        // mRightHandler is passed in, and its RIGHT_APPLY_* cases open and close the loading
        // dialog. Arguments go in the order MAC, user name, session id, and eaApp must hold a
        // current user.
        ApplyAdminAsyncTask adminAsync = new ApplyAdminAsyncTask(BaseActivity.this, mRightHandler);
        adminAsync.execute(mac, eaApp.getCurUser().getUserName(), eaApp.getSessionId());
    }

    /**
     * 功能说明：获取云平台相关请求列表
     *
     * @param index     设备下标，FLAG_ALL或越界时请求所有设备
     * @param taskCount
     * @return List
     */
    public List<Map<String, String>> getRequestDeviceList(int index, int taskCount) {

        List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
        List<DeviceInfoVO> curDeviceList = eaApp.getDeviceList();
        // FLAG_ALL or an index past the end selects every device whose role is non-empty and not
        // "03". Any other index takes that one device whatever its role. Example with 3 devices:
        // index 5 returns all eligible ones, index 1 returns only the second, and a negative index
        // other than -1 throws IndexOutOfBoundsException.
        if (index == FLAG_ALL || curDeviceList.size() <= index) {
            for (DeviceInfoVO device : curDeviceList) {
                String roleCode = device.getRoleCode();
                if (TextUtils.isEmpty(roleCode) || roleCode.equals("03")) {
                    // 跳过无角色或角色为03的设备
                    continue;
                }
                setToMap(taskCount, retList, device);
            }
        } else {
            DeviceInfoVO device = curDeviceList.get(index);
            setToMap(taskCount, retList, device);
        }
        return retList;

    }

    /**
     * Appends one map per device with keys "deviceMac" and "taskCount"; the count is stored as
     * text, e.g. 2 becomes "2".
     */
    private void setToMap(int taskCount, List<Map<String, String>> retList, DeviceInfoVO device) {
        Map<String, String> mappingMap;
        mappingMap = new HashMap<String, String>();
        mappingMap.put("deviceMac", device.getDeviceMac());
        mappingMap.put("taskCount", taskCount + "");
        retList.add(mappingMap);
    }

    /**
     * No-op hook for subclasses that refresh a device after a result.
     */
    public void refreshDeviceInfo(int resultIndex, int terminalTaskId) {
        // 子类刷新设备方法
    }

    public void exit() {
        // The first call arms exit and posts SYSTEM_EXIT after 2000 ms; a second call before
        // m_handler handles it closes all activities, clears application data and ends the
        // process.
        if (!isExit) {
            isExit = true;
            // Uses a fresh Toast on the application context, independent of the shared toast
            // field.
            Toast.makeText(getApplicationContext(), getString(R.string.m_base_again_for_exit), Toast.LENGTH_SHORT).show();
            m_handler.sendEmptyMessageDelayed(ConstantInterface.SYSTEM_EXIT, 2000);
        } else {
            clear();
            System.exit(0);
        }
    }

    /**
     * Closes the activities registered in ActivityContainer, then clears the shared application
     * data; both exit and logout call it.
     */
    public void clear() {
        ActivityContainer.getInstance().exit();
        eaApp.clear();
    }

    /**
     * 功能说明： 当前设备是否在WIFI 环境下
     *
     * @param curDevice 当前操作设备
     * @return
     */
    public boolean isDeviceInWifiScope(DeviceInfoVO curDevice) {

        // True only when the phone's current SSID is non-empty and equals the device's configured
        // SSID. A null device throws inside the try and yields false. Example: current "home",
        // device "home" gives true; current "", device "" gives false.
        boolean isIn = false;
        try {
            // 获取当前连接的Wifi的SSID
            String localSSID = NetWorkUtil.getWifiSSID(this);
            String configSSID = curDevice.getSsid();
            if (!StringSplitterUtil.isNullOrEmpty(localSSID)) {
                // 只有当前Wifi SSID不为空，且与设备配置的SSID一致时才返回true
                isIn = (localSSID.equals(configSSID)) ? true : false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isIn;
    }

    /**
     * 功能说明：logout弹出对话框提示
     *
     * @param info
     */
    public void showLogout(String info) {
        // Non-cancelable with only an OK button, so dismissing it always leads to logout.
        AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).setPositiveButton(getString(R.string.m_base_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                logout();
            }
        }).setMessage(info).setTitle(getString(R.string.m_base_exit_tip)).create();
        try {
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void exitDialog(String info) {

        // OK logs out and Cancel just closes; setCancelable(false) stops the back key from closing
        // it.
        AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).setPositiveButton(getString(R.string.m_base_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                logout();
            }
        }).setNegativeButton(getString(R.string.m_base_cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        }).setMessage(info).setTitle(getString(R.string.m_base_exit_tip)).create();
        try {
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 功能说明：清除所有Activity的信息并返回登录界面
     */
    protected void logout() {
        // Tears down every registered screen and the application data, then opens LoginActivity
        // from this instance with the default left-to-right transition.
        clear();
        ResourcesUtil.isPad();
        doStartActivity(BaseActivity.this, LoginActivity.class);
    }

    /**
     * 功能说明： 判断是否允许操作指定设备
     *
     * @return boolean
     */
    public boolean isOperateValid(DeviceInfoVO deviceInfo) {

        boolean isValid = false;
        String ssid = deviceInfo.getSsid();
        // deviceInfo must be non-null. Example: empty device SSID with role "03" gives false,
        // while empty SSID with role "01" gives true.
        String curSSID = NetWorkUtil.getWifiSSID(this);
        // Operation is allowed on the device's own Wi-Fi, or otherwise for any role other than
        // "03"; a device with no role has no rights there.
        if (!StringSplitterUtil.isNullOrEmpty(ssid) && ssid.equals(curSSID)) {
            // 设备SSID不为空且与当前Wifi匹配时允许
            isValid = true;
        } else if (!TextUtils.isEmpty(deviceInfo.getRoleCode()) && !deviceInfo.getRoleCode().equals("03")) {
            // SSID不匹配时，设备角色不为03才允许
            isValid = true;
        }
        return isValid;
    }

    public boolean isVisitor() {
        String curUserName = eaApp.getCurUser().getUserName();
        // Compares the user name with RoleEnum.visitor.toString(); eaApp must hold a current user.
        return RoleEnum.visitor.toString().equals(curUserName) ? true : false;
    }

    public EARoleCallback getEARoleCallback() {
        return mEARoleCallback;
    }

    public void setEARoleCallback(EARoleCallback ea) {
        // Replaces the callback for this instance only; initActivity restores the shared default
        // on the next create.
        mEARoleCallback = ea;
    }

    /**
     * Empty hook for subclasses notified of data changes.
     */
    public void onDataChanged() {

    }

    /**
     * May be null, since only subclasses assign mContentView.
     */
    public ViewGroup getContentView() {
        return mContentView;
    }

    public boolean isChiniese() {
        // Reads the language type from eaApp, not the preference id used by initLanguage, and is
        // true only for exactly "zh".
        String language = eaApp.getLanguageType();
        return "zh".equals(language) ? true : false;
    }
}
