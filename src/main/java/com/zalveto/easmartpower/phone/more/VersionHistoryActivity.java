/*
 * Version history screen with one clickable version header whose body expands and collapses with a
 * vertical scale animation. The header and body lists are paired by index, and the header's tag
 * holds that index as a string. At start the body is filled from static string-resource arrays:
 * numbered change lines and comma-joined developer and contributor names. mLastExpendView records
 * the open body; a click while it is set only collapses it, otherwise the body is shown and the
 * scroller moves to it once the animation ends.
 */
package com.zalveto.easmartpower.phone.more;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;
import java.util.List;

public class VersionHistoryActivity extends BaseActivity implements
		View.OnClickListener, TopBarViewHolder.OnTopButtonClickedListener {
	private TopBarViewHolder topBar;
	
	/**
	 * Headers and bodies share positions: verLists.get(i) toggles verLayoutLists.get(i).
	 */
	private List<View> verLists;
	private ScrollView mScroller;
	private List<View> verLayoutLists;
	
	/**
	 * The body currently expanded, or null when none is open.
	 */
	private View mLastExpendView;
	/**
	 * Header height taken from the first click, since views have no height at onCreate; it is used
	 * to work out the scroll target.
	 */
	private int itemHeight;
	
	/**
	 * String resource ids for the change lines, developers and contributors shown in the version
	 * body.
	 */
	private static int[] content1_0List={R.string.version_history_v10_1,R.string.version_history_v10_2,
		R.string.version_history_v10_3,R.string.version_history_v10_4,R.string.version_history_v10_5,
		R.string.version_history_v10_6};
	private static int[] dev1_0InfoList={R.string.version_dev_wb,R.string.version_dev_lxf,
		R.string.version_dev_wz,R.string.version_dev_hl,R.string.version_dev_xmc};
	private static int[] contributeInfoList={R.string.version_contribute_tree,R.string.version_contribute_mr_bean};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_history_list);
		
		initView();

	}
	private void initView() {
		topBar = new TopBarViewHolder(this);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.version_history_title);
		topBar.setOnTopButtonClickedListener(this);
		
		mScroller=(ScrollView)findViewById(R.id.version_history_srcollView);
		mScroller.setSmoothScrollingEnabled(true);
		
		verLists=new ArrayList<View>();
		verLayoutLists=new ArrayList<View>();
		
		addLinearList();
		addLayoutList();
	}
	
	private void addLinearList(){
		View linear10=findViewById(R.id.version_history_list_10);
		verLists.add(linear10);
	
		for(int i=0;i<verLists.size();i++){
			verLists.get(i).setOnClickListener(this);
			// The tag is the list position as a string, parsed back to an int in onClick.
			verLists.get(i).setTag(i+"");
		}
	}
	private void addLayoutList(){
		LinearLayout layout10=(LinearLayout)findViewById(R.id.version_history_10);
		verLayoutLists.add(layout10);
		
		addPersonalInfos(layout10,content1_0List,dev1_0InfoList,contributeInfoList);
	}
	private void addPersonalInfos(View linearLayout,int[] contentList,int[] devInfoList,int[] contributeInfoList){
		LinearLayout contentListView=(LinearLayout)linearLayout.findViewById(R.id.content_listview);
		addContentList(contentListView,contentList);
		TextView devContent=(TextView)linearLayout.findViewById(R.id.develope_person);
		// The text starts with a space and joins entries with ", ", so two ids give " X, Y" with
		// no trailing comma.
		String devText=" ";
		for(int i=0;i<devInfoList.length;i++){
			devText+=getString(devInfoList[i]);
			if(i<devInfoList.length-1){
				devText+=", ";
			}
		}
		devContent.setText(devText);
		TextView contributeContent=(TextView)linearLayout.findViewById(R.id.contribute_person);
		String conText=" ";
		for(int i=0;i<contributeInfoList.length;i++){
			conText+=getString(contributeInfoList[i]);
			if(i<contributeInfoList.length-1){
				conText+=", ";
			}
		}
		contributeContent.setText(conText);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.doFinish();
			this.setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	// 顶部栏的左键点击
	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}
	// 顶部栏的右键点击
	@Override
	public void onRightImgBtnClicked() {
	}
	// 顶部栏左边文字的点击
	@Override
	public void onLeftTextBtnClicked() {
	}
	// 顶部栏右边文字的点击
	@Override
	public void onRightTextBtnClicked() {
	}
	
	@Override
	public void onClick(View arg0) {
			String tag=arg0.getTag().toString();
			int index=Integer.parseInt(tag);
			View v=verLayoutLists.get(index);
			//在VISIBLE(0)和GONE(8)之间切换，作为下一次要设置的visibility
			int visble=v.getVisibility();
			// Swaps 0 (VISIBLE) and 8 (GONE): (0+8)%16 is 8 and (8+8)%16 is 0.
			visble=(visble+8)%16;
			if(itemHeight==0)itemHeight=arg0.getHeight();
			// While a body is open, a click only collapses it; otherwise the body is toggled and
			// scrolled to itemHeight*index, e.g. index 0 gives 0 and index 2 with 60-pixel headers
			// gives 120.
			if(mLastExpendView!=null){
				dismissViewAnimation(mLastExpendView);
				}else{
					verLayoutLists.get(index).setVisibility(visble);
					showViewAnimation(verLayoutLists.get(index),itemHeight*index);
				
			}
	}
	
	private void showViewAnimation(final View v,final int y){
		mLastExpendView=v;
		// Scales height from 0 to 1 about the top edge (default pivot 0,0), so the body unrolls
		// downward over 500 ms and stays full size because of fillAfter.
		Animation scaleAnimation=new ScaleAnimation(1f, 1f, 0f, 1f);
		AnimationSet set=new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		set.setDuration(500);
		set.setFillAfter(true);
		v.startAnimation(set);
		scaleAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The scroll is posted to m_handler so it runs after the animation callback, when
				// the expanded body has its final size.
				m_handler.post(new Runnable() {
					
					@Override
					public void run() {
						mScroller.smoothScrollTo(0, y);
						
					}
				});
				
			}
		});
		
	}
	
	
	
	/**
	 * Shrinks the body's height to zero in 400 ms; only when the animation ends is it set to GONE
	 * and the scroller sent back to the top.
	 */
	private void dismissViewAnimation(final View v){
		Animation scaleAnimation=new ScaleAnimation(1f, 1f,1f, 0f);
		final AnimationSet set=new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		set.setDuration(400);
		set.setFillAfter(true);
		scaleAnimation.setInterpolator(new DecelerateInterpolator(0.3f));
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			v.setVisibility(View.GONE);
			m_handler.post(new Runnable() {
				
				@Override
				public void run() {
					mScroller.smoothScrollTo(0, 0);
					
				}
			});
			}
		});
		v.startAnimation(set);
		// Cleared at once rather than at animation end, so a click during the collapse takes the
		// show path.
		mLastExpendView=null;
		
	}
	@Override
	protected void initMessageHandler() {
		// Stays empty, but must exist because both animation listeners post their scrolls through
		// m_handler.
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {
				
			}
		};

	}
	/**
	 * Inflates one row per id, numbered from 1, e.g. six ids give rows 1 to 6.
	 */
	private void addContentList(LinearLayout parent,int[] contentIds){
		for(int i=0;i<contentIds.length;i++){
			View v=LayoutInflater.from(this).inflate(R.layout.version_history_item, null);
			TextView index=(TextView)v.findViewById(R.id.index);
			index.setText(""+(i+1));
			TextView content=(TextView)v.findViewById(R.id.content);
			content.setText(getString(contentIds[i]));
			parent.addView(v);
		}
	}
}
