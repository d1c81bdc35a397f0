/*
 * Shows the gesture pattern of one configuration row as indicator icons. An encoded int is split
 * into a count of short presses (the last two decimal digits) and a long-press part (the rest),
 * and both are drawn on two matching icon sets. One set sits in a "visible" container and one in
 * an "invisible" container; refreshUIByGesture picks which container shows from the config's type
 * and updates both sets the same way. The constructor must find the content view before any other
 * call works. When onClick runs, it passes the config and position stored by the last refresh to
 * an optional listener.
 */
package com.zalveto.component.mding.gesture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.component.BaseViewHolder;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;
import java.util.List;

public class MCommonGestureViewHolder extends BaseViewHolder implements View.OnClickListener {

    private ImageView mShortPress1;
    private ImageView mShortPress2;
    private ImageView mShortPress3;
    private ImageView mShortPress4;
    private ImageView mShortPress5;
    private ImageView mShortPress6;
    private ImageView mLongPress;
    /**
     * Holds the six short-press icons of the visible container in press order, so index i is the
     * (i+1)th press.
     */
    private List<View> mShorePressList;
    private OnGestureContentClickListener onGestureContentClickListener;
    private View visiableContent;
    private View invisiableContent;

    private ImageView mInvisiableLongPress;
    private List<View> mInvisiableShorePressList;
    private int mPosition;
	private MConfigInfoVO mInfoVO;

    /**
     * If the gesture content view is not found, initView is skipped and every view field stays
     * null, so refreshUIByGesture and setVisibility would then throw NullPointerException.
     */
    public MCommonGestureViewHolder(View convertView) {
        contentView = (ViewGroup) convertView.findViewById(R.id.config_content_listView_itemGestureContent);
        if (contentView != null) {
            initView();
        }
    }

    private void initView() {
    	visiableContent = contentView.findViewById(R.id.config_content_listView_itemGestureContentVisiable);
    	invisiableContent = contentView.findViewById(R.id.config_content_listView_itemGestureContentInvisiable);
    	
    	mShortPress1 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_1);
        mShortPress2 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_2);
        mShortPress3 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_3);
        mShortPress4 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_4);
        mShortPress5 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_5);
        mShortPress6 = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_shortpress_6);
        mLongPress = (ImageView) visiableContent.findViewById(R.id.config_content_listView_item_longpress);
        mShorePressList = new ArrayList<View>();
        mShorePressList.add(mShortPress1);
        mShorePressList.add(mShortPress2);
        mShorePressList.add(mShortPress3);
        mShorePressList.add(mShortPress4);
        mShorePressList.add(mShortPress5);
        mShorePressList.add(mShortPress6);
        
        // From here the mShortPress fields are reassigned to the invisible container's icons; the
        // visible icons stay reachable only through mShorePressList.
        mShortPress1 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_1);
        mShortPress2 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_2);
        mShortPress3 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_3);
        mShortPress4 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_4);
        mShortPress5 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_5);
        mShortPress6 = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_shortpress_6);
        mInvisiableLongPress = (ImageView) invisiableContent.findViewById(R.id.config_content_listView_item_longpress);
        mInvisiableShorePressList = new ArrayList<View>();
        mInvisiableShorePressList.add(mShortPress1);
        mInvisiableShorePressList.add(mShortPress2);
        mInvisiableShorePressList.add(mShortPress3);
        mInvisiableShorePressList.add(mShortPress4);
        mInvisiableShorePressList.add(mShortPress5);
        mInvisiableShorePressList.add(mShortPress6);
    }

    public void refreshUIByGesture(int position, int gesture, MConfigInfoVO configInfoVO) {
    	mPosition = position;
    	mInfoVO = configInfoVO;
        // Example: gesture 203 gives shortSize 3 and longSize 2; gesture 5 gives shortSize 5 and
        // longSize 0.
        int shortSize = gesture % 100;
        int longSize = gesture / 100;
        
        // A type of zero or below shows the invisible container and hides the visible one; any
        // positive type does the reverse.
        if(configInfoVO.getType() <= 0){
        	visiableContent.setVisibility(View.GONE);
        	invisiableContent.setVisibility(View.VISIBLE);
        }else{
        	visiableContent.setVisibility(View.VISIBLE);
        	invisiableContent.setVisibility(View.GONE);
        }
        // Every icon is hidden first, so a reused row does not keep icons left over from an
        // earlier, longer gesture.
        for (View shortPressView : mShorePressList) {
            shortPressView.setVisibility(View.GONE);
        }
        for (View shortPressView : mInvisiableShorePressList) {
        	shortPressView.setVisibility(View.GONE);
        }

        // shortSize must not exceed six, the size of each list, or get throws
        // IndexOutOfBoundsException; a negative gesture gives a negative shortSize and shows no
        // icons.
        for(int i = 0;i<shortSize;i++){
        	mShorePressList.get(i).setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<shortSize;i++){
        	mInvisiableShorePressList.get(i).setVisibility(View.VISIBLE);
        }
        // Any positive longSize shows the single long-press icon in both containers; the size
        // itself is not displayed.
        if (longSize > 0) {
            mLongPress.setVisibility(View.VISIBLE);
            mInvisiableLongPress.setVisibility(View.VISIBLE);
        } else {
            mLongPress.setVisibility(View.GONE);
            mInvisiableLongPress.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    /**
     * Before the first refresh, mInfoVO is null and mPosition is 0, and those are the values
     * passed on.
     */
    public void onClick(View v) {
        if (onGestureContentClickListener != null) {
            onGestureContentClickListener.onGestureClicked(mInfoVO, mPosition);
        }
    }

    public void setOnGestureContentClickListener(OnGestureContentClickListener onGestureContentClickListener) {
        this.onGestureContentClickListener = onGestureContentClickListener;
    }

    /**
     * Callback that receives the row's config and list position when the gesture area is clicked.
     */
    public interface OnGestureContentClickListener {
        public void onGestureClicked(MConfigInfoVO infoVO, int position);
    }
}
