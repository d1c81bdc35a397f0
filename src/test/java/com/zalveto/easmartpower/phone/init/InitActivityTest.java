package com.zalveto.easmartpower.phone.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.phone.more.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void aFirstStartOpensTheGuide() {
		// Nothing is saved on a fresh run, so the init screen hands over to the guide and finishes
		// itself rather than staying underneath it.
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());
		// The guide is built from the exact intent the init screen sent, so any extras it carries
		// reach it.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		assertNotNull(welcome.findViewById(R.id.guide_btn_img));
	}
}
