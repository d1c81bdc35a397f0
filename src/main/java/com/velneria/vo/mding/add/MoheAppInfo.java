package com.velneria.vo.mding.add;

/**
 * 魔盒（设备/遥控）条目
 */
public class MoheAppInfo {
    /**
     * Public fields with no initial values: strings start null, ints 0 and hasAdded false.
     */
    public String title;
    public int type;
    public int gesture;
    public String deviceMac;
    public String settindId;
    public String imagePath;
    public boolean hasAdded;
}
