/*
 * Stand-in for the resource class of the maker's UI library (com.eading.library.R): the library
 * can't be had here. Its few names carry the same values as the app's R for those names.
 */
package com.eading.library;

public final class R {
	public static final class id {
		public static final int scrollview = 0x7f0b0544;
	}

	public static final class color {
		public static final int white = 0x7f0a0021;
		public static final int red = 0x7f0a0022;
	}
}
