package com.zalveto.asynctask.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.velneria.vo.device.DeviceInfoVO;
import com.velneria.vo.user.RemarkUserVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.base.TaskActivity;
import com.zalveto.asynctask.login.LoginAsyncTask;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.imageloader.MemoryCache;
import com.zalveto.stub.server.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTasksTest {

	private static final String MAC = "00:1e:c0:00:00:01";

	@Test
	public void bindsANewPhoneNumberWithTheSmsCode() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000005", "123456");
		assertEquals(4097, a.run(new AbtainSecurityCodeAsyncTask(a, a.handler()), "13900000005", sessionId, "123456").what);
		String code = StandIn.server().smsCode("13900000005");
		assertEquals(4099, a.run(new BindPhoneNumAsyncTask(a, a.handler()), "13900000005", sessionId, code, "13800000005").what);
		assertEquals(129, a.run(new LoginAsyncTask(a, a.handler()), "13900000005", "123456", "ens").what);
	}

	@Test
	public void uploadsAndDownloadsTheHeadPhoto() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		UserVO user = new UserVO();
		user.setUserName("13800000001");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String photo = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
		assertEquals(2340, a.run(new ModifyHeadAsynctask(a, a.handler(), user), sessionId, "head_1.png", photo).what);
		File saved = new File(ImageSave.ALBUM_PATH + "head_1.png");
		saved.delete();
		MemoryCache cache = new MemoryCache();
		new GetHeadPictureAsynctask(a, a.handler(), null, cache, null).execute(sessionId, "13800000001", "head_1.png").get();
		assertTrue(saved.exists());
	}

	@Test
	public void listsAndDeletesTheDeviceUsers() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		List<RemarkUserVO> users = new ArrayList<RemarkUserVO>();
		assertEquals(290, a.run(new RefreshPowerUListAsyncTask(a, a.handler(), users), MAC, sessionId, "13800000001").what);
		assertEquals("13800000001", ((RemarkUserVO) a.messages.get(a.messages.size() - 1).getData().getSerializable("ret")).getTel());
		assertEquals(Arrays.asList("13800000002", "13800000003"), Arrays.asList(users.get(0).getTel(), users.get(1).getTel()));
		assertEquals(306, a.run(new DeleteUsersAsyncTask(a, a.handler(), users, Arrays.asList("1")), MAC, sessionId).what);
		assertEquals(290, a.run(new RefreshPowerUListAsyncTask(a, a.handler(), users), MAC, sessionId, "13800000001").what);
		assertEquals(1, users.size());
	}

	@Test
	public void grantsUsersAndAnApplicantBecomesAdmin() throws Exception {
		TaskActivity a = TaskActivity.start();
		String guest = a.login("13800000003", "123456");
		assertEquals(97, a.run(new ApplyAdminAsyncTask(a, a.handler()), MAC, "13800000003", guest).what);
		String sessionId = a.login("13800000001", "123456");
		List<RemarkUserVO> users = new ArrayList<RemarkUserVO>();
		assertEquals(5, a.run(new GrantUserAsyncTask(a, a.handler(), users), MAC, "13800000004", sessionId, "02").what);
		assertEquals(5, a.run(new GrantUserAsyncTask(a, a.handler(), users), MAC, "13800000003", sessionId, "02").what);
		assertEquals(Arrays.asList("03", "02"), Arrays.asList(users.get(0).getRoleCode(), users.get(1).getRoleCode()));
	}

	@Test
	public void movesSuperAdminRights() throws Exception {
		TaskActivity a = TaskActivity.start();
		String sessionId = a.login("13800000001", "123456");
		DeviceInfoVO device = new DeviceInfoVO();
		device.setRoleCode("01");
		RemarkUserVO to = new RemarkUserVO();
		to.setUserName("13800000002");
		assertEquals(308, a.run(new PowerMoveAsyncTask(a, a.handler(), device, Arrays.asList(to)), sessionId, "13800000002", MAC).what);
		assertEquals("02", device.getRoleCode());
		assertEquals(4, a.run(new PowerMoveAsyncTask(a, a.handler(), device, Arrays.asList(to)), sessionId, "13800000002", MAC).what);
	}
}
