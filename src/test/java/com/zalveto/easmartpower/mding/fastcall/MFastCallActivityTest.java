package com.zalveto.easmartpower.mding.fastcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MFastCallActivityTest {

	/**
	 * Rows written here before the activity is built are the ones it lists.
	 */
	private final MAppDataController data = new MAppDataController(RuntimeEnvironment.getApplication());

	@Before
	public void logInAsU1() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UserVO user = new UserVO();
		user.setUserName("u1");
		((EAApplication) RuntimeEnvironment.getApplication()).setCurUser(user);
	}

	/**
	 * Type 0 contacts for u1; the queries below read back the same user and type.
	 */
	private void contact(String name, String number) {
		MFastDialMsgInfoVO info = new MFastDialMsgInfoVO();
		info.setUserName("u1");
		info.setType(0);
		info.setName(name);
		info.setNumber(number);
		data.insertOrUpdateFastCall(info);
	}

	/**
	 * Position 0 is a leading row, so position 1 is always the first contact still left.
	 */
	private void deleteFirst(ListView lv) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editAContactThenDeleteBothWhichDropsTheFastCallFunction() {
		contact("Ann", "10086");
		contact("Bob", "10010");
		// A type 2 "fastcall" function row, which deleting the last contact should remove.
		MConfigInfoVO fastcall = new MConfigInfoVO();
		fastcall.setUserName("u1");
		fastcall.setType(2);
		fastcall.setFunctionName("fastcall");
		data.insertOrUpdateFunctionInfo(fastcall);

		MFastCallActivity activity = Robolectric.buildActivity(MFastCallActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) activity.findViewById(R.id.config_content_customPage_listView);
		// Two contacts plus the leading row.
		assertEquals(3, lv.getCount());
		lv.performItemClick(null, 1, 1);
		// The edit popup is a private field of the list fragment, so it is read by reflection.
		PopupWindow popup = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.listContent), "popup");
		View edit = popup.getContentView();
		assertEquals("Ann", ((EditText) edit.findViewById(R.id.et_dialog_add_contact_rename)).getText().toString());
		((EditText) edit.findViewById(R.id.et_dialog_add_contact_rename)).setText("Anna");
		edit.findViewById(R.id.btn_dialog_add_contact_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Anna", data.queryFastDialInfo("u1", 0).get(1).getName());

		// Each delete takes whatever row is now at position 1.
		deleteFirst(lv);
		assertEquals(1, data.queryFastDialInfo("u1", 0).size());
		deleteFirst(lv);
		assertEquals(0, data.queryFastDialInfo("u1", 0).size());
		// Once the list is empty, the function row is gone too.
		assertNull(data.queryFunctionConfigInfos("u1", "fastcall"));
	}

	@Test
	public void aTapOnTheLeadingRowOpensNothing() {
		contact("Ann", "10086");
		MFastCallActivity activity = Robolectric.buildActivity(MFastCallActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) activity.findViewById(R.id.config_content_customPage_listView);
		// Position 0 is the leading row, and a tap there must leave the popup hidden.
		lv.performItemClick(null, 0, 0);
		PopupWindow popup = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.listContent), "popup");
		assertFalse(popup.isShowing());
	}
}
