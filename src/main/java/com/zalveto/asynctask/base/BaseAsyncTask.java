/*
 * Base for background tasks that exchange JSON with the server through EACommonService and report
 * to a BaseActivity handler via EventManager. Requests built on AbstractJsonParamInfo go through
 * saveToServer, which stamps a version and calls once. On a "9977" reply it logs in again with the
 * shared static user info and retries once. The static mUserInfo is shared by every task and must
 * be set through initUserInfo before any re-login. After onPostExecute the context reference is
 * gone, so the work that reads it belongs in the background phase.
 */
package com.zalveto.asynctask.base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.velneria.service.CommonService;
import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonLoginInfo_v;
import com.velneria.vo.asyncJson.user.JsonLoginRetInfo_v;
import com.velneria.vo.json.AbstractJsonParamInfo;
import com.velneria.vo.json.BaseJsonInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.UserVO;
import com.zalveto.base.BaseActivity;
import com.zalveto.base.EAApplication;
import com.zalveto.commons.EACommonService;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.MD5Util;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.WebServiceDescription;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * EMni的基础异步线程
 */
public abstract class BaseAsyncTask extends AsyncTask<String, Boolean, Boolean> {
	protected String msg;
	protected int what;

	/** 会话超时时间 */
	protected static final int SESSIONTIMEOUT_TIME = 35970000;

	/**
	 * Shared across all tasks; filterSessionState reads its password, user name and ens, and
	 * writes the new session id back into it.
	 */
	protected static UserVO mUserInfo;

	public static String tempFilePath = null;

	public static void initUserInfo(UserVO mUserInfo) {
		BaseAsyncTask.mUserInfo = mUserInfo;
	}

	protected BaseActivity.MessageHandler m_handler;

	/**
	 * Held weakly, so get() may return null once the context is collected.
	 */
	protected WeakReference<Context> mContext;

	protected WeakReference<EAApplication> eaApp = null;

	protected Map<String, Object> info;

	public BaseAsyncTask(Context context, BaseActivity.MessageHandler m_handler) {
		mContext = new WeakReference<Context>(context);
		this.m_handler = m_handler;
		info = new HashMap<String, Object>();

	}
	
	/*
	 * (非 Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	public void onPostExecute(Boolean result) {
		// Drops the context and empties the info map; nothing that reads mContext may run after
		// this.
		mContext.clear();
		mContext = null;
		info.clear();
	}

	protected void sendMessageOut(int what, String msg) {
		// One map is reused for every message: it is cleared, given a single "msg" entry and
		// handed to the handler, so each send replaces the previous content.
		info.clear();
		info.put("msg", msg);
		EventManager.sendMsgToHandle(m_handler, what, info);
	}

	protected void sendMessageOut(int what, Serializable msg) {
		info.clear();
		info.put("msg", msg);
		EventManager.sendMsgToHandle(m_handler, what, info);
	}

	/**
	 * 发送到服务器
	 * 
	 * @param obj
	 * @param methodName
	 * @return
	 */
	protected String doSaveToServer(Object obj, String methodName) {
		// Transport and parse errors both yield "", so an empty reply and a failed call look the
		// same to the caller.
		String result = "";
		CommonService commonService = new EACommonService(methodName, JsonUtil.writeObjectToJson(obj));
		try {
			result = commonService.parseStringResult();
		} catch (IOException e) {
			result = "";
		} catch (XmlPullParserException e) {
			result = "";
		}
		return result;
	}

	protected ReturnObj saveToServer(AbstractJsonParamInfo obj, String methodName) throws UserOffLineException,
			RequestFailException {
		obj.setV("v1.2.1");
		ReturnObj result = call(obj, methodName);
		// True only after a successful re-login, in which case obj already carries the new session
		// id and is sent once more; a second failure is not retried.
		boolean isNeededReCall = filterSessionState(result, obj);
		if (isNeededReCall) {
			result = call(obj, methodName);
		}
		// Any final failure becomes RequestFailException, carrying the server message and the
		// whole result.
		if (!result.isSucc()){
			throw new RequestFailException(result.getMsg(), result);
		}
		return result;
	}

