package com.zalveto.push;

import static com.zalveto.base.ScreenHost.MAC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.velneria.vo.device.DeviceInfoVO;
import com.zalveto.asynctask.user.ApplyAdminAsyncTask;
import com.zalveto.base.EAApplication;
import com.zalveto.base.ScreenHost;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.phone.push.PushMessageReciverActivity;
import com.zalveto.easmartpower.phone.user.Screens;
import com.zalveto.stub.server.StandIn;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The cast holds because Robolectric builds the manifest's application class.
	 */
	private final EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		// Takes the server down after each test, so the next one starts from the seed state.
		ScreenHost.stop();
	}

	private static DeviceInfoVO device(String roleCode) {
		DeviceInfoVO device = new DeviceInfoVO();
		device.setDeviceMac(MAC);
		device.setRoleCode(roleCode);
		return device;
	}

	/** the push service's broadcast of a tapped notification; returns the screen it opens */
	private Activity open(String alert, String extra) {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_ALERT, alert);
		push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(push);
		// Runs the receiver and lets it start its activity before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PushMessageReciverActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent, so the screen reads the alert and extra the receiver
		// passed on.
		return Robolectric.buildActivity(PushMessageReciverActivity.class, started).setup().get();
	}

	@Test
	public void guestWithoutTheRightAppliesAndTheOwnerGetsAPush() throws Exception {
		ScreenHost host = new ScreenHost("13800000003");
		ShadowAlertDialog.reset();
		// Role "01" passes with no dialog; role "03" fails and shows a dialog whose positive
		// button sends the application.
		assertTrue(host.screen.validDeviceRight(false, device("01"), true, "030000"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertFalse(host.screen.validDeviceRight(false, device("03"), true, "030000"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> host.screen.getString(R.string.m_apply_admin_send_success).equals(ShadowToast.getTextOfLatestToast()));
		// The application goes to the owner's number, with op 2 in its extra.
		List<String[]> pushes = StandIn.server().pushes("13800000001");
		assertEquals("王五申请使用客厅插座", pushes.get(0)[0]);
		assertTrue(pushes.get(0)[1].contains("\"op\":2"));

		// a server that no longer knows the session: the screen offers to log out
		ScreenHost.stop();
		// A fresh server holds only the seed state, so the guest's session is unknown to it.
		StandIn.server();
		host.screen.applyAdmin(MAC);
		Screens.until(() -> host.screen.getString(R.string.m_base_exit_tip)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
	}

	@Test
	public void ownerAcceptsAnApplicationAndTheApplicantBecomesAdmin() throws Exception {
		ScreenHost guest = new ScreenHost("13800000003");
		new ApplyAdminAsyncTask(guest.screen, guest.handler).execute(MAC, "13800000003", guest.session());
		// Message 97 means the application reached the server before the owner's push list is
		// read.
		guest.await(97);
		new ScreenHost("13800000001");
		String[] application = StandIn.server().pushes("13800000001").get(0);

		final Activity screen = open(application[0], application[1]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the one that accepts here, as the success toast shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.until(() -> screen.isFinishing());
		assertEquals(screen.getString(R.string.m_grant_user_add_success), ShadowToast.getTextOfLatestToast());

		DeviceInfoVO mine = device("03");
		// The device must be in the app's list for the granted push to change its role from "03"
		// to "02".
		app.getDeviceList().add(mine);
		String[] granted = StandIn.server().pushes("13800000003").get(0);
		assertTrue(open(granted[0], granted[1]).isFinishing());
		assertEquals("02", mine.getRoleCode());
	}

	@Test
	public void alarmsAreToldAndAnUnknownPushOnlyCloses() throws Exception {
		DeviceInfoVO mine = device("03");
		app.getDeviceList().add(mine);
		// Op 3 shows the alert text as a toast; the unknown op 9 only closes and leaves the role
		// as it was.
		assertTrue(open("燃气泄漏", "{\"op\":3,\"mac\":\"" + MAC + "\"}").isFinishing());
		assertEquals("燃气泄漏", ShadowToast.getTextOfLatestToast());

		assertTrue(open("?", "{\"op\":9,\"mac\":\"" + MAC + "\"}").isFinishing());
		assertEquals("03", mine.getRoleCode());
	}
}
