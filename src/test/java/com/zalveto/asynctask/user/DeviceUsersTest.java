package com.zalveto.asynctask.user;

import static com.zalveto.base.ScreenHost.MAC;
import static com.zalveto.base.ScreenHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.user.RemarkUserVO;
import com.zalveto.adapter.PowerUserListAdapter;
import com.zalveto.base.ScreenHost;
import com.zalveto.easmartpower.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceUsersTest {
	private ScreenHost host;
	/**
	 * The tasks fill and trim this one list in place, and the adapter shows the same list.
	 */
	private final List<RemarkUserVO> users = new ArrayList<RemarkUserVO>();
	private PowerUserListAdapter adapter;

	@After
	public void tearDown() throws Exception {
		ScreenHost.stop();
	}

	/** logs in, lists the seed device's users and puts them in the adapter; returns the super admin */
	private RemarkUserVO list(String mobile) throws Exception {
		host = new ScreenHost(mobile);
		new RefreshPowerUListAsyncTask(host.screen, host.handler, users).execute(MAC, host.session(), mobile);
		// The super admin comes back apart under ret and is not in the list.
		RemarkUserVO superAdmin = (RemarkUserVO) host.await(290).getSerializable("ret");
		adapter = new PowerUserListAdapter(host.screen, host.handler, users, host.session());
		// The current user's row gets the me marker.
		adapter.setCurUser(mobile);
		return superAdmin;
	}

	private View row(int position) {
		return adapter.getView(position, null, new FrameLayout(host.screen));
	}

	@Test
	public void usersComeCurrentFirstWithTheSuperAdminApart() throws Exception {
		assertEquals("张三", list("13800000003").getUserTitle());
		// A remark name is shown instead of the user's title.
		users.get(1).setRemarkName("老李");

		assertEquals("王五", text(row(0), R.id.power_user_listItem_name));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.power_user_listItem_me).getVisibility());
		assertNotNull(((ImageView) row(0).findViewById(R.id.power_user_listItem_headImg)).getDrawable());
		assertEquals("老李", text(row(1), R.id.power_user_listItem_name));
		assertEquals(View.GONE, row(1).findViewById(R.id.power_user_listItem_me).getVisibility());
	}

	@Test
	public void usersSelectedInDeleteModeAreRemovedTillTheListIsEmpty() throws Exception {
		list("13800000001");
		adapter.setDelete(true);
		// In delete mode a click selects a row, and the selection arrives as the names under msg.
		row(0).performClick();
		row(1).performClick();
		@SuppressWarnings("unchecked")
		List<String> selected = (List<String>) host.await(81).getSerializable("msg");

		new DeleteUsersAsyncTask(host.screen, host.handler, users, selected).execute(MAC, host.session());
		host.await(306);
		assertTrue(users.isEmpty());
		// After a refresh the super admin is still there while the list stays empty, since the
		// super admin is never listed.
		new RefreshPowerUListAsyncTask(host.screen, host.handler, users).execute(MAC, host.session(), "13800000001");
		assertEquals("张三", ((RemarkUserVO) host.await(290).getSerializable("ret")).getUserTitle());
		assertTrue(users.isEmpty());
	}

	@Test
	public void superAdminIsHandedOverFromTheRowButton() throws Exception {
		list("13800000001");
		// An array lets the anonymous listener write back the clicked index.
		final int[] clicked = { -1 };
		adapter.setGrantAdminEnable(true);
		adapter.setOnModifyStateChangedListener(new PowerUserListAdapter.OnModifyStateChangedListener() {
			public void OnInputCompleted(int index, String value) {
			}

			public void OnConvertPowerClicked(int index) {
				clicked[0] = index;
			}
		});
		row(1).findViewById(R.id.power_user_listItem_nextImg).performClick();
		DeviceInfoVO device = new DeviceInfoVO();
		// The current user starts as super admin.
		device.setRoleCode("01");

		new PowerMoveAsyncTask(host.screen, host.handler, device, users)
				.execute(host.session(), users.get(clicked[0]).getUserName(), MAC);
		host.await(308);
		// Handing over swaps roles: this user becomes "02" and the chosen user "01".
		assertEquals("02", device.getRoleCode());
		assertEquals("01", users.get(1).getRoleCode());
		new RefreshPowerUListAsyncTask(host.screen, host.handler, users).execute(MAC, host.session(), "13800000001");
		assertEquals("王五", ((RemarkUserVO) host.await(290).getSerializable("ret")).getUserTitle());
		// The former super admin now heads the list.
		assertEquals("张三", users.get(0).getUserTitle());
	}

	@Test
	public void grantAddsANewUserAndRefusesOneAlreadyListed() throws Exception {
		list("13800000001");
		// This user is already listed, so the grant fails with its mobile in the text and the list
		// stays at 2.
		new GrantUserAsyncTask(host.screen, host.handler, users).execute(MAC, "13800000002", host.session(), "02");
		assertTrue(host.await(4).getString("msg").contains("13800000002"));
		assertEquals(2, users.size());

		// A user not yet listed is added at the end.
		new GrantUserAsyncTask(host.screen, host.handler, users).execute(MAC, "13800000004", host.session(), "02");
		host.await(5);
		assertEquals("赵六", users.get(2).getUserTitle());
	}
}
