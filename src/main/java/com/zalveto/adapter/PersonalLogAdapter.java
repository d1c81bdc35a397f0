/*
 * An adapter for a personal log timeline, where the first row rendered for each date gets a date
 * header and a colored ring. getView records that row through updateTimeInfo, then asks
 * isContainItem whether this position is a recorded one. showTime shows or hides the header views,
 * and personalcolor picks the ring from the date's ordinal. Neither map is cleared in this class,
 * so recorded rows persist across scrolling and data changes.
 */
package com.zalveto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.vo.asyncJson.logs.PersonalLogInfo;
import com.zalveto.easmartpower.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalLogAdapter extends BaseAdapter {
	Context context;
	List<PersonalLogInfo> data;
	LayoutInflater inflater;
	/**
	 * Maps position to date for the rows chosen to carry a header; dayOrdinalMap gives the same
	 * positions each date's ordinal.
	 */
	Map<Integer, String> map;
	Map<Integer, Integer> dayOrdinalMap;

	public PersonalLogAdapter(Context context, List<PersonalLogInfo> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		map = new HashMap<Integer, String>();
		dayOrdinalMap = new HashMap<Integer, Integer>();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.personalloglistitem,
					parent, false);
		}

		TextView person_log_line = (TextView) convertView
				.findViewById(R.id.person_log_line);
		TextView personal_logtime = (TextView) convertView
				.findViewById(R.id.personal_logtime);
		TextView personal_logmsg = (TextView) convertView
				.findViewById(R.id.personal_logmsg);
		TextView personal_logdate = (TextView) convertView
				.findViewById(R.id.personal_logdate);
		ImageView personal_colorring = (ImageView) convertView
				.findViewById(R.id.personal_colorring);
		LinearLayout emptyView = (LinearLayout) convertView
				.findViewById(R.id.personal_empty);
		// The line is painted red on every row, whether new or reused.
		person_log_line.setBackgroundColor(context.getResources().getColor(
				com.eading.library.R.color.red));
		// Assumes a time of the form "yyyy-MM-dd HH:mm:ss": the second token after splitting on
		// spaces is shown as the clock time, and a value with no space throws
		// ArrayIndexOutOfBoundsException.
		String[] oprTime = data.get(position).getTime().split(" ");

		// step1:更新日志界面的时间
		PersonalLogInfo logInfo = data.get(position);
		// The first ten characters are the date; a shorter time throws
		// StringIndexOutOfBoundsException.
		String timeInfo = logInfo.getTime().substring(0, 10);
		updateTimeInfo(position, timeInfo);

		// step2:根据是否是第一次显示做相应的更新
		boolean isContain = isContainItem(position);
		showTime(isContain, personal_logdate, personal_colorring, emptyView);
		if (isContain) {
			personal_logdate.setText(timeInfo.substring(0, 10));
			// dayOrdinalMap always has this position here, since updateTimeInfo puts into both
			// maps together.
			personal_colorring
					.setImageBitmap(personalcolor(dayOrdinalMap.get(position)));
		}

		personal_logmsg.setText(data.get(position).getMsg());
		personal_logtime.setText(oprTime[1]);
		return convertView;
	}

	private void showTime(boolean isShown, TextView personal_logdate,
			ImageView personal_colorring, LinearLayout emptyView) {
		// The date, ring and spacer are shown or hidden together; GONE also frees their space in
		// reused rows.
		int i = View.GONE;
		if (isShown)
			i = View.VISIBLE;
		personal_logdate.setVisibility(i);
		personal_colorring.setVisibility(i);
		emptyView.setVisibility(i);
	}

	/**
	 * 更新日志界面的时间
	 */
	private void updateTimeInfo(int position, String timeInfo) {
		// Records a position only when neither that position nor its date is known yet. dayOrdinalMap
		// stores the ordinal of the date, e.g. the third distinct date seen gets 3. The order
		// follows render order, so scrolling decides which row of a day carries the header.
		if (!map.containsKey(position) && !map.containsValue(timeInfo)) {
			map.put(position, timeInfo);
			dayOrdinalMap.put(position, map.size());
		}
	}

	/**
	 * 是否已经显示过该条日志记录
	 */
	private boolean isContainItem(int position) {
		return map.containsKey(position);
	}

	public Bitmap personalcolor(int count) {
		Bitmap bm = null;
		// Cycles through five images by ordinal modulo 5: 1 v12_yellow, 2 v12_blue, 3 v12_orange,
		// 4 v12_darkblue, 0 v12_pink, so the sixth date reuses v12_yellow. Each call decodes a new
		// bitmap.
		if (count % 5 == 1) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_yellow);
		} else if (count % 5 == 2) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_blue);
		} else if (count % 5 == 3) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_orange);
		} else if (count % 5 == 4) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_darkblue);
		} else if (count % 5 == 0) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_pink);
		}
		return bm;
	}
}
