/*
 * Loads the native library EadingErrorReport when the class is initialized, then turns an id into
 * a string by reading the native result as text and passing it to Base64.decodeString.
 */
package com.zalveto.utils;

public class Eading {
    static {
        System.loadLibrary("EadingErrorReport");
    }

    /**
     * Synchronized on the class, so only one call runs at a time; any failure is printed and "" is
     * returned.
     */
    synchronized public static String getEadingErrorString(String src){
        String str_decryted="";
        try {
            byte[] base_code = Eading.getErrorString(src);
            //进行解密
            String str=new String(base_code);
            str_decryted= Base64.decodeString(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str_decryted;
    }

    public native static byte[] getErrorString(String id);
}
