package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.component.popwindow.MdPhoneContactPopup;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The phone-function add screen (English list: 1 fastcall, 2 video, 4 mode). */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddPhoneTest {

	private EAApplication app;
	private MAppDataController data;
	private ActivityAddPhone activity;
	private ListView lv;

	@Before
	public void setUp() {
		app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
		app.requestFlag = 1;
		data = new MAppDataController(app);
	}

	private void start() {
		activity = Robolectric.buildActivity(ActivityAddPhone.class).setup().get();
		lv = (ListView) activity.findViewById(R.id.lv_activity_add_phone);
	}

	private void clickRow(int position, int button) {
		// A tall layout gives every row a child view. Child index equals position only because the
		// list is scrolled to the top.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		View row = lv.getChildAt(position);
		// Button 0 means a tap on the row itself rather than on a view inside it.
		if (button == 0) {
			lv.performItemClick(row, position, position);
		} else {
			row.findViewById(button).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View popup(String field) {
		// The popup is read from the activity's field by name, and must be showing.
		PopupWindow popup = ReflectionHelpers.getField(activity, field);
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private void click(View content, int id) {
		content.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(View content, String number, String name) {
		((EditText) content.findViewById(R.id.et_dialog_add_contact_fast_setting)).setText(number);
		((EditText) content.findViewById(R.id.et_dialog_add_contact_rename)).setText(name);
	}

	@Test
	public void addVideoToMainThenRemoveIt() {
		start();
		clickRow(2, R.id.btn_activity_add_phone_lvitem_add2main);
		assertEquals(2, data.queryFunctionConfigInfos("u1", "video").getType());
		// A second tap on the same button takes the function off the main screen again.
		clickRow(2, R.id.btn_activity_add_phone_lvitem_add2main);
		assertNull(data.queryFunctionConfigInfos("u1", "video"));
	}

	@Test
	public void atTheLimitNothingIsAdded() {
		// Thirteen local apps fill the limit that phone functions share, so adding video is
		// refused with a toast.
		for (int i = 0; i < 13; i++) {
			MConfigInfoVO row = new MConfigInfoVO();
			row.setUserName("u1");
			row.setType(3);
			row.setPackageName("org.example.app" + i);
			data.insertOrUpdateLocalAppInfo(row);
		}
		start();
		clickRow(2, R.id.btn_activity_add_phone_lvitem_add2main);
		assertEquals(app.getString(R.string.m_add_most), ShadowToast.getTextOfLatestToast());
		assertNull(data.queryFunctionConfigInfos("u1", "video"));
	}

	@Test
	public void modeAndPhotoPopupsSaveTheirState() {
		start();
		clickRow(4, 0);
		View mode = popup("mdPhoneModePopup");
		// This choice is stored as function state 1.
		click(mode, R.id.tv_dialog_add_mode_jingyin);
		click(mode, R.id.btn_dialog_add_mode_save);
		MConfigInfoVO saved = data.queryFunctionConfigInfos("u1", "mode");
		assertEquals(1, saved.getFunctionState());
		assertEquals(2, saved.getType());

		clickRow(6, 0);
		View photo = popup("mdPhonePhotoPopup");
		((CompoundButton) photo.findViewById(R.id.switch_dialog_add_mode_vibrate)).setChecked(false);
		click(photo, R.id.btn_dialog_add_mode_save);
		assertFalse(new PreferenceUtil(app).getBooleanValue("isAutoFocus", true));
		assertEquals(2, data.queryFunctionConfigInfos("u1", "photo").getType());
	}

	@Test
	public void fastCallContactsAreCheckedAndSaved() {
		start();
		clickRow(1, 0);
		View contact = popup("mdPhoneContactPopup");
		// An empty number is refused with its own toast.
		click(contact, R.id.btn_dialog_add_contact_save);
		assertEquals(app.getString(R.string.m_fast_call_edit_num_empty), ShadowToast.getTextOfLatestToast());
		type(contact, "10086", "A");
		click(contact, R.id.btn_dialog_add_contact_save);
		// A one-letter name is refused for its length.
		assertEquals(app.getString(R.string.m_fast_call_edit_name_lenth), ShadowToast.getTextOfLatestToast());
		// Six contacts are accepted; the seventh below is refused with the limit toast. Saving
		// keeps six, adds the fastcall row and closes the popup.
		for (int i = 0; i < 6; i++) {
			type(contact, "1008" + i, "Ann" + i);
			click(contact, R.id.btn_dialog_add_contact_goon);
		}
		type(contact, "10080", "Bob");
		click(contact, R.id.btn_dialog_add_contact_goon);
		assertEquals(app.getString(R.string.m_fast_call_edit_most), ShadowToast.getTextOfLatestToast());
		click(contact, R.id.btn_dialog_add_contact_save);

		List<MFastDialMsgInfoVO> saved = data.queryFastDialInfo("u1", 0);
		assertEquals(6, saved.size());
		assertEquals("fastcall", data.queryFunctionConfigInfos("u1", "fastcall").getFunctionName());
		assertFalse(((PopupWindow) ReflectionHelpers.getField(activity, "mdPhoneContactPopup")).isShowing());
	}

	@Test
	public void callHistoryAnswerGoesIntoTheContactsPopup() {
		start();
		clickRow(1, 0);
		View contact = popup("mdPhoneContactPopup");
		type(contact, "10086", "Ann");
		click(contact, R.id.btn_dialog_add_contact_goon);
		// The history button starts the call-history screen.
		click(contact, R.id.btn_dialog_add_contact_history);
		Intent history = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityCallHistory.class.getName(), history.getComponent().getClassName());
		// The result is handed back by hand. Its number is already in the list, so the popup shows
		// the exists toast.
		shadowOf(activity).receiveResult(history, android.app.Activity.RESULT_OK,
				new Intent().putExtra("contact_phone", "10086").putExtra("contact_name", "Ann"));
		assertEquals(app.getString(R.string.m_fast_call_edit_num_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearedContactsLeaveTheGridEmptyAndHidden() {
		start();
		clickRow(1, 0);
		View contact = popup("mdPhoneContactPopup");
		type(contact, "10086", "Ann");
		click(contact, R.id.btn_dialog_add_contact_goon);
		GridView grid = (GridView) contact.findViewById(R.id.gv_dialog_add_contact);
		assertEquals(1, grid.getCount());
		((MdPhoneContactPopup) ReflectionHelpers.getField(activity, "mdPhoneContactPopup")).removeContacts();
		assertEquals(0, grid.getCount());
		assertEquals(0, grid.getLayoutParams().height);
		assertEquals(View.GONE, contact.findViewById(R.id.l_dialog_add_contact_contact).getVisibility());
	}
}
