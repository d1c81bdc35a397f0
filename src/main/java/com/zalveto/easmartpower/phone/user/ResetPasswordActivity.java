/*
 * Lets a user ask for a password reset by entering a user name, which must be non-empty and either
 * an email address or a mobile number. doSubmitStart checks the name and runs
 * ResetPasswordAsyncTask, which reports back through m_handler. The handler shows or dismisses a
 * progress dialog and closes the screen only on success. The back key and the top bar's left image
 * button both hide the keyboard and close the screen with a left-to-right animation.
 */
package com.zalveto.easmartpower.phone.user;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalveto.asynctask.login.ResetPasswordAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.RegularValidUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

public class ResetPasswordActivity extends BaseActivity implements
        View.OnClickListener, TopBarViewHolder.OnTopButtonClickedListener {

    private EditText userNameEdt;
    private View submitTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resetpassword);
        initView();
    }

    @Override
    protected void initMessageHandler() {
        m_handler = new MessageHandler() {

            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String message = null;
                switch (msg.what) {
                    // PROGRESS_SHOW_NOPROGRESS shows progress. NETWORK_ERROR and FINDPW_FAIL close it
                    // and keep the screen open for another try. Only FINDPASSWORD_SUCCESS closes the
                    // screen as well.
                    case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
                        showProgressDialog(b);
                        break;
                    case ConstantInterface.NETWORK_ERROR:
                    case ConstantInterface.FINDPW_FAIL:
                        // Both failures show the reported "msg" text as the dialog closes. The
                        // name field keeps its text for another try.
                        message = b.getString("msg");
                        dismissProgressDialog(message);
                        break;
                    case ConstantInterface.FINDPASSWORD_SUCCESS:
                        message = b.getString("msg");
                        dismissProgressDialog(message);
                        doSubmitEnd();
                        break;
                }
            }
        };
    }

    private void initView() {
        topBarHodler = new TopBarViewHolder(this);
        topBarHodler.setLeftImgBtnVisibility(View.VISIBLE);
        topBarHodler.setTitleContent(R.string.findpassword_title);
        topBarHodler.setRightBtnVisibility(View.GONE);
        topBarHodler.setOnTopButtonClickedListener(this);
        userNameEdt = (EditText) findViewById(R.id.findpwd_userName_editTv);
        submitTv = findViewById(R.id.findpwd_submit_btn);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onLeftImgBtnClicked() {
        // The keyboard is hidden before finishing so it isn't left open after this screen closes.
        hideSoftInputWindow(userNameEdt);
        doFinish();
        setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is handled the same way as the left image button. Any other key goes to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInputWindow(userNameEdt);
            doFinish();
            setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
        } else {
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
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.findpwd_submit_btn:
                doSubmitStart();
                break;
        }
    }

    private void doSubmitStart() {
        String userName = userNameEdt.getText().toString();
        // The empty check comes first, so an empty entry gets its own message instead of the
        // invalid-name one.
        if (StringSplitterUtil.isNullOrEmpty(userName)) {
            showToastMessage(R.string.findpassword_emptyUserName,
                    Toast.LENGTH_SHORT);
        } else {
            boolean isValid = doCheckUserName();
            if (isValid) {
                // task start
                hideSoftInputWindow(userNameEdt);
                ResetPasswordAsyncTask task = new ResetPasswordAsyncTask(this,
                        m_handler);
                // The task receives the user name as the only element of its argument array.
                task.execute(new String[]{userName});
            } else {
                showToastMessage(R.string.findpassword_invalidUserName,
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Closes through doFinish without setting an animation, unlike the back paths.
     */
    private void doSubmitEnd() {
        doFinish();
    }

    /**
     * Fails only when the text matches neither check. "abc" is rejected, while an email address or
     * a mobile number passes.
     */
    private boolean doCheckUserName() {
        boolean isSucc = true;
        String userName = userNameEdt.getText().toString();
        if (!RegularValidUtil.isEmail(userName)
                && !RegularValidUtil.isMobileNO(userName)) {
            isSucc = false;
        }
        return isSucc;
    }

}
