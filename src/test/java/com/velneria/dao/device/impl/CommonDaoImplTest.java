package com.velneria.dao.device.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.velneria.vo.attach.AttachControllerSettingVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDaoImplTest {

	@Test
	public void stringKeyIsStoredAsGivenAndMissingColumnMatchGivesNull() {
		Application app = RuntimeEnvironment.getApplication();
		CommonDaoImpl<AttachControllerSettingVO> dao = new CommonDaoImpl<AttachControllerSettingVO>(app,
				AttachControllerSettingVO.class);
		AttachControllerSettingVO setting = new AttachControllerSettingVO();
		// The key is a string, and get must find the row by that same string.
		setting.setId("mode-7");
		setting.setUserName("u1");
		setting.setAirTemplate(true);
		dao.insert(setting, false);

		AttachControllerSettingVO stored = dao.get("mode-7");
		assertEquals("u1", stored.getUserName());
		assertEquals(true, stored.isAirTemplate());
		// A column match with no row gives null, not an empty object.
		assertNull(dao.getByColumn(new String[] { "userName" }, new String[] { "nobody" },
				AttachControllerSettingVO.class));
	}
}
