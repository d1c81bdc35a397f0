/*
 * Cuts a bitmap into vPiece full-width horizontal strips and returns them ordered from the bottom
 * strip up to the top one.
 */
package com.zalveto.commons;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/***
 * 截图分为几个图片
 */
public class ImageSplitter {

	public static List<Bitmap> split(Bitmap bitmap, int vPiece) {
		List<Bitmap> pieces = new ArrayList<Bitmap>(vPiece);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Log.d("imgsplit", 
				"width===" + width);
		Log.d("imgsplit", 
				"height===" + height);
		int pieceWidth = width;
		// vPiece must be at least 1; when it exceeds the height, pieceHeight is 0 and createBitmap
		// is asked for strips with no rows.
		int pieceHeight = height / vPiece;
		Log.d("imgsplit", 
				"vPiece===" + vPiece);
		Log.d("imgsplit", 
				"pieceHeight===" + pieceHeight);
		
		// The height % vPiece leftover rows go to the bottom strips, one extra row each. Example:
		// height 11 and vPiece 3 give strips at y 7 (4 rows), y 3 (4 rows) and y 0 (3 rows),
		// covering rows 0 to 10.
		int pieceRemain = (height % vPiece);
		Log.d("imgsplit", 
				"pieceRemain===" + pieceRemain);
		int yValue = 0;
		int xValue = 0;
		int i = 1;
		int j = 0;
		
		for (j = vPiece-1; j >= 0; j--) {
			
			//pieceRemain修正
			if (i <= pieceRemain) {
				yValue = pieceRemain - i + j * pieceHeight;
			} else {
				yValue = j * pieceHeight;
			}
			
			Bitmap tempMap = null;
			if (j == vPiece-1) {
				if (i <= pieceRemain) {
					tempMap = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight+1);
				} else {
					tempMap = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight);
				}		
			} else {
				if (i <= pieceRemain) {
					tempMap = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight+1);
				} else {
					tempMap = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceHeight);
				}
			}
			i += 1;
			
			
			pieces.add(tempMap);
		}
		return pieces;
	}
}
