package com.zalveto.easmartpower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveto.commons.PreferenceUtil;
import com.zalveto.stub.server.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a phone would (README: the start command): the server
 * stand-in on a free port, the launcher activity, each activity it starts in turn until the screen
 * settles; then prints that screen's activity and visible texts and writes it to target/start.png.
 * -Dstart.guided=true starts it as after a first run (the guide was done); -Dstart.tap=id,... taps
 * those views in turn, each once the screen has settled, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** the server stand-in on the free port that easmartpower.server names (a free one when unset), before the app starts */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Test
	public void start() throws Exception {
		// a phone with its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This marks the guide as done, so the launcher goes on to the screen after it.
		if (Boolean.getBoolean("start.guided")) {
			new PreferenceUtil(RuntimeEnvironment.getApplication()).saveWelcome();
		}
		Activity screen = settle(Robolectric.buildActivity(com.zalveto.easmartpower.phone.init.InitActivity.class).setup().get());
		// An unset property splits into one empty string, which the check below skips.
		for (String tap : System.getProperty("start.tap", "").split(",")) {
			if (!tap.isEmpty()) {
				// Ids are looked up by resource name in the app's package. An unknown name gives
				// 0, so findViewById returns null and the click throws.
				screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName())).performClick();
				screen = settle(screen);
			}
		}
		show(screen);
	}

	/* lets each activity that the screen starts run in turn until nothing happens for 3 s */
	private static Activity settle(Activity screen) throws Exception {
		// The quiet period restarts with every activity started, so settle only returns after 3 s
		// with no new start.
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 3000) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// Intents without a component name which activity to build, so they are passed over.
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				// Building with the intent itself hands its extras to the new activity.
				screen = Robolectric.buildActivity(cls, next).setup().get();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(50);
		}
		return screen;
	}

	private static void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("screen: " + screen.getClass().getName());
		printTexts(root);
		// Nothing lays out the decor view under Robolectric. It is measured and laid out at
		// 480x800 here to match the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target must already exist there.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A hidden view's whole subtree is skipped, so only texts a user could see are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
