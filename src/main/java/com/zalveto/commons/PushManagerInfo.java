/*
 * Offers the same push helpers for callers that already hold the extra JSON as a string; startWork
 * has an empty body, and getPushMessage reads the JPush alert text from the bundle.
 */
package com.zalveto.commons;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.json.right.JsonPushInfo;

public class PushManagerInfo {
	//空实现
	public static void startWork(Context context,int loginTypeApiKey,String apikey){

	}
	/***
	 * 将推送消息附带的内容解析为JsonPushInfo
	 * *****/
		public static JsonPushInfo  getPushInfo(String data){
			return JsonUtil.readObjectFromJson(data, JsonPushInfo.class);
		}
			
		//获取推送信息内容
		public static String getPushMessage(Bundle data){
			return data.getString(JPushInterface.EXTRA_ALERT);
		}
}
