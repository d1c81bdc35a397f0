package com.zalveto.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonLoginInfo_v;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.json.update.JsonProDownloadInfo;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chain on its own: method name to interface, SOAP call to the stand-in that easmartpower.server names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EACommonServiceTest {

	private static ReturnObj login(String passwd) throws Exception {
		StandIn.server();
		JsonLoginInfo_v info = new JsonLoginInfo_v();
		info.setUsername("13800000001");
		info.setPasswd(MD5Util.encrypt(passwd));
		return (ReturnObj) new EACommonService("userLogin", JsonUtil.writeObjectToJson(info)).parseResult();
	}

	@Test
	public void callReturnsTheServersReturnObj() throws Exception {
		assertTrue(login("123456").isSucc());
		ReturnObj wrong = login("654321");
		assertFalse(wrong.isSucc());
		assertEquals("用户名或密码错误", wrong.getMsg());
	}

	@Test
	public void rawResultIsTheBase64Window() throws Exception {
		StandIn.server();
		JsonProDownloadInfo info = new JsonProDownloadInfo();
		info.setBegin(4);
		info.setEnd(7);
		info.setOstype("02");
		info.setComType("4");
		String raw = new EACommonService("loadFile", JsonUtil.writeObjectToJson(info)).parseStringResult();
		assertEquals(4, Base64.decode(raw, Base64.DEFAULT).length);
	}
}
