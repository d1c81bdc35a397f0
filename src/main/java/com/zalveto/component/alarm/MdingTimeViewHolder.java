/*
 * Wraps a panel that holds the hour picker, a blank background and a completion button, shows or
 * hides that panel, and hands the picked value to a listener. Tapping either the background or the
 * button reports the picker's current value, and the caller decides whether to hide the panel.
 */
package com.zalveto.component.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveto.easmartpower.R;

public class MdingTimeViewHolder {

    private ViewGroup mContentView;

    private View emptyView;

    private MdingTimeHourViewHolder hourHolder;

    private OnMdingTimeSaveListener onMdingTimeSaveListener;

    /**
     * Everything else depends on finding the panel here; when it is absent, no child is set up.
     */
    public MdingTimeViewHolder(View parent) {
        mContentView = (ViewGroup) parent.findViewById(R.id.m_setting_alarm_contentView);
        if (mContentView != null) {
            intiView();
        }
    }

    private void intiView() {
        hourHolder = new MdingTimeHourViewHolder(mContentView.findViewById(R.id.m_setting_alarm));
        emptyView = mContentView.findViewById(R.id.attach_control_popmenu_blankBg);
        emptyView.setOnClickListener(onClickListener);
        TextView complete = (TextView) mContentView.findViewById(R.id.complete);
        complete.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // With no listener set, a tap does nothing and does not hide the panel.
            if (onMdingTimeSaveListener != null) {
                onMdingTimeSaveListener.onSave(hourHolder.getValue());
            }
        }
    };

    public void setData(int hour) {
        hourHolder.setHour(hour);
    }

    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void dismissContent() {
        // GONE also gives up the panel's layout space, unlike INVISIBLE.
        mContentView.setVisibility(View.GONE);
    }

    public interface OnMdingTimeSaveListener {
        void onSave(int hour);
    }

    public void setOnMdingTimeSaveListener(OnMdingTimeSaveListener onMdingTimeSaveListener) {
        this.onMdingTimeSaveListener = onMdingTimeSaveListener;
    }

}
