/*
 * Holds shared integer constants for collapse and expand states, orientation and hidden template
 * parts. It also maps a raw hide state to one of those collapse or expand states and provides a
 * few preset layout parameter objects. Everything is static, so callers use the class without
 * creating an instance.
 */
package com.zalveto.commons.tree;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CommonTreeKeysUtil {
	
	/**
	 * CommonTree collapse / expand states
	 */
	public final static int COLLAPSE_LEFT = 0;
	public final static int COLLAPSE_RIGHT = 1;
	public final static int EXPAND_LEFT = 2;
	public final static int EXPAND_RIGHT = 3;
	
	/*
	 * Orientation values
	 */
	
	public final static int ORIENTATION_RIGHT = 0;
	public final static int ORIENTATION_LEFT = 1;
	
	
	/**
	* Common Template Key
	*/
	
	public final static int HIDE_MORE = 1;
	public final static int HIDE_ATTACH = 2;
	public final static int HIDE_CLOCK = 3;	
	
	/**
	 * Maps 0 to EXPAND_LEFT (2), 1 to EXPAND_RIGHT (3), 2 to COLLAPSE_LEFT (0) and 3 to
	 * COLLAPSE_RIGHT (1); any other input, such as -1 or 4, keeps the initial COLLAPSE_LEFT.
	 */
	public static int convertState(int hideState){
		int retState = COLLAPSE_LEFT;
		switch(hideState){
			case 0:
			retState = EXPAND_LEFT;
			break;
			case 1:
			retState = EXPAND_RIGHT;
			break;
			case 2:
			retState = COLLAPSE_LEFT;
			break;
			case 3:
			retState = COLLAPSE_RIGHT;
			break;
		}
		return retState;
	}
	
	
	   /**
	  Common Template LayoutParam
	  */
    public static final RelativeLayout.LayoutParams ww_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   	
    /**
     * Each preset is a single shared mutable instance, so a caller that changes its size or adds
     * rules changes it for every view that uses the same object.
     */
    public static final RelativeLayout.LayoutParams mw_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    public static final RelativeLayout.LayoutParams mm_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);   
    public static final LinearLayout.LayoutParams ll_ww_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   
}
