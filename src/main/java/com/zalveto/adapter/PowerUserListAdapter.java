/*
 * Binds a list of RemarkUserVO users to rows that show a display name, a head image loaded through
 * ImageLoad, and a marker on the first row when it is the current user. Each row's tag, built with
 * the inherited convertTag, encodes its position, and every click handler reads that position back
 * with getPosition. Two fields, curEditItemPosition and curFlag, carry the selection between taps:
 * the arrow button sets them and reports the position to OnModifyStateChangedListener, while a row
 * tap updates them and redraws the list. In delete mode, read from isDelete(), rows send taps to
 * the inherited delItemListener instead.
 */
package com.zalveto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.vo.user.RemarkUserVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ImageLoad;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.view.RoundAngleImageView;

import java.util.List;

public class PowerUserListAdapter extends EADeleteCommonAdapter implements View.OnClickListener {
	private ImageLoad imageLoad;
	private List<RemarkUserVO> mUsers;
	private OnModifyStateChangedListener modifyStateChangedListener;
	private OnPowerItemLongClickListener longClickListener;
	private String curUserName;
	private boolean isValid;
	/**
	 * Position of the row last picked by a tap or by the arrow button; -1 means none, which
	 * clearState restores.
	 */
	private int curEditItemPosition = -1;
	private final int FLAG_DEFAULT = 0;
	private final int FLAG_MODIFY = 1;
	private final int FLAG_MODIFYANDADMIN = 2;
	/**
	 * Current mode flag; the arrow button raises it to FLAG_MODIFYANDADMIN and a later tap on the
	 * same row drops it back to FLAG_DEFAULT.
	 */
	private int curFlag = FLAG_DEFAULT;

	public PowerUserListAdapter(Context context, BaseActivity.MessageHandler handler,
			List<RemarkUserVO> users, String sessionId) {
		super(context, handler);
		// The caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged.
		mUsers = users;
		imageLoad = new ImageLoad(context, sessionId, handler);
	}

	public void setCurUser(String userName) {
		curUserName = userName;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.get().inflate(R.layout.power_user_list_item,
					parent, false);
			// A fresh row gets a tag holding its position so the click handlers can recover which
			// user it shows.
			convertView.setTag(convertTag(OFF_TAG, location + ""));
		} else {
			convertViewTag(location, convertView);
		}

		TextView nameTV = (TextView) convertView
				.findViewById(R.id.power_user_listItem_name);
		RoundAngleImageView headImg = (RoundAngleImageView) convertView
				.findViewById(R.id.power_user_listItem_headImg);
		headImg.setTag(location);

		ImageView meImage = (ImageView) convertView
				.findViewById(R.id.power_user_listItem_me);
		final RemarkUserVO tempVO = mUsers.get(location);
		// Delete mode sends taps to the inherited delete handler and clears long-press; otherwise
		// the row is reset to its unselected background and re-tagged, so a recycled view does not
		// keep a previous row's look.
		if (isDelete()) {
			convertView.setOnClickListener(delItemListener);
			convertView.setOnLongClickListener(null);
		} else {
			setItemBackground(convertView, null, UNSELECTED_TAG);
			convertView.setTag(convertTag(OFF_TAG, location + ""));
			convertView.setOnClickListener(itemOnClickListener);
		}

		String name;
		// Prefer the remark name and fall back to the user title when the remark is null or empty.
		if (!StringSplitterUtil.isNullOrEmpty(tempVO.getRemarkName())) {
			name = tempVO.getRemarkName();
		} else {
			name = tempVO.getUserTitle();
		}
		nameTV.setText(name);
		// Only row 0 can show the marker, and only when its user name equals curUserName; until
		// setCurUser is called the marker stays hidden.
		if (location == 0 && mUsers.get(0).getUserName().equals(curUserName)) {
			meImage.setVisibility(View.VISIBLE);
		} else {
			meImage.setVisibility(View.GONE);
		}

		imageLoad.loadImage(tempVO.getUserName(), headImg, location + "");

