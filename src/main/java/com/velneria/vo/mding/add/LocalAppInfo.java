package com.velneria.vo.mding.add;

import android.graphics.Bitmap;

import com.velneria.vo.mding.config.MConfigInfoVO;

/**
 * 本机应用（或手机功能）条目
 */
public class LocalAppInfo {
    public String title;
    public String packageName;
    public String version;
    /**
     * Bitmap is not Serializable, and neither is this class.
     */
    public Bitmap image;
    public int imageId;
    public String imagePath;
    public int gesture;
    public boolean state;
    public MConfigInfoVO mConfigInfoVO;
}
