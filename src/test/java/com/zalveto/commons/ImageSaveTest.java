package com.zalveto.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveTest {

	@Test
	public void base64PhotoIsSavedAndReadBackByFileName() throws Exception {
		Bitmap src = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP keeps the photo a single line, with no line breaks in the text.
		String photo = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);

		ImageSave.saveFile(ImageConversion.stringtoBitmap(photo), "u1.png");
		Bitmap back = ImageSave.getDiskBitmap("u1.png");
		assertEquals(4, back.getWidth());
		// A red pixel checks the content came back, not only the size.
		assertEquals(Color.RED, back.getPixel(2, 1));

		// a photo that isn't an image is skipped; an unknown file gives no bitmap
		ImageSave.saveFile(ImageConversion.stringtoBitmap("bm90IGFuIGltYWdl"), "u2.png");
		assertNull(ImageSave.getDiskBitmap("u2.png"));
	}

	/* pieces come bottom first, cover every row once, and the extra rows go to the lower pieces */
	@Test
	public void screenshotIsSplitIntoPiecesCoveringEveryRow() {
		// Three pieces: height 6 splits 2, 2, 2, and height 7 splits 3, 2, 2 with the extra row in
		// the bottom piece.
		for (int height : new int[] { 6, 7 }) {
			Bitmap shot = Bitmap.createBitmap(2, height, Bitmap.Config.ARGB_8888);
			for (int y = 0; y < height; y++) {
				// The blue channel holds the row index, so a piece's top pixel tells which row it
				// starts at.
				shot.setPixel(0, y, Color.rgb(0, 0, y));
			}
			List<Bitmap> pieces = ImageSplitter.split(shot, 3);
			int bottom = height;
			for (Bitmap piece : pieces) {
				bottom -= piece.getHeight();
				// Going upward, each piece must start right above the last.
				assertEquals(Color.rgb(0, 0, bottom), piece.getPixel(0, 0));
			}
			assertEquals(0, bottom);
			assertEquals(height == 7 ? 3 : 2, pieces.get(0).getHeight());
		}
	}
}
