/*
 * Turns a voice action result into a config object, starts this app's voice service with it, then
 * posts the spoken text and scroll flag to the handler. The result's value is read twice: parsed
 * as an integer for the function state and kept as text for the package name.
 */
package com.zalveto.commons.voice.executer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velneria.utils.voice.base.BaseFilter;
import com.velneria.utils.voice.bean.ActionResultBean;
import com.velneria.utils.voice.i.IFunctionExecuter;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.easmartpower.mding.data.Defines;

import java.util.HashMap;

public class FunctionExecuterImpl extends BaseFilter implements IFunctionExecuter{

	public FunctionExecuterImpl(Application app, Context context, Handler handler) {
		super(app, context,handler);
	}

	@Override
	public void executeFuction(ActionResultBean message, String specialString,
			boolean isNeedScroll) {
		MConfigInfoVO configInfoVO = new MConfigInfoVO();
		configInfoVO.setFunctionName(message.operationCode);		
		int value = 0;
		try{
			// A non-numeric value such as a dotted app name makes parseInt throw, and the empty
			// catch leaves the state at 0; a value of "5" gives state 5.
			value = Integer.parseInt(message.value);
		}
		catch(Exception e){
			
		}
		
		configInfoVO.setFunctionState(value);
		// The raw value is kept as the package name even when it was numeric, so type 2 still
		// carries it.
		configInfoVO.setPackageName(message.value);
		configInfoVO.setType(2);
		
		// a value that looks like a package name launches that app
		if(configInfoVO.getPackageName()!=null&&configInfoVO.getPackageName().contains(".")){
			configInfoVO.setType(3);
		}
		// The intent is restricted to this app's own package, so only a service declared in this
		// app can receive it.
		Intent service = new Intent(Defines.activity_voice_do).setPackage(mContext.getPackageName());			
		service.putExtra(Defines.activity_voice_doInfo, configInfoVO);
		mContext.startService(service);
		
		// Key "isValid" carries the isNeedScroll flag, not a validity check.
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("msg", specialString);
		map.put("isValid", isNeedScroll);
		// Message VOICE_CONTROLLER_SHOWINFO carries the spoken text and the scroll flag to the
		// handler once the service has been started.
		EventManager.sendMsgToHandle(mHandler,ConstantInterface.VOICE_CONTROLLER_SHOWINFO,map);
	}

}
