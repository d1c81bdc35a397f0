/*
 * An adapter that shows device log entries as rows of user name, time, message and avatar. Each
 * row is inflated once and then reused through a ViewHolder. Each row's avatar is requested from
 * ImageLoad by the entry's email.
 */
package com.zalveto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.vo.asyncJson.logs.DeviceLogInfo;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ImageLoad;
import com.zalveto.easmartpower.R;

import java.util.List;

public class OperationLogAdapter extends BaseAdapter {

	private List<DeviceLogInfo> data;
	private LayoutInflater inflater;
	private ImageLoad imageLoad;

	public OperationLogAdapter(Context context, List<DeviceLogInfo> data,
			String sessionId, BaseActivity.MessageHandler m_handler) {
		// Keeps the caller's list itself, so changes to that list reach the rows once
		// notifyDataSetChanged refreshes the view.
		this.data = data;
		inflater = LayoutInflater.from(context);
		// A single ImageLoad serves every row of this adapter.
		imageLoad = new ImageLoad(context, sessionId, m_handler);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceLogInfo logInfo = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.operationlogitem, parent,
					false);
			holder = new ViewHolder();
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.operation = (TextView) convertView
					.findViewById(R.id.operation);
			holder.operationtime = (TextView) convertView
					.findViewById(R.id.operationtime);
			holder.log_usericon = (ImageView) convertView
					.findViewById(R.id.log_usericon);
			// The tag is set only when the row is first inflated, not when a reused row is bound
			// again.
			holder.log_usericon.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.username.setText(logInfo.getName());
		holder.operationtime.setText(logInfo.getTime());
		holder.operation.setText(logInfo.getMsg());
		// Passes the current position, as a string, together with the email and the target view.
		imageLoad.loadImage(logInfo.getEmail(), holder.log_usericon,
				position + "");
		return convertView;
	}

	public class ViewHolder {
		ImageView log_usericon;
		TextView username;
		TextView operationtime;
		TextView operation;
	}
}
