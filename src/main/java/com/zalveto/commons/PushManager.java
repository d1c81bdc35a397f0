/*
 * Pulls fields out of a JPush notification bundle: the JSON extra string, parsed into JsonPushInfo
 * by JsonUtil, and the alert text as it is.
 */
package com.zalveto.commons;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.json.right.JsonPushInfo;

public class PushManager {
/***
 * 获取推送消息附带的内容，解析为JsonPushInfo
 * *****/
	public static JsonPushInfo  getPushInfo(Bundle data){
		String content=data.getString(JPushInterface.EXTRA_EXTRA);//获取额外的信息
		return JsonUtil.readObjectFromJson(content, JsonPushInfo.class);
	}
		
	//获取推送信息内容
	public static String getPushMessage(Bundle data){
		return data.getString(JPushInterface.EXTRA_ALERT);
	}
}
