package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.ListView;

import com.zalveto.easmartpower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallHistoryTest {

	/** the phone's call log: one call from a stranger, one from a known contact */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * Rows follow the columns the activity asks for: id, number, name, type. MatrixCursor
		 * rejects a row whose length differs from the projection.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { 1, "10086", null, CallLog.Calls.MISSED_TYPE });
			c.addRow(new Object[] { 2, "13800000002", "Ann", CallLog.Calls.INCOMING_TYPE });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void aTappedCallReturnsItsNumberAndName() {
		// Registered under the call log's authority, so the activity's call-log query reaches this
		// provider.
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new CallLogProvider());
		Activity activity = Robolectric.buildActivity(ActivityCallHistory.class).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.lv_activity_call_history);
		assertEquals(2, lv.getCount());
		// The stranger's call has no name, so the number is also returned as the name.
		lv.performItemClick(null, 0, 1);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("10086", shadow.getResultIntent().getStringExtra("contact_phone"));
		assertEquals("10086", shadow.getResultIntent().getStringExtra("contact_name"));
		// A known caller returns the stored name.
		lv.performItemClick(null, 1, 2);
		assertEquals("Ann", shadow.getResultIntent().getStringExtra("contact_name"));
	}
}
