package com.zalveto.commons.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalAppImageLoaderTest {

	@Test
	public void functionIconCopiedFromResourcesIsShownAndCached() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as Res2SdTask copies the built-in icons, named by function
		ImageUtil.saveBitmap2SDByResId(app, R.drawable.ic_launcher, "photo");
		MConfigInfoVO vo = new MConfigInfoVO();
		vo.setType(2);
		vo.setFunctionName("photo");
		LocalAppImageLoader loader = new LocalAppImageLoader(app, 0, "", ImageUtil.RES_IMAGE);
		ImageView view = new ImageView(app);
		loader.DisplayImage(vo.getFunctionName(), view, vo);
		// The image loads off the main thread; polling up to 100 times 20 ms, idling the looper,
		// lets the result reach the view.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertTrue(shown.getWidth() > 1);

		ImageView other = new ImageView(app);
		loader.DisplayImage("photo", other, vo);
		// The second display returns the very same bitmap from the cache, with no wait.
		assertEquals(shown, ((BitmapDrawable) other.getDrawable()).getBitmap());
	}
}
