/*
 * Shows a list of LocalAppInfo entries, one row per app with its icon bitmap, title and two
 * buttons, and posts button taps to the activity's ListHandler as messages. An entry counts as
 * added when its mConfigInfoVO is present: that gives the add button its selected background and a
 * delete action, and lets the gesture button show as selected when the configured gesture is above
 * zero. Each message carries the action code in arg1 and the row position in arg2.
 */
package com.zalveto.adapter.mding.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.vo.mding.add.LocalAppInfo;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddLocal;

import java.util.ArrayList;

public class AddLocalAdapter extends BaseAdapter{
	private  ActivityAddLocal.ListHandler _handler;
	private ArrayList<LocalAppInfo> list = new ArrayList<LocalAppInfo>();
	private LayoutInflater inflater;
	private Context _Context;
	public AddLocalAdapter(Context context, ActivityAddLocal.ListHandler lv_handler){
		inflater=LayoutInflater.from(context);
		_handler = lv_handler;
		_Context = context;
	}
	public void addItem(LocalAppInfo localAppInfo){
		list.add(localAppInfo);
	}
	/**
	 * Replaces the held list with the caller's own list rather than appending to it; addAllItems
	 * is the one that appends.
	 */
	public void addItems(ArrayList<LocalAppInfo> apps){
		list = apps;
	}
	public void addAllItems(ArrayList<LocalAppInfo> apps){
		list.addAll(apps);
	}
	public ArrayList<LocalAppInfo> getDatas(){
		return list;
	}
	/**
	 * Removes from the end so no elements shift; like the other mutators it does not redraw, so
	 * callers then call notifyDataSetChanged.
	 */
	public void removeAll(){
		while(list.size() > 0){
			list.remove(list.size() - 1);
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public LocalAppInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if(convertView==null) {
			viewHolder = new ViewHolder();
			// Inflating with a null root means the layout parameters of the XML root element are
			// not applied here.
			convertView =inflater.inflate(R.layout.item_activity_add_local_lv,null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_activity_add_local_lvitem_icon);
			viewHolder.tv_appname = (TextView) convertView.findViewById(R.id.tv_activity_add_local_lvitem_appname);
			viewHolder.btn_add2main = (Button) convertView.findViewById(R.id.btn_activity_add_local_lvitem_add2main);
			viewHolder.btn_mding = (Button) convertView.findViewById(R.id.btn_activity_add_local_lvitem_addaction);
			// A clickable row takes its own touch events instead of leaving them to the list's
			// item-click handling.
			convertView.setClickable(true);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.iv_icon.setImageBitmap(list.get(position).image);
		// Without a config both buttons fall back to their unselected backgrounds, which also
		// clears any selected look left on a recycled row.
		if(list.get(position).mConfigInfoVO != null ){
			if(list.get(position).mConfigInfoVO.getGesture() > 0){
				viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding_select);
			}else{
				viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding);
			}
			viewHolder.btn_add2main.setBackgroundResource(R.drawable.bg_add_local_add2main_select);
			}
		else{
			viewHolder.btn_mding.setBackgroundResource(R.drawable.bg_add_local_mding);
			viewHolder.btn_add2main.setBackgroundResource(R.drawable.bg_add_local_add2main);
		}

		viewHolder.btn_mding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg= _handler.obtainMessage();
				msg.arg1 = ActivityAddLocal.ADDACTION;
				msg.arg2 = position;
				// obj is a Boolean telling the activity whether the app already has a config.
				msg.obj = list.get(position).mConfigInfoVO != null;
				_handler.sendMessage(msg);
			}
		});
		viewHolder.tv_appname.setText(list.get(position).title);
		viewHolder.btn_add2main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg= _handler.obtainMessage();
				// The same button adds or removes the app, depending on whether a config exists at
				// tap time.
				if(list.get(position).mConfigInfoVO == null){
					msg.arg1 = ActivityAddLocal.ADD2MAIN;
					msg.arg2 = position;
					_handler.sendMessage(msg);
				}else{
					msg.arg1 = ActivityAddLocal.DELETE_FROM_MAIN;
					msg.arg2 = position;
					_handler.sendMessage(msg);
				}

			}
		});

		return convertView;

	}

	/**
	 * Holds the row's child views so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder{
		public ImageView iv_icon;
		public TextView tv_appname;
		public Button btn_add2main;
		public Button btn_mding;
	}


}
