/*
 * Maps the nine built-in avatar template file names to bundled drawables. getHeadTm reports
 * whether a name is one of the templates, and getUserHead decodes the matching drawable into a
 * Bitmap. Both compare names with case-sensitive equals, so "Shy.png" is not a template, and a
 * null name throws NullPointerException.
 */
package com.zalveto.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalveto.easmartpower.R;

public class UserHeadTemplet {
    private static String ANGRY = "angry.png";
    private static String COOL = "cool.png";
    private static String NAUGHTY = "naughty.png";
    private static String SHY = "shy.png";
    private static String LOVELY = "lovely.png";
    private static String COLOR = "color.png";
    private static String MOVE = "move.png";
    private static String GLAD = "glad.png";
    private static String SAD = "sad.png";

    /**
     * Order matters: entry i must be the drawable for the name that getUserHead maps to index i.
     * For example, SHY maps to 3, and head[3] is the shy drawable.
     */
    private static int[] head = { R.drawable.v12_templet_newangry,
            R.drawable.v12_templet_newcool, R.drawable.v12_templet_newnaughty,
            R.drawable.v12_templet_newshy, R.drawable.v12_templet_newlovely,
            R.drawable.v12_templet_newcolor, R.drawable.v12_templet_newmove,
            R.drawable.v12_templet_newglad, R.drawable.v12_templet_newsad };

    // 判断头像模板
    public static boolean getHeadTm(String string) {
        if (string.equals(ANGRY) || string.equals(COOL)
                || string.equals(NAUGHTY) || string.equals(SHY)
                || string.equals(LOVELY) || string.equals(COLOR)
                || string.equals(MOVE) || string.equals(GLAD)
                || string.equals(SAD)) {
            return true;
        }
        return false;
    }

    /**
     * The chain tests the names in array order and stops at the first match. Any other name, such
     * as a server path, yields null rather than a Bitmap, and callers must handle that.
     */
    public static Bitmap getUserHead(String imagepath, Context context) {
        return imagepath.equals(ANGRY) ? localHead(context, 0) : imagepath
                .equals(COOL) ? localHead(context, 1) : imagepath
                .equals(NAUGHTY) ? localHead(context, 2) : imagepath
                .equals(SHY) ? localHead(context, 3) : imagepath
                .equals(LOVELY) ? localHead(context, 4) : imagepath
                .equals(COLOR) ? localHead(context, 5) : imagepath
                .equals(MOVE) ? localHead(context, 6) : imagepath
                .equals(GLAD) ? localHead(context, 7) : imagepath.equals(SAD) ? localHead(
                context, 8) : null;

    }
    
    /**
     * Decodes a new Bitmap from the app resources on each call, with no caching here. i must be 0
     * to 8, or the array access throws ArrayIndexOutOfBoundsException.
     */
    private static Bitmap localHead(Context context, int i) {
	return BitmapFactory.decodeResource(context.getResources(), head[i]);
    }
}
