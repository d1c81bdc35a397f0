/*
 * Shows the fast-call screen. onCreate sets the layout and configures the top bar with a visible
 * left image button, the fast-call title and a hidden right button. It then places a new
 * MFastCallFragment, which holds the list itself, in the listContent container. Either left button
 * closes the activity through doFinish, while the right buttons, the message handler and onChanged
 * do nothing.
 */
package com.zalveto.easmartpower.mding.fastcall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalveto.base.BaseActivity;
import com.zalveto.base.BaseFragment;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.fastcall.fragment.MFastCallFragment;

public class MFastCallActivity extends BaseActivity implements BaseFragment.CallBacks {

    private TopBarViewHolder.OnTopButtonClickedListener onTopButtonClickedListener = new TopBarViewHolder.OnTopButtonClickedListener() {

        @Override
        public void onRightTextBtnClicked() {

        }

        @Override
        public void onRightImgBtnClicked() {

        }

        @Override
        public void onLeftTextBtnClicked() {
            doFinish();
        }

        @Override
        public void onLeftImgBtnClicked() {
            doFinish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_fastcall_main);
        initView();
    }

    private void initView() {
        topBarHodler = new TopBarViewHolder(this);
        topBarHodler.setLeftImgBtnVisibility(View.VISIBLE);
        topBarHodler.setTitleContent(R.string.fast_call_title);
        topBarHodler.setRightBtnVisibility(View.GONE);
        topBarHodler.setOnTopButtonClickedListener(onTopButtonClickedListener);

        MFastCallFragment fragment = new MFastCallFragment();
        // replace removes any fragment already in listContent, such as one restored with the
        // activity state, so only one list shows.
        getSupportFragmentManager().beginTransaction().replace(R.id.listContent, fragment).commit();
    }

    @Override
    protected void initMessageHandler() {
    }

    @Override
    public void onChanged(Message msg) {
    }
}
