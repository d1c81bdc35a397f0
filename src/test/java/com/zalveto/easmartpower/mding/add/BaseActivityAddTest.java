package com.zalveto.easmartpower.mding.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velneria.vo.user.UserVO;
import com.zalveto.base.EAApplication;
import com.zalveto.easmartpower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The add screens' tab bar, the plugin tab and the help overlay shown once. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityAddTest {

	@Test
	public void helpShowsOnceAndThePluginTabOpensItsPage() {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		UserVO user = new UserVO();
		user.setUserName("u1");
		app.setCurUser(user);
		// The first add screen for u1 starts the help overlay, and the second build below must
		// not, so the test relies on the "shown" mark outliving this activity.
		Activity phone = Robolectric.buildActivity(ActivityAddPhone.class).setup().get();
		Intent help = shadowOf(phone).getNextStartedActivity();
		assertEquals(AddHelpViewActivity.class.getName(), help.getComponent().getClassName());
		ActivityController<AddHelpViewActivity> helpScreen = Robolectric.buildActivity(AddHelpViewActivity.class, help).setup();
		// Any tap on the help screen's content closes it.
		helpScreen.get().findViewById(R.id.content).performClick();
		assertTrue(helpScreen.get().isFinishing());
		helpScreen.pause().stop().destroy();

		// This is built again in the same test so that the mark left by the first visit is still
		// in place.
		phone = Robolectric.buildActivity(ActivityAddPhone.class).setup().get();
		assertNull(shadowOf(phone).getNextStartedActivity());
		phone.findViewById(R.id.l_base_add_button_mohe).performClick();
		Intent plugin = shadowOf(phone).getNextStartedActivity();
		assertEquals(ActivityAddPlugin.class.getName(), plugin.getComponent().getClassName());
		// The plugin tab replaces this screen rather than stacking a page on top of it.
		assertTrue(phone.isFinishing());
		Activity page = Robolectric.buildActivity(ActivityAddPlugin.class, plugin).setup().get();
		assertEquals(app.getString(R.string.add_plugin_title), ((TextView) page.findViewById(R.id.top_bar_title)).getText().toString());
		assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.operation_bg).getVisibility());
	}
}
