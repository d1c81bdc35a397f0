/*
 * Builds the seven pages of a vertical picker, labelled 0.6 up to 1.2 followed by a unit string,
 * turns an hour into a page index and reads the selected page back as 1 to 7. The pages are made
 * from the base constructor and placed in the list that the base adapter reads.
 */
package com.zalveto.component.alarm;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalveto.component.common.SecondVerticalViewPagerViewHolder;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;

public class MdingTimeHourViewHolder extends SecondVerticalViewPagerViewHolder {

    private static final int SIZE = 7;
    public static String TEMP_UNIT;

    public MdingTimeHourViewHolder(View parent) {
        super(parent);
    }

    @Override
    protected void initItemViews() {
        mViewList = new ArrayList<View>();
        final LayoutInflater inflater = LayoutInflater.from(mContentView.getContext());
        // The field is static, so each new holder overwrites the suffix for every instance.
        TEMP_UNIT = mContentView.getContext().getString(R.string.m_time_hour_second);

        for (int i = 1; i <= SIZE; i++) {
            View tempView = inflater.inflate(
                    R.layout.attach_controller_air_modeltemperature_item_cp, null);

            TextView name = (TextView) tempView
                    .findViewById(R.id.common_verticalviewpager_temperatureTv);

            if (name != null) {
                // Values 0.6 .. 1.2, rounded to one decimal place
                float value = Math.round((500 + (i * 100)) / 1000f * 10f) / 10f;
                name.setText(value + TEMP_UNIT);
            }

            mViewList.add(tempView);
        }
        mViewPager.setCurrentItem(1);
    }

    public void setHour(int hour) {
        // Hour 6 shows page 0 and hour 12 shows page 6; the refresh makes the pager count the
        // filled list.
        mViewPager.setCurrentItem(hour - 6);
        showContentView();
    }

    public int getValue() {
        // Page 0 gives 1 and page 6 gives 7; until a selection event arrives, the index is 0.
        return (mSelectedIndex % SIZE + 1);
    }

}
