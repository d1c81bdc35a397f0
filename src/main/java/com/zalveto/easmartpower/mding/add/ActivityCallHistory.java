package com.zalveto.easmartpower.mding.add;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.zalveto.base.BaseActivity;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

/**
 * 功 能：通话记录，选中一条后返回号码(contact_phone)与名字(contact_name)
 */
public class ActivityCallHistory extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * _ID must be selected because CursorAdapter needs the _id column.
	 */
	private static final String[] COLUMNS = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE };

	private SimpleCursorAdapter adapter;

	@Override
	protected void initMessageHandler() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_history);
		TopBarViewHolder topBar = new TopBarViewHolder(this);
		topBar.setTitleContent(R.string.call_history_title);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setOnTopButtonClickedListener(new TopBarViewHolder.OnTopButtonClickedListener() {
			public void onLeftImgBtnClicked() { finish(); }
			public void onRightImgBtnClicked() { }
			public void onLeftTextBtnClicked() { finish(); }
			public void onRightTextBtnClicked() { }
		});

		// Newest calls first.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, COLUMNS, null, null, CallLog.Calls.DATE + " DESC");
		// Flag 0 means no automatic requery; the cursor is closed in onDestroy.
		adapter = new SimpleCursorAdapter(this, R.layout.item_call_history, cursor,
				new String[] { CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER },
				new int[] { R.id.iv_call_history_type, R.id.tv_call_history_name, R.id.tv_call_history_number }, 0);
		// Only the type icon is bound here. Returning false lets the adapter fill name and number
		// as text. Missed and incoming calls get their own icons; every other type uses the
		// outgoing icon.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor c, int column) {
				if (view.getId() != R.id.iv_call_history_type) return false;
				int type = c.getInt(column);
				((ImageView) view).setImageResource(type == CallLog.Calls.MISSED_TYPE ? R.drawable.bg_add_phone_call_history_miss
						: type == CallLog.Calls.INCOMING_TYPE ? R.drawable.bg_add_phone_call_history_receive : R.drawable.bg_add_phone_call_history_call);
				return true;
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_activity_call_history);
		// Shown instead of the list when the call log is empty.
		listView.setEmptyView(findViewById(R.id.operation_bg));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cursor is already moved to the clicked row.
		Cursor c = (Cursor) adapter.getItem(position);
		String number = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
		String name = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
		Intent data = new Intent();
		data.putExtra("contact_phone", number);
		// 陌生号码没有名字，用号码代替
		data.putExtra("contact_name", name == null || name.length() == 0 ? number : name);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onDestroy() {
		// changeCursor closes the old cursor.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
