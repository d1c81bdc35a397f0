/*
 * Takes the current time from the Date header of an HTTP response sent by a public time site, and
 * returns null if the connection fails.
 */
package com.zalveto.utils;

import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * 連上網路取得時間
 */
public class GetInternetTime {
    /**
     * 抓取伺服器時間
     */
    public static Date gettime() {
        Date time = null;
        try {
            URL url = new URL("http://www.bjtime.cn");
            URLConnection uc = url.openConnection();
            uc.connect();
            // URLConnection.getDate returns 0 when the header is missing, so the result is then
            // the 1970 epoch and not null.
            long ld = uc.getDate();
            time = new Date(ld);
            time.getDay();
            // getYear counts from 1900, getMonth from 0, and getDay gives the weekday, so these
            // fields only shape the log text and do not change the returned Date.
            Log.i("tag", "當時時間是" + (time.getYear()) + "月" + time.getMonth() + "日" + time.getDay());
            System.out.print(time.getHours() + "时" + time.getMinutes() + "分" + time.getSeconds() + "秒");
        } catch (Exception e) {
            e.printStackTrace();
            time = null;
        }
        return time;
    }
}
