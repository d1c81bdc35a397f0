/*
 * Sets up the add-plugin screen: the shared float menu, a top bar whose left image and left text
 * buttons close the screen through doFinish, and the inherited index set to ADD_MOHE. It loads no
 * data; the right-hand buttons do nothing.
 */
package com.zalveto.easmartpower.mding.add;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

public class ActivityAddPlugin extends BaseActivityAdd implements TopBarViewHolder.OnTopButtonClickedListener{
    private TopBarViewHolder topBar;

    private View mEmptyBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plugin);
        initView();
        index = ADD_MOHE;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView(){
        // float_menu comes from BaseActivityAdd and is added over the inflated layout, full width
        // and wrapping its height.
        addContentView(float_menu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar=new TopBarViewHolder(this);
        topBar.setLeftTextContent(R.string.back);
        topBar.setRightBtnVisibility(View.GONE);
        topBar.setTitleContent(R.string.add_plugin_title);
        topBar.setOnTopButtonClickedListener(this);
        mEmptyBg = findViewById(R.id.operation_bg);
    }

    @Override
    public void onLeftImgBtnClicked() {
        doFinish();
    }

    @Override
    public void onRightImgBtnClicked() {

    }

    @Override
    public void onLeftTextBtnClicked() {
        doFinish();

    }

    @Override
    public void onRightTextBtnClicked() {

    }

}
