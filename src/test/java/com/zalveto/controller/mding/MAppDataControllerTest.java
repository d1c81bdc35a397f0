package com.zalveto.controller.mding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MAppDataControllerTest {
	private MAppDataController controller;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		controller = new MAppDataController(app);
	}

	private MConfigInfoVO config(String user, int type, String functionName, String packageName) {
		MConfigInfoVO info = new MConfigInfoVO();
		info.setUserName(user);
		info.setType(type);
		info.setFunctionName(functionName);
		info.setPackageName(packageName);
		return info;
	}

	@Test
	public void buttonConfigsAreAddedQueriedUpdatedAndDeleted() {
		// one object reused for two functions, as the first-visit seeding does
		MConfigInfoVO seed = config("u1", 2, "photo", null);
		// The same object goes in twice, once as photo and once as voice; both rows must be kept
		// rather than the second overwriting the first.
		seed.setGesture(1);
		controller.insertOrUpdateFunctionInfo(seed);
		seed.setFunctionName("voice");
		seed.setGesture(2);
		controller.insertOrUpdateFunctionInfo(seed);
		MConfigInfoVO photoAgain = config("u1", 2, "photo", null);
		photoAgain.setFunctionState(3);
		// A new object with the same user, type and function name updates the photo row instead of
		// adding a third one.
		controller.insertOrUpdateFunctionInfo(photoAgain);
		MConfigInfoVO app = config("u1", 3, null, "org.example.app");
		controller.insertOrUpdateLocalAppInfo(app);
		// This row belongs to another user, so it must survive the delete of u1's rows at the end.
		controller.insertOrUpdateAppConfigInfo(config("u2", 2, "photo", null));

		// Two rows, photo and voice: the update above added nothing, and u2's row is not counted.
		// The type is passed as a string.
		assertEquals(2, controller.queryAppConfigInfosByType("u1", "2").size());
		MConfigInfoVO photo = controller.queryFunctionConfigInfos("u1", "photo");
		assertEquals(3, photo.getFunctionState());
		// The insert writes the row id back into the object passed in, so its id can be compared.
		assertEquals(app.getId(), controller.queryLocalAppConfigInfos("u1", "org.example.app").getId());
		assertEquals(1, controller.queryLocalAppConfigInfos("u1").size());

		photo.setTitle("camera");
		assertTrue(controller.updateConfigInfo(photo));
		assertEquals("camera", controller.queryMAppConfigInfo(photo.getId()).getTitle());
		assertTrue(controller.deleteAppInfo(photo));
		assertNull(controller.queryFunctionConfigInfos("u1", "photo"));
		// A null entry gives false instead of throwing.
		assertFalse(controller.deleteAppInfo(null));

		// Only u1's rows go; the u2 check below proves the delete is limited to the user.
		controller.deleteMAppConfigInfos("u1");
		assertEquals(0, controller.queryAppConfigInfosByType("u1", "2").size());
		assertEquals(1, controller.queryAppConfigInfosByType("u2", "2").size());
	}

	@Test
	public void mainScreenIsLimitedForNewEntriesOnly() {
		// Thirteen main-screen rows are enough to reach the limit.
		for (int i = 0; i < 13; i++) {
			controller.insertOrUpdateAppConfigInfo(config("u1", 0, null, null));
		}
		// A null entry stands for a new one, which is refused at the limit.
		assertTrue(controller.isLimited("u1", 0, null));
		// Passing a row that is already stored is not refused, since it adds nothing. The limit is
		// also not applied to type 1.
		assertFalse(controller.isLimited("u1", 0, controller.queryAppConfigInfosByType("u1", "0").get(0)));
		assertFalse(controller.isLimited("u1", 1, null));
	}

	@Test
	public void fastDialContactsAreAddedOnceQueriedByTypeAndDeleted() {
		MFastDialMsgInfoVO contact = new MFastDialMsgInfoVO();
		contact.setUserName("u1");
		contact.setName("Ann");
		contact.setNumber("10086");
		contact.setType(0);
		controller.insertOrUpdateFastCall(contact);
		MFastDialMsgInfoVO same = new MFastDialMsgInfoVO();
		same.setUserName("u1");
		same.setName("Anna");
		same.setNumber("10086");
		same.setType(0);
		// Same user, number and type: the second call renames the stored contact, so there is
		// still one row.
		controller.insertOrUpdateFastCall(same);

		List<MFastDialMsgInfoVO> calls = controller.queryFastDialInfo("u1", 0);
		assertEquals(1, calls.size());
		assertEquals("Anna", calls.get(0).getName());
		// Contacts are kept apart by type.
		assertEquals(0, controller.queryFastDialInfo("u1", 1).size());

		controller.deleteFastCallInfo(calls.get(0).getId());
		assertEquals(0, controller.queryFastDialInfo("u1", 0).size());
	}
}
