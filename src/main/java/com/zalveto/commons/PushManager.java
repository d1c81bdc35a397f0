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
		JsonPushInfo jpi = null;
		String content=data.getString(JPushInterface.EXTRA_EXTRA);//获取额外的信息
		jpi = JsonUtil.readObjectFromJson(content, JsonPushInfo.class);
		return jpi;
	}
		
	//获取推送信息内容
	public static String getPushMessage(Bundle data){
		String msg=data.getString(JPushInterface.EXTRA_ALERT);
		return msg;
	}
}
