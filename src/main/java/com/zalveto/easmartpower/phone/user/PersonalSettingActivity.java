/*
 * Shows the user settings screen: it reads stored preferences into three switches and a
 * button-spacing label, writes each change straight back through PreferenceUtil, and opens theme
 * and language sub-screens. initView restores state before attaching any listener, and the spacing
 * pop-up's save callback both stores and redisplays the value. The isActive value read at creation
 * is kept in preState, so doFinish can compare it with the stored value on leaving and, if active
 * was switched off, remove PersonalPageActivity from ActivityContainer. The back key and both left
 * top-bar buttons all close through doFinish.
 */
package com.zalveto.easmartpower.phone.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ActivityContainer;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.alarm.MdingTimeViewHolder;
import com.zalveto.component.popwindow.EAStudyPopWindow;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.phone.theme.MultiLanguageSettingActivity;
import com.zalveto.easmartpower.phone.theme.ThemeSettingActivity;
import com.zalveto.easmartpower.phone.theme.VoiceLanguageSettingActivity;
import com.zalveto.view.Switch;

public class PersonalSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View themeSettingView;
    private TextView shakingTip;
    private Switch shakingSwitch;
    private View themenShakeView;
    private PreferenceUtil preUtil;
    private View languageView;
    private TextView languageTip;
    private View multiLanguageView;
    private Switch activeSwitch, dismissingSwitch;
    private TextView activeTip, dismissingTip;
    private View spaceView;
    private TextView spaceValueTv;
    /**
     * Bottom pop-up used to pick the spacing. It is created once in initView and reused by each
     * showDialog call.
     */
    private EAStudyPopWindow popWindow;
    /**
     * isActive as stored when the screen was created. doFinish compares it with the value stored
     * at exit.
     */
    private boolean preState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_setting_main);
        initView();
    }

    private void initView() {
        topBarHodler = new TopBarViewHolder(this);
        topBarHodler.setTitleContent(R.string.devicelist_dialog_setting);
        topBarHodler.setRightBtnVisibility(View.GONE);
        topBarHodler.setOnTopButtonClickedListener(onTopButtonClickedListener);
        themeSettingView = findViewById(R.id.setting_theme);
        shakingTip = (TextView) findViewById(R.id.setting_shake_check_tip);
        shakingSwitch = (Switch) findViewById(R.id.setting_shake_check);
        themenShakeView = findViewById(R.id.setting_shake);
        languageView = findViewById(R.id.setting_language);
        languageTip = (TextView) findViewById(R.id.setting_languageTip);
        multiLanguageView = findViewById(R.id.multilanguage);
        preUtil = new PreferenceUtil(this);
        // When isChiniese() returns false, the voice-language row and its tip are hidden, so that
        // row can't be tapped.
        if (!isChiniese()) {
            languageView.setVisibility(View.GONE);
            languageTip.setVisibility(View.GONE);
        }
        dismissingTip = (TextView) findViewById(R.id.setting_mding_dismissing_Tip);
        dismissingSwitch = (Switch) findViewById(R.id.setting_dismissing_check);
        activeTip = (TextView) findViewById(R.id.setting_mding_active_Tip);
        activeSwitch = (Switch) findViewById(R.id.setting_active_check);

        spaceView = findViewById(R.id.setting_mding_space);
        spaceValueTv = (TextView) findViewById(R.id.setting_mding_space_value);

        // Each switch is set from its stored value before any listener is attached below, so
        // restoring state neither rewrites preferences nor starts the service. The tip beside each
        // switch is enabled only while that switch is on.
        boolean isShaking = preUtil.getShakingInfo();
        shakingSwitch.setChecked(isShaking);
        shakingTip.setEnabled(isShaking);

        boolean isDismissing = preUtil.getBooleanValue("distance_enable", false);
        dismissingSwitch.setChecked(isDismissing);
        dismissingTip.setEnabled(isDismissing);

        boolean isActive = preUtil.getBooleanValue("isActive", false);
        preState = isActive;
        activeSwitch.setChecked(isActive);
        activeTip.setEnabled(isActive);

        int value = preUtil.getIntegerValue("button_space");
        // A stored 0 is treated as unset and replaced by 900, which is shown as 0.9 seconds.
        if (value == 0) {
            value = 900;
        }
        // milliseconds to seconds, rounded to one decimal
        float values = ((float) value) / 1000;
        // Math.round rounds half up, so 1250 becomes 1.25, then 12.5, then 13, and is shown as
        // 1.3.
        values = (float) Math.round(values * 10) / 10;
        spaceValueTv.setText(new StringBuilder().append(values)
                .append(getString(R.string.m_personal_setting_second)).toString());
        themeSettingView.setOnClickListener(this);
        spaceView.setOnClickListener(this);
        languageView.setOnClickListener(this);
        multiLanguageView.setOnClickListener(this);
        shakingSwitch.setOnCheckedChangeListener(this);
        dismissingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                setDismissingState(arg1);

            }
        });
        activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                setActiveState(arg1);

            }
        });
        popWindow = new EAStudyPopWindow(this);
        popWindow.setOnMdingTimeSaveListener(new MdingTimeViewHolder.OnMdingTimeSaveListener() {
            @Override
            public void onSave(int value) {
                // The stored figure is value * 100 + 500, and the label shows the same figure in
                // seconds. For example, value 4 stores 900 and displays round((0.4 + 0.5) * 10) /
                // 10 = 0.9.
                preUtil.saveIntegerInfo("button_space", (value * 100 + 500));
                float values = Math.round((value / 10f + 0.5f) * 10) / 10f;
                spaceValueTv.setText(new StringBuilder().append(values)
                        .append(getString(R.string.m_personal_setting_second))
                        .toString());
                // The pop-up closes only after the new value has been stored and shown.
                dismissDialog();
            }
        });
    }

    private void showDialog() {
        int value = preUtil.getIntegerValue("button_space");
        if (value == 0) {
            value = 900;
        }
        // Integer division by 100 turns the stored figure into the pop-up's unit, so 900 opens it
        // at 9.
        popWindow.showMdingTimeSaveDialog((value / 100));
        // The pop-up is anchored to the bottom centre of the screen's content view.
        popWindow.showAtLocation((View) findViewById(R.id.setting_contentView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void dismissDialog() {
        popWindow.dismiss();
    }

    /**
     * This screen handles no messages, so no handler is created.
     */
    @Override
    protected void initMessageHandler() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The multi-language and voice-language screens are started with the same animation,
        // ANIM_RIGHT_LEFT. Only the theme screen uses ANIM_BOTTOM_TOP.
        switch (id) {
            case R.id.setting_mding_space:
                showDialog();
                break;
            case R.id.multilanguage:
                doStartActivity(this, MultiLanguageSettingActivity.class,
                        ActivityCodeUtil.ANIM_RIGHT_LEFT);
                break;
            case R.id.setting_theme:
                doStartActivity(this, ThemeSettingActivity.class,
                        ActivityCodeUtil.ANIM_BOTTOM_TOP);
                break;

            case R.id.setting_language:
                doStartActivity(this, VoiceLanguageSettingActivity.class,
                        ActivityCodeUtil.ANIM_RIGHT_LEFT);
                break;
            default:
                break;
        }
    }

    /**
     * Both left buttons close through doFinish with a left-to-right animation. The right buttons
     * do nothing, and the right button is hidden in initView.
     */
    private TopBarViewHolder.OnTopButtonClickedListener onTopButtonClickedListener = new TopBarViewHolder.OnTopButtonClickedListener() {

        @Override
        public void onRightTextBtnClicked() {
        }

        @Override
        public void onRightImgBtnClicked() {
        }

        @Override
        public void onLeftTextBtnClicked() {
            // Calling this class's doFinish rather than finish keeps the PersonalPageActivity
            // cleanup on this path.
            doFinish();
            setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
        }

        @Override
        public void onLeftImgBtnClicked() {
            doFinish();
            setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
        }
    };

    /**
     * Only shakingSwitch uses the activity as its listener. The other two switches have their own
     * anonymous listeners, so this method always concerns shaking.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setShakingState(isChecked);
    }

    /**
     * Keeps three things in step: the tip's enabled state, the stored preference and the live
     * setting on eaApp.
     */
    private void setShakingState(boolean isChecked) {
        shakingTip.setEnabled(isChecked);
        preUtil.setShakingInfo(isChecked);
        eaApp.setShaking(isChecked);
    }

    /**
     * Besides storing "distance_enable", sends the new state to a service inside this app's
     * package. The intent uses action Defines.activity_setting_do and the boolean extra
     * Defines.activity_setting_doState, and startService runs on every change, whether on or off.
     */
    private void setDismissingState(boolean isChecked) {
        dismissingTip.setEnabled(isChecked);
        preUtil.saveBooleanInfo("distance_enable", isChecked);
        Intent toService = new Intent(Defines.activity_setting_do).setPackage(getPackageName());
        toService.putExtra(Defines.activity_setting_doState, isChecked);
        startService(toService);
    }

    /**
     * Only the tip and the stored flag change here. The effect of switching active off is applied
     * later, in doFinish.
     */
    private void setActiveState(boolean isChecked) {
        activeTip.setEnabled(isChecked);
        preUtil.setIsActive(isChecked);
    }

    /**
     * Runs the base finish first, then rereads "isActive". Only a change from on at creation to
     * off now removes PersonalPageActivity from ActivityContainer, so switching it on, or off and
     * back on, removes nothing.
     */
    @Override
    public void doFinish() {
        super.doFinish();
        boolean isActive = preUtil.getBooleanValue("isActive", false);
        if (preState && !isActive) {
            ActivityContainer.getInstance().remove(PersonalPageActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getKeyCode();
        boolean ret = false;
        // Back is consumed here so that doFinish's cleanup always runs. Any other key falls
        // through to the parent.
        if (KeyEvent.KEYCODE_BACK == action) {
            doFinish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
