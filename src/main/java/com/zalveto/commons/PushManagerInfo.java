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
			JsonPushInfo jpi = null;
			jpi = JsonUtil.readObjectFromJson(data, JsonPushInfo.class);
			return jpi;
		}
			
		//获取推送信息内容
		public static String getPushMessage(Bundle data){
			String msg=data.getString(JPushInterface.EXTRA_ALERT);
			return msg;
		}
}
