/*
 * An abstract adapter base that tracks which rows are selected in a delete mode and reports the
 * selection to a message handler. Each row view carries a string tag: a two-letter state, "ON" or
 * "OF", followed by its position. A click reads that tag, flips the row's background and its entry
 * in the selection list, then sends the whole list out. Subclasses call convertViewTag when they
 * reuse a row, so its tag and background follow its new position. setDelete(false) leaves delete
 * mode and empties the selection.
 */
package com.zalveto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.EventManager;
import com.zalveto.easmartpower.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EADeleteCommonAdapter extends BaseAdapter {

    /**
     * OFF_TAG is also exactly two characters long, and the tag helpers rely on that when they
     * split the state from the position.
     */
    private final String ON_TAG = "ON";
    protected final String OFF_TAG = "OF";

    private Map<String,Object> info;
    private BaseActivity.MessageHandler mHandler;
    protected WeakReference<LayoutInflater> inflater;

    private final int SELECTED_TAG = 1;
    protected final int UNSELECTED_TAG = 2;

    private boolean mIsDelete;

    protected DeleteItemClickListener delItemListener;

    /**
     * A plain row click replaces the selection with this row alone and sends message 82.
     */
    View.OnClickListener itemOnClickListener=new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            String position = getPosition(tag);
            selectedIndexList.clear();
            selectedIndexList.add(position);
            sendMessageOut(82);
        }

    };

    /**
     * Keeps the first two characters of tag and appends position parsed as an int, so "ON" with
     * "07" gives "ON7"; a non-numeric position throws NumberFormatException.
     */
    protected String convertTag(String tag,String position){
        int p = Integer.parseInt(position);
        String tempStr = tag.substring(0, 2);
        return tempStr+p;
    }

    protected String getTag(String tag){
        return tag.substring(0, 2);
    }

    protected String getPosition(String tag){
        return tag.substring(2);
    }

    /**
     * Holds positions as decimal strings; membership and removal compare string values, so "7" and
     * "07" would be different entries.
     */
    List<String> selectedIndexList;


    public EADeleteCommonAdapter(Context context,BaseActivity.MessageHandler handler){
        if(selectedIndexList==null){selectedIndexList = new ArrayList<String>();}
        if(info==null){info=new HashMap<String, Object>();}
        mHandler = handler;
        inflater = new WeakReference<LayoutInflater>(LayoutInflater.from(context));
        delItemListener=new DeleteItemClickListener();
    }

    class ViewHolder{
        public String tagStr;
        public Object otherPart;
    }

    protected void convertViewTag(int location,View convertView){

        // Reads the tag the reused view still carries; the block below then restores the look from
        // the selection list: listed rows get the selected background and ON, other rows the
        // unselected background and OF.
        String tempTag = convertView.getTag().toString();
        String prePosition = getPosition(tempTag);
        if(!prePosition.equals((location))){
            //不相等，说明这个view不是新出来的刷新过的
            if(selectedIndexList.contains(location+"")){
                setItemBackground(convertView,null,SELECTED_TAG);
                tempTag=ON_TAG;
            }else{
                setItemBackground(convertView, null, UNSELECTED_TAG);
                tempTag=OFF_TAG;
            }
        }
        // Re-tags the view with its new position, so later clicks toggle the right entry.
        convertView.setTag(convertTag(tempTag, location+""));
    }

    class DeleteItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            String position = getPosition(tag);
            String tempTag = getTag(tag);
            // Any prefix other than ON counts as unselected, so the click selects the row.
            if(ON_TAG.equals(tempTag)){
                setItemBackground(v, null, UNSELECTED_TAG);
                changeSelectedList(v, position, UNSELECTED_TAG);
            }else{
                setItemBackground(v, null, SELECTED_TAG);
                changeSelectedList(v, position, SELECTED_TAG);
            }
        }
    }

    private void changeSelectedList(View view,String position,int tag){

        switch (tag) {
            case SELECTED_TAG:
                selectedIndexList.add(position);
                view.setTag(convertTag(ON_TAG, position));
                break;

            case UNSELECTED_TAG:
                selectedIndexList.remove(position);
                view.setTag(convertTag(OFF_TAG, position));
                break;
        }
        // Message 81 reports each toggle along with the updated list.
        sendMessageOut(81);
    }

    protected void setItemBackground(View view, View deleteBtn, int tag) {
        switch (tag) {
            case SELECTED_TAG:
                view.setBackgroundResource(R.color.bg_color_blue);
                if(deleteBtn!=null){
                    deleteBtn.setSelected(true);
                }
                break;

            case UNSELECTED_TAG:
                view.setBackgroundResource(com.eading.library.R.color.white);
                if(deleteBtn!=null){
                    deleteBtn.setSelected(false);
                }
                break;
        }
    }

    void sendMessageOut(final int msgWhat) {
        // The map, and the list it carries, are this adapter's own instances, cleared and refilled
        // on every send.
        info.clear();
        info.put("msg", selectedIndexList);
        EventManager.sendMsgToHandle(mHandler, msgWhat, info);
    }

    public void clear(){
        selectedIndexList.clear();
    }

    public boolean isDelete() {
        return mIsDelete;
    }


    public void setDelete(boolean isDelete) {
        mIsDelete = isDelete;
        if(!isDelete){
            clear();
        }
    }

}
