/*
 * Adapts a list of MConfigInfoVO entries to rows drawn by MConfigAppListItemViewHolder, and unless
 * suspended it appends one trailing add row after the data. The list passed in is the one
 * removeItem and insertItem edit, and neither of them triggers a refresh. Each holder gets the
 * image loader, the fast-call list and the gesture click listener. For this reason
 * initLocalImageLoader and setOnGestureContentClickListener must be called before rows are first
 * drawn.
 */
package com.zalveto.adapter.mding.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velneria.vo.enums.EATreeItemColorEnum;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.commons.imageloader.LocalAppImageLoader;
import com.zalveto.component.mding.gesture.MCommonGestureViewHolder;
import com.zalveto.component.mding.main.MConfigAppListItemViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.ImageUtil;

import java.util.List;

/**
 * 应用列表Adapter
 */
public class MCustomAppListApapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<MConfigInfoVO> mList;

    private List<MFastDialMsgInfoVO> mFastCallList;
    
    private LocalAppImageLoader localAppImageLoader;
    
    private MCommonGestureViewHolder.OnGestureContentClickListener onGestureContentClickListener;

    /**
     * When true, the trailing add row is left out of the count.
     */
    private boolean isSuspand;
    
	/**
	 * @param isSuspand the isSuspand to set
	 */
	public void setSuspand(boolean isSuspand) {
		this.isSuspand = isSuspand;
	}

	/**
	 * @return the isSuspand
	 */
	public boolean isSuspand() {
		return isSuspand;
	}

	/**
     * Construct
     *
     * @param context
     *            Context
     * @param list
     *            列表数据
     */
	public MCustomAppListApapter(Context context, List<MConfigInfoVO> list, List<MFastDialMsgInfoVO> fastCallList) {
		mList = list;
		mInflater = LayoutInflater.from(context);
		this.mFastCallList = fastCallList;
	}
	
	public void initLocalImageLoader(Context context, int defaultResId){
		// Builds a new loader on each call; getView passes whichever loader is current, and null
		// before the first call.
		localAppImageLoader = new LocalAppImageLoader(context,defaultResId,"",ImageUtil.RES_IMAGE);
	}
    /**
     * 获取Item个数
     *
     * @see Adapter#getCount()
     */
    @Override
    public int getCount() {
    	// Example: three entries give 3 rows when suspended and 4 otherwise, the fourth being the
    	// add row.
    	return isSuspand?mList.size():(mList.size()+1);
    }

    /**
     * 获取指定行对应的数据
     *
     * @see Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Valid only below mList.size(); the add row has no backing entry.
        return mList.get(position);
    }

    /**
     * 获取指定行对应的ID
     *
     * @see Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void removeItem(final int index) {
        mList.remove(index);
    }

    public void insertItem(final MConfigInfoVO obj, final int to) {
        // to may equal the list size to append; entries at and after it move up one index.
        mList.add(to, obj);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
    	MConfigAppListItemViewHolder viewHolder = null;
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.m_config_app_list_item_cp, parentView , false);
    		viewHolder = new MConfigAppListItemViewHolder(convertView);
    		// The holder keeps these from the moment it is created, so a listener set later
    		// reaches only views inflated after that.
    		viewHolder.setFastCallList(mFastCallList);
    		viewHolder.setOnGestureContentClickListener(onGestureContentClickListener);
    		convertView.setTag(viewHolder);
    	}else{
    		viewHolder = (MConfigAppListItemViewHolder) convertView.getTag();
    	}
    	// Positions below the size draw data rows; the position equal to the size is the add row,
    	// which exists only when not suspended.
    	if (position < mList.size()) {
    		EATreeItemColorEnum color = getColorEnum(position);
			viewHolder.refreshUI(position, mList.get(position),color,localAppImageLoader);
		}else if (position == mList.size()) {
			viewHolder.refreshAddUI(position, localAppImageLoader);
		}
        return convertView;

    }

    private EATreeItemColorEnum getColorEnum(int position) {
    	// Colors cycle every six rows; for example, position 7 gives value 1, the same as position
    	// 1.
    	return EATreeItemColorEnum.fromValue(position % 6);
	}

	/**
	 * @param onGestureContentClickListener the onGestureContentClickListener to set
	 */
	public void setOnGestureContentClickListener(
			MCommonGestureViewHolder.OnGestureContentClickListener onGestureContentClickListener) {
		this.onGestureContentClickListener = onGestureContentClickListener;
	}

}
