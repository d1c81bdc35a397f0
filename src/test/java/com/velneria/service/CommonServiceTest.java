package com.velneria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonLoginInfo_v;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.json.update.JsonProDownloadInfo;
import com.zalveto.commons.MD5Util;
import com.zalveto.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonServiceTest {

	private static String url(String service) throws Exception {
		return "http://127.0.0.1:" + StandIn.server().getPort() + "/service.inf/" + service;
	}

	private static ReturnObj login(String passwd) throws Exception {
		JsonLoginInfo_v info = new JsonLoginInfo_v();
		info.setUsername("13800000001");
		info.setPasswd(MD5Util.encrypt(passwd));
		info.setV("v1.2.1");
		return (ReturnObj) new CommonService(url("EaUserService"), "http://service.easmartpower/", "userLogin",
				JsonUtil.writeObjectToJson(info)).parseResult();
	}

	@Test
	public void soapCallReturnsTheServersReturnObj() throws Exception {
		ReturnObj right = login("123456");
		assertTrue(right.isSucc());
		assertEquals(32, JsonUtil.readObjectFromJson(right.getMsg(), com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v.class)
				.getSessionId().length());
		ReturnObj wrong = login("654321");
		assertFalse(wrong.isSucc());
		assertEquals("用户名或密码错误", wrong.getMsg());
	}

	@Test
	public void rawResultIsTheBase64Window() throws Exception {
		JsonProDownloadInfo info = new JsonProDownloadInfo();
		info.setBegin(4);
		info.setEnd(7);
		info.setOstype("02");
		info.setComType("4");
		String raw = new CommonService(url("EaUpdateService"), "http://service.easmartpower/", "loadFile",
				JsonUtil.writeObjectToJson(info)).parseStringResult();
		assertEquals(4, Base64.decode(raw, Base64.DEFAULT).length);
	}
}
