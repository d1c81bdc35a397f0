/*
 * Runs the main gesture-config screen: initView builds a ViewPager holding a single
 * MCustomFragment page and wires the top bar's add and menu buttons. The menu is a drop-down that
 * opens the skin, scan, help, settings, feedback and about screens, and a long-press guide banner
 * stays until its close button is pressed. On the first run for each user it stores three default
 * function entries and records a per-user preference flag so this happens once. A PageOne object
 * receives the activity's resume, destroy and back-key events, and the message handler turns
 * USER_OFFLINE into showLogout.
 */
package com.zalveto.easmartpower.mding.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.user.UserLoginPreferencesInfo;
import com.zalveto.adapter.mding.main.MConfigAppMainAdapter;
import com.zalveto.base.BaseActivity;
import com.zalveto.base.BaseFragment;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.component.mding.main.MConfigMainTopViewHolder;
import com.zalveto.component.popwindow.MMainMenuPopWindow;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddHot;
import com.zalveto.easmartpower.mding.add.ActivityMoSao;
import com.zalveto.easmartpower.mding.data.PageOne;
import com.zalveto.easmartpower.mding.main.fragment.BaseAppFragment;
import com.zalveto.easmartpower.mding.main.fragment.MCustomFragment;
import com.zalveto.easmartpower.mding.more.MHelpActivity;
import com.zalveto.easmartpower.phone.more.MoreAboutActivity;
import com.zalveto.easmartpower.phone.more.MoreAdvicebackActivity;
import com.zalveto.easmartpower.phone.theme.ThemeSettingActivity;
import com.zalveto.easmartpower.phone.user.LoginActivity;
import com.zalveto.easmartpower.phone.user.PersonalSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class MAppMainListActivity extends BaseActivity implements BaseFragment.CallBacks, View.OnClickListener {
    /**
     * Preference store for the long-press guide flag and the per-user seeding flag.
     */
    PreferenceUtil preUtil;
    private static final int FLAG_DEVICE = 2;

    private MConfigMainTopViewHolder mTopHolder;
    private ViewPager mViewPager;
    /**
     * The tab text view currently selected; MyOnClickListener deselects it before selecting the
     * newly tapped one.
     */
    private TextView tempCheckedView;
    /**
     * True while the content view sits at its normal position; MyAnimationListener flips it after
     * each slide, using MENUWIDTH in dp as the shift.
     */
    private boolean isMainPage = true;
    private final int MENUWIDTH = 280;

    private MMainMenuPopWindow mPopWindow;
    private MConfigAppMainAdapter mAdapter;
    private View mLongPressView;
    private View mLongPressCloseButon;
    /**
     * Set in onCreate after initView and cleared in the first onResume.
     */
    private boolean isOnCreate = true;
    private boolean isShown;
    private PageOne mPageOne;
    private Animation.AnimationListener animListener;
    private Animation animationIn;
    private Animation animationOut;
    private MMainMenuPopWindow.IMMainMenuClickListener onMenuClicklistener = new MMainMenuPopWindow.IMMainMenuClickListener() {

        @Override
        public void onSkin() {
            doStartActivity(MAppMainListActivity.this, ThemeSettingActivity.class);
        }

        @Override
        public void onScan() {
            // The scan screen is opened with the extra "show_button_menu" set to false; the other
            // entries pass no extras.
            doStartActivity(MAppMainListActivity.this, ActivityMoSao.class, "show_button_menu", false);
        }

        @Override
        public void onHelp() {
            doStartActivity(MAppMainListActivity.this, MHelpActivity.class);
        }

        @Override
        public void onConfig() {
            doStartActivity(MAppMainListActivity.this, PersonalSettingActivity.class);
        }

        @Override
        public void onAdvice() {
            doStartActivity(MAppMainListActivity.this, MoreAdvicebackActivity.class);
        }

        @Override
        public void onAbout() {
            doStartActivity(MAppMainListActivity.this, MoreAboutActivity.class);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_config_main);
        initView();
        isOnCreate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPageOne != null) {
            mPageOne.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to PageOne first; only when PageOne doesn't consume it, or for
        // any other key, does the default handling run.
        boolean isOnkeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mPageOne != null) {
            isOnkeyDown = mPageOne.onKeyDown(keyCode, event);
        }
        if (!isOnkeyDown) {
            isOnkeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnkeyDown;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
        }
        if (mPageOne != null) {
            mPageOne.onResume();
        }
        // The guide banner is shown again on every resume until dismissLongPressView records that
        // it was closed.
        showLongPressView();
        // Pages 0 and 1 are asked to refresh their UI; a null fragment from the adapter is
        // skipped.
        BaseAppFragment fragment = mAdapter.getCurrentItem(0);
        if (fragment != null) {
            fragment.refreshUI();
        }
        fragment = mAdapter.getCurrentItem(1);
        if (fragment != null) {
            fragment.refreshUI();
        }
    }

    /**
     * Results, including the one from ActivityAddHot started with request code 1, are not handled
     * here and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void initMessageHandler() {
        m_handler = new MessageHandler() {

            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                Bundle bundledata = msg.getData();

                switch (what) {
                    case ConstantInterface.USER_OFFLINE: {
                        // The offline message's "msg" text is passed to showLogout.
                        String info = bundledata.getString("msg");
                        showLogout(info);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

    }

    private void initView() {
        preUtil = new PreferenceUtil(getApplicationContext());
        // Stays false until the guide is dismissed; the key is not per user, so one dismissal
        // hides the banner for every account.
        isShown = preUtil.getBooleanValue("guide_mding_main_longPressed", false);
        mContentView = (ViewGroup) findViewById(R.id.config_contentView);
        mTopHolder = new MConfigMainTopViewHolder(mContentView);
        mViewPager = (ViewPager) findViewById(R.id.config_content_viewPager);
        mPopWindow = new MMainMenuPopWindow(this, onMenuClicklistener);
        // The raw Class variable lets MCustomFragment be added to a list typed by BaseAppFragment;
        // it is the adapter's only page.
        List<Class<BaseAppFragment>> clazzList = new ArrayList<Class<BaseAppFragment>>();
        Class clazz = MCustomFragment.class;
        clazzList.add(clazz);
        mAdapter = new MConfigAppMainAdapter(getSupportFragmentManager(), clazzList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mAdapter.notifyDataSetChanged();
        mTopHolder.setOnConfigTopClickListener(new MyOnConfigTopClickListener());
        mLongPressView = findViewById(R.id.config_bottom_longpress_contentView);
        mLongPressCloseButon = findViewById(R.id.config_bottom_longpress_deleteButton);
        mLongPressCloseButon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissLongPressView();
            }
        });
        // Returning true consumes every touch on the content view, so the view's own touch
        // handling never runs for them.
        mContentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent e) {
                return true;
            }
        });
        // If the static instance is null the first branch creates mPageOne and the second is
        // skipped; otherwise the second creates it, so mPageOne is non-null afterwards.
        if (PageOne.instance == null) {
            mPageOne = new PageOne(getApplicationContext());
        }
        if (mPageOne == null) {
            mPageOne = new PageOne(getApplicationContext());
        }
        String userName = eaApp.getCurUser().getUserName();
        // The flag key joins the user name and "isClear", so user1 gets user1_isClear and each
        // account is seeded separately.
        boolean isClearInfo = preUtil.getBooleanValue(userName + "_" + "isClear", false);
        MAppDataController appDataController = new MAppDataController(this);
        // Seed the default gesture functions once per user
        if (!isClearInfo) {
            // deleteMAppConfigInfos runs for the user before the defaults are stored.
            appDataController.deleteMAppConfigInfos(eaApp.getCurUser().getUserName());
            // One MConfigInfoVO is reused: gesture 1 gets the photo function, gesture 2 the voice
            // function and gesture 100 the menu function, each saved by insertOrUpdateFunctionInfo
            // after its fields are overwritten.
            MConfigInfoVO defaultInfo = new MConfigInfoVO();
            defaultInfo.setGesture(1);
            int index = -1;
            if (index < 0) {

                defaultInfo.setFunctionName(MdingPhoneFunc.photo.toString());
                defaultInfo.setGesture(1);
                defaultInfo.setUserName(eaApp.getCurUser().getUserName());
                defaultInfo.setImage("");
                defaultInfo.setTitle(getString(R.string.m_add_phone_camera));
                defaultInfo.setType(MConfigType.FUNCTION_TYPE);
                appDataController.insertOrUpdateFunctionInfo(defaultInfo);
            }
            defaultInfo.setGesture(2);
            index = -1;
            if (index < 0) {
                defaultInfo.setFunctionName(MdingPhoneFunc.voice.toString());
                defaultInfo.setGesture(2);
                defaultInfo.setUserName(eaApp.getCurUser().getUserName());
                defaultInfo.setImage("");
                defaultInfo.setTitle(getString(R.string.m_add_phone_record));
                defaultInfo.setType(MConfigType.FUNCTION_TYPE);
                appDataController.insertOrUpdateFunctionInfo(defaultInfo);
            }
            defaultInfo.setGesture(100);
            index = -1;
            if (index < 0) {
                defaultInfo.setFunctionName(MdingPhoneFunc.menu.toString());
                defaultInfo.setGesture(100);
                defaultInfo.setUserName(eaApp.getCurUser().getUserName());
                defaultInfo.setImage("");
                defaultInfo.setTitle(getString(R.string.m_add_phone_menu));
                defaultInfo.setType(MConfigType.FUNCTION_TYPE);
                appDataController.insertOrUpdateFunctionInfo(defaultInfo);
            }
            // The flag is written only after all three entries are saved, so later launches skip
            // the deletion and seeding.
            preUtil.saveBooleanInfo(userName + "_" + "isClear", true);
        }
        showLongPressView();
    }

    private void showLongPressView() {
        if (!isShown) {
            mLongPressView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLongPressView() {
        mLongPressView.setVisibility(View.GONE);
        isShown = true;
        // Persisting the flag keeps the banner hidden across launches, while isShown stops
        // showLongPressView in this session.
        preUtil.saveBooleanInfo("guide_mding_main_longPressed", isShown);
    }

    /**
     * Disables auto-login and blanks the stored session ID and password before clear() runs and
     * the login screen replaces this activity.
     */
    private void doLogout() {
        PreferenceUtil util = new PreferenceUtil(this.getApplicationContext());
        UserLoginPreferencesInfo info = util.getLoginInfo();
        info.setAutoLogin(false);
        info.setSessionId("");
        info.setPassword("");
        util.save(info);
        clear();
        doStartActivity(MAppMainListActivity.this, LoginActivity.class);
        doFinish();
    }

    public void refreshDeviceInfoStart() {

        NetWorkUtil.getWifiSSID(this);
    }

    /**
     * Converts dp to pixels by adding 0.5 and truncating toward zero. At density 2, 280 dp gives
     * (int)560.5 = 560 and -280 dp gives (int)-559.5 = -559.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens ActivityAddHot for result with request code 1; overridePendingTransition then sets the
     * slide-in-from-below entry animation.
     */
    private void doAdd() {
        MAppMainListActivity.this
                .doStartActivityForResult(MAppMainListActivity.this, ActivityAddHot.class, 1, ActivityCodeUtil.ANIM_TOP_BOTTOM);
        overridePendingTransition(R.anim.in_from_down, R.anim.base_unmoved);
    }

    private class MyAnimationListener implements Animation.AnimationListener {

        /**
         * After a slide, the margins take the slide's final position: from the main page the
         * content shifts left by MENUWIDTH with a matching right margin, otherwise both return to
         * zero. The flag is then flipped and the animation cleared so only the new margins place
         * the view.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            if (isMainPage) {
                lp.setMargins(dip2px(-MENUWIDTH), 0, dip2px(MENUWIDTH), 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            mContentView.setLayoutParams(lp);
            isMainPage = !isMainPage;
            mContentView.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    @Override
    public void onChanged(Message msg) {

    }

    /**
     * Tab click handler bound to one page index; it keeps a single tab selected and scrolls the
     * pager to that page with a smooth scroll.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            if (tempCheckedView != null) {
                tempCheckedView.setSelected(false);
            }
            tempCheckedView = tv;
            tv.setSelected(true);
            mViewPager.setCurrentItem(index, true);
        }

    }

    private class MyOnConfigTopClickListener implements MConfigMainTopViewHolder.OnConfigTopClickListener {

        @Override
        public void onAddClicked() {
            doAdd();
        }

        @Override
        public void onMenuClicked() {
            // The menu drops down below the top bar's content view.
            mPopWindow.showAsDropDown(findViewById(R.id.config_top_contentView));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; clicks from any other view passed here are ignored.
        if (v.getId() == R.id.config_content_addButton) {
            doAdd();
        }
    }
}
