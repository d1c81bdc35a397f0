/*
 * Holds custom permission names as string constants in a nested permission class for code to
 * reference.
 */
package com.zalveto.easmartpower;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalveto.easmartpower.permission.JPUSH_MESSAGE";
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