		// Runs last because it may replace the long-press listener set in the branch above.
		showEditPart(convertView, View.GONE, curFlag);
		return convertView;
	}

	/**
	 * Shows the arrow button only when admin granting is enabled through setGrantAdminEnable and
	 * delete mode is off. Long-press forwarding ends up on in every case except enabled granting
	 * during delete mode, because the final check re-attaches it whenever granting is disabled.
	 */
	private void showEditPart(View convertView, int visibility, int flag) {
		ImageButton nextImg = (ImageButton) convertView
				.findViewById(R.id.power_user_listItem_nextImg);
		if (isValid && !isDelete()) {
			nextImg.setVisibility(View.VISIBLE);
			nextImg.setOnClickListener(this);
			convertView.setOnLongClickListener(itemOnLongClickListener);
		} else {
			nextImg.setVisibility(View.GONE);
			nextImg.setOnClickListener(null);
			convertView.setOnLongClickListener(null);
		}

		if (!isValid)
			convertView.setOnLongClickListener(itemOnLongClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.power_user_listItem_nextImg:
			try {
				// The button's parent view must carry the position tag, and
				// setOnModifyStateChangedListener must have been called, since the listener is
				// invoked without a null check; a tag that does not parse as an integer is caught
				// and the click is dropped.
				View parent = (View) v.getParent();
				String tag = parent.getTag().toString();
				String position = getPosition(tag);
				curEditItemPosition = Integer.parseInt(position);
				curFlag = FLAG_MODIFYANDADMIN;
				modifyStateChangedListener
						.OnConvertPowerClicked(curEditItemPosition);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Forwards the pressed row's position as a string; returning false reports the long press as
	 * not consumed.
	 */
	View.OnLongClickListener itemOnLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			String tag = v.getTag().toString();
			String position = getPosition(tag);
			if (longClickListener != null) {
				longClickListener.onLongClick(position);
			}
			return false;
		}
	};
	/**
	 * Tapping the recorded row while a flag is raised resets the flag, then any tap records the
	 * new position and redraws. Example: the arrow on row 3 gives position 3 and flag 2; tapping
	 * row 3 then gives flag 0, while tapping row 5 instead keeps flag 2 and moves the position to
	 * 5.
	 */
	View.OnClickListener itemOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String tag = v.getTag().toString();
			String position = getPosition(tag);
			int tempP = Integer.parseInt(position);

			if (tempP == curEditItemPosition && curFlag > FLAG_DEFAULT) {
				curFlag = FLAG_DEFAULT;
			}
			curEditItemPosition = tempP;
			notifyDataSetChanged();
		}
	};
	View.OnLongClickListener deleteSelfOnLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			String tag = v.getTag().toString();
			String position = getPosition(tag);
			if (longClickListener != null) {
				longClickListener.onLongClick(position);
			}
			return false;
		}
	};

	/**
	 * Returns to no selection and the default mode, then redraws every row.
	 */
	public void clearState() {
		curFlag = FLAG_DEFAULT;
		curEditItemPosition = -1;
		notifyDataSetChanged();
	}

	public void setOnModifyStateChangedListener(
			OnModifyStateChangedListener pTextViewClickListener) {
		modifyStateChangedListener = pTextViewClickListener;
	}

	/**
	 * Takes effect only at the next getView, so callers redraw the list after changing it.
	 */
	public void setGrantAdminEnable(boolean isValid) {
		this.isValid = isValid;
	}

	public interface OnModifyStateChangedListener {
		void OnInputCompleted(int pCurUserIndex, String pValue);

		void OnConvertPowerClicked(int pCurUserIndex);
	}

	public void setOnPowerItemOnLongClickListener(
			OnPowerItemLongClickListener itemOnLongClickListener) {
		longClickListener = itemOnLongClickListener;
	}

	/**
	 * The position arrives as the string decoded from the row tag, not as an int.
	 */
	public interface OnPowerItemLongClickListener {

		void onLongClick(String position);
	}
}