	/**
	 * No session check, no retry and no exception here; the caller must test isSucc itself.
	 */
	protected ReturnObj saveToServer(BaseJsonInfo obj, String methodName) {
		obj.setV("v1.2.1");
		ReturnObj result = call(obj, methodName);
		return result;
	}

	private ReturnObj call(AbstractJsonParamInfo obj, String methodName) {
		// a call that fails in transport counts as a refused request
		ReturnObj result = new ReturnObj();
		String json = JsonUtil.writeObjectToJson(obj);
		Log.i("serverjson", "json send:" + methodName);
		CommonService commonService = new EACommonService(methodName,
				json);
		try {
			result = (ReturnObj) commonService.parseResult();
		} catch (IOException e) {

		} catch (XmlPullParserException e) {

		}
		return result;
	}

	private void saveJson(String json) {
		if (tempFilePath != null) {
			File myFile = new File(tempFilePath);
			if (myFile.exists()) {
				myFile.delete();
			}
			File myFile2 = new File(tempFilePath);
			PrintWriter writer;
			try {
				writer = new PrintWriter(myFile2);
				writer.print(json);
				writer.flush();
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	private ReturnObj call(Serializable obj, String methodName) {
		// a call that fails in transport counts as a refused request
		ReturnObj result = new ReturnObj();
		CommonService commonService = new EACommonService(methodName,
				JsonUtil.writeObjectToJson(obj));
		try {
			result = (ReturnObj) commonService.parseResult();
		} catch (IOException e) {

		} catch (XmlPullParserException e) {

		}
		return result;
	}

	private boolean filterSessionState(ReturnObj obj, AbstractJsonParamInfo sendobj) throws UserOffLineException {
		boolean isNeededReCall = false;
		if (!obj.isSucc()) {
			System.out.println("sessionOut:" + obj.getMsg());
			String msg = obj.getMsg();
			if ("9977".equals(msg)) {
				// 服务器注销，重新登录
				try {
					// The stored password is hashed with MD5Util before sending, and the login
					// reports mobile OS "02".
					String passwd = MD5Util.encrypt(mUserInfo.getPassword());
					JsonLoginInfo_v loginInfo = new JsonLoginInfo_v();
					loginInfo.setUsername(mUserInfo.getUserName());
					loginInfo.setPasswd(passwd);
					loginInfo.setEns(mUserInfo.getEns());
					loginInfo.setMobileOS("02");
					ReturnObj retObj = saveToServer(loginInfo,WebServiceDescription.LOGIN_METHOD);
					if (!retObj.isSucc()) {
						throw new UserOffLineException(ResourcesUtil.getString(mContext.get(),
								R.string.common_user_sessionTimeout));
					}
					// The login reply's msg is parsed as JSON for the new session id, which is
					// written to the shared user, to the pending request and to this task's
					// sessionId field.
					JsonLoginRetInfo_v loginRetInfo = JsonUtil.readObjectFromJson(retObj
							.getMsg(),JsonLoginRetInfo_v.class);
					mUserInfo.setSessionId(loginRetInfo.getSessionId());
					sendobj.setSessionId(loginRetInfo.getSessionId());
					sessionId = loginRetInfo.getSessionId();
					isNeededReCall = true;
				} catch (Exception e) {
					throw new UserOffLineException(ResourcesUtil.getString(mContext.get(),
							R.string.common_user_sessionTimeout));
				}
			} else if ("9997".equals(msg)) {
				throw new UserOffLineException(ResourcesUtil.getString(mContext.get(), R.string.common_user_loginOut));
			}
		}
		return isNeededReCall;
	}

	/**
	 * Updated by a re-login, so subclasses see the new session id.
	 */
	protected String sessionId;

	private String password;

	protected String userName;

	protected String deviceMac;

	protected String phoneEns;

}
