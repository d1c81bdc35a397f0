/*
 * Holds one listed app's data in public mutable fields, including an image URI, two boolean flags
 * and a progress value; two constants hold fixed appId values.
 */
package com.velneria.vo.mding.add;

import android.net.Uri;

public class HotAppInfo {
    public int id;
    public int state;
    public String shopName;
    public String shopNumber;
    public String shopRemark;
    public String shopSize;
    public String sort;
    public String appId;
    public static final String eading_zhAppId = "001";
    public static final String eading_enAppId = "004";
    public Uri imageUri;
    public String packageName;
    public String url;
    public String pictureUrl;
    public String appurl;
    public boolean isUp;
    public boolean isUserPicLoading = false;
    public int progress;
}
