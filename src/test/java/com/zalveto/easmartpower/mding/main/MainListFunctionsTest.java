package com.zalveto.easmartpower.mding.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddPhone;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The button-function jobs reached from the main list: menu, edit/add, delete/clear. */
@RunWith(RobolectricTestRunner.class)
public class MainListFunctionsTest {

	private EAApplication app;
	private MAppDataController data;
	private ActivityController<MAppMainListActivity> main;
	private ListView lv;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
		data = new MAppDataController(app);
		// One main screen per test, with its list already loaded through the inline AsyncTask.
		main = Robolectric.buildActivity(MAppMainListActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		lv = (ListView) main.get().findViewById(R.id.config_content_customPage_listView);
	}

	/** list position of the row of a function (the list counts one leading row) */
	private int row(String functionName) {
		// Skips the leading row and the last position, which is the add row; returns -1 when no
		// row matches.
		for (int p = 1; p < lv.getCount() - 1; p++) {
			if (functionName.equals(((MConfigInfoVO) lv.getItemAtPosition(p)).getFunctionName())) {
				return p;
			}
		}
		return -1;
	}

	private void longPress(int position) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMenuOpensItsScreens() {
		String[] targets = { "mding.add.ActivityMoSao", "phone.theme.ThemeSettingActivity", "mding.more.MHelpActivity",
				"phone.user.PersonalSettingActivity", "phone.more.MoreAdvicebackActivity", "phone.more.MoreAboutActivity" };
		int[] items = { R.id.m_main_menu_scan, R.id.m_main_menu_skin, R.id.m_main_menu_help, R.id.m_main_menu_config,
				R.id.m_main_menu_advice, R.id.m_main_menu_about };
		// The menu is a private popup, read once and reused for every open.
		PopupWindow menu = ReflectionHelpers.getField(main.get(), "mPopWindow");
		for (int i = 0; i < items.length; i++) {
			// Picking an item dismisses the menu, so it is opened again each round.
			main.get().findViewById(R.id.config_top_menuButton).performClick();
			menu.getContentView().findViewById(items[i]).performClick();
			assertFalse(menu.isShowing());
			Intent started = shadowOf(main.get()).getNextStartedActivity();
			assertEquals("com.zalveto.easmartpower." + targets[i], started.getComponent().getClassName());
			// Only the scan screen gets show_button_menu; the true default makes a missing extra
			// fail.
			if (i == 0) {
				assertFalse(started.getBooleanExtra("show_button_menu", true));
			}
		}
	}

	@Test
	public void editingTheFirstSlotKeepsItsGestureAndTheAddRowAdds() {
		int photo = data.queryFunctionConfigInfos("u1", "photo").getId();
		lv.performItemClick(null, row("photo"), 0);
		Intent edit = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ActivityAddPhone.class.getName(), edit.getComponent().getClassName());
		// Tapping an existing row sets flag 2 and the row's id, while the add row sets flag 1
		// further down.
		assertEquals(2, app.requestFlag);
		assertEquals(photo, app.requestId);

		ActivityAddPhone phone = Robolectric.buildActivity(ActivityAddPhone.class, edit).setup().get();
		ListView functions = (ListView) phone.findViewById(R.id.lv_activity_add_phone);
		// Children exist only after layout; a 4000 px height lays out at least three rows.
		functions.measure(0, 0);
		functions.layout(0, 0, 480, 4000);
		functions.getChildAt(2).findViewById(R.id.btn_activity_add_phone_lvitem_add2main).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MConfigInfoVO edited = data.queryMAppConfigInfo(photo);
		assertEquals("video", edited.getFunctionName());
		// The slot takes the new function but keeps its gesture.
		assertEquals(1, edited.getGesture());

		// pause/resume reloads the list from the database.
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The edited slot keeps its place at position 1.
		assertEquals(1, row("video"));
		lv.performItemClick(null, lv.getCount() - 1, 0);
		assertEquals(ActivityAddPhone.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, app.requestFlag);
	}

	@Test
	public void aSlotIsBlankedAndKeptOtherRowsAreDeleted() {
		MConfigInfoVO video = new MConfigInfoVO();
		video.setUserName("u1");
		video.setType(2);
		video.setFunctionName("video");
		data.insertOrUpdateFunctionInfo(video);
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();

		int photo = data.queryFunctionConfigInfos("u1", "photo").getId();
		longPress(row("photo"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MConfigInfoVO blank = data.queryMAppConfigInfo(photo);
		// A gestured slot is blanked to type 0 and keeps gesture 1 rather than being deleted.
		assertEquals(0, blank.getType());
		assertEquals(1, blank.getGesture());
		// A long press on the blank slot only shows a tip toast.
		longPress(1);
		assertEquals(app.getString(R.string.m_add_function_tip), ShadowToast.getTextOfLatestToast());

		longPress(row("video"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A row with no gesture is removed outright.
		assertNull(data.queryFunctionConfigInfos("u1", "video"));
		assertEquals(View.VISIBLE, lv.getVisibility());
	}

	@Test
	public void aLongPressOnTheLeadingRowDoesNothing() {
		longPress(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aRefreshOnItsOwnThreadChangesTheShownListOnTheMainThread() throws Exception {
		int shown = lv.getAdapter().getCount();
		MConfigInfoVO video = new MConfigInfoVO();
		video.setUserName("u1");
		video.setType(2);
		video.setFunctionName("video");
		data.insertOrUpdateFunctionInfo(video);
		// A single worker thread moves the AsyncTask's background part off the main thread.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(worker);
		main.pause().resume();
		worker.shutdown();
		worker.awaitTermination(10, TimeUnit.SECONDS);
		// The adapter changes only when the main looper runs the posted result.
		assertEquals(shown, lv.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, lv.getAdapter().getCount());
		// Compared by id, so the shown row is the new database row and not a stale copy.
		assertEquals(data.queryFunctionConfigInfos("u1", "video").getId(), ((MConfigInfoVO) lv.getItemAtPosition(row("video"))).getId());
	}

	@Test
	public void aFastCallRowWithOneContactShowsTheContactsName() {
		MConfigInfoVO fastcall = new MConfigInfoVO();
		fastcall.setUserName("u1");
		fastcall.setType(2);
		fastcall.setFunctionName("fastcall");
		fastcall.setTitle("Fast call");
		data.insertOrUpdateFunctionInfo(fastcall);
		MFastDialMsgInfoVO contact = new MFastDialMsgInfoVO();
		contact.setUserName("u1");
		contact.setName("Zhang San");
		contact.setNumber("13800000009");
		data.insertOrUpdateFastCall(contact);
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();

		// Asks the adapter directly, so no layout is needed.
		View item = lv.getAdapter().getView(row("fastcall"), null, lv);
		// With exactly one contact, the row shows that contact's name instead of the title "Fast
		// call".
		assertEquals("Zhang San", ((TextView) item.findViewById(R.id.config_content_listView_itemTitle)).getText().toString());
	}
}
