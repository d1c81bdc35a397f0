/*
 * Shows a list of MFastDialMsgInfoVO entries, one row each, and leaves the drawing to
 * MFastCallListItemViewHolder. The list passed in is held by reference, so changes the caller
 * makes show up once the adapter is refreshed.
 */
package com.zalveto.adapter.mding.fastcall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.component.mding.fastcall.MFastCallListItemViewHolder;
import com.zalveto.easmartpower.R;

import java.util.List;

/**
 * 快速拨号列表Adapter
 */
public class MFastCallListApapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<MFastDialMsgInfoVO> mList;

    /**
     * Construct
     * 
     * @param context
     *            Context
     * @param list
     *            列表数据
     */
    public MFastCallListApapter(Context context, List<MFastDialMsgInfoVO> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 获取Item个数
     * 
     * @see Adapter#getCount()
     */
    @Override
    public int getCount() {
    	return mList.size();
    }

    /**
     * 获取指定行对应的数据
     * 
     * @see Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * 获取指定行对应的ID
     * 
     * @see Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
    	MFastCallListItemViewHolder viewHolder = null;
    	// A new view gets its holder stored as the tag, and a recycled view reads it back, so view
    	// lookups happen once per inflated row.
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.m_config_fastcall_list_item_cp, parentView , false);
    		viewHolder = new MFastCallListItemViewHolder(convertView);
    		convertView.setTag(viewHolder);
    	}else{
    		viewHolder = (MFastCallListItemViewHolder) convertView.getTag();
    	}
    	// Rows past the list end are not refreshed and keep whatever the recycled view last
    	// showed.
    	if (position < mList.size()) {
			viewHolder.refreshUI(mList.get(position));
		}
        return convertView;

    }


}
