package com.zalveto.commons;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velneria.dao.util.DBHelper;
import com.velneria.vo.enums.FunctionRightEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RightManagerUtilTest {

	@Test
	public void rightsFollowTheSeededRoles() {
		Application app = RuntimeEnvironment.getApplication();
		// Rights come from the seeded role tables, so the database is created first.
		new DBHelper(app).getWritableDatabase().close();
		// super admin holds the whole user group 050000, admin only 050200 of it, visitor nothing
		assertEquals(FunctionRightEnum.all, RightManagerUtil.getSystemRight("01", "050100", "010200"));
		assertEquals(FunctionRightEnum.part, RightManagerUtil.getSystemRight("02", "050100", "050200"));
		assertEquals(FunctionRightEnum.none, RightManagerUtil.getSystemRight("03", "030000"));
	}
}
