/*
 * Forwards every broadcast it receives to the activity's onDataChanged, holding the activity only
 * weakly so that a registered receiver does not keep it alive.
 */
package com.zalveto.easmartpower.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalveto.base.BaseActivity;

import java.lang.ref.WeakReference;

public class UpdateInfoReceiver extends BroadcastReceiver{
    private WeakReference<BaseActivity> mActivity;

    public UpdateInfoReceiver(BaseActivity activity) {
        mActivity = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens once the activity has been garbage collected.
        if (mActivity.get() != null)
            mActivity.get().onDataChanged();
    }

}
