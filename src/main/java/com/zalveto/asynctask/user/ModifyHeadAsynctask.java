/*
 * Uploads a new profile picture for the current user and, once the server accepts it, records the
 * picture locally. doInBackground takes a session id, a file name and the photo string, posts a
 * requesting message, then sends them as an updateUserPhoto request. On success it calls
 * saveImageinfo, which adds or updates the user-to-file-name row through UserImageController and
 * decodes the photo string into a Bitmap saved under that file name. Each branch only sets the
 * inherited what and msg fields, and a single send after the try block reports the outcome.
 */
package com.zalveto.asynctask.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.velneria.vo.asyncJson.user.JsonPictureInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageConversion;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.io.IOException;

/**
 * 功能说明：修改用户头像异步任务
 */
public class ModifyHeadAsynctask extends BaseAsyncTask{
	
	private String fileName;		//本地保存图片名
	/**
	 * String form of the image from params[2]; it is both sent to the server and decoded back to a
	 * bitmap for the local copy.
	 */
	private String photo;
	private UserVO curUser;
	/**
	 * Last server reply, kept on the task after doInBackground finishes.
	 */
	private ReturnObj result;
	/**
	 * Context reference used by saveImageinfo, held alongside the base class's mContext.
	 */
	private Context context;

	/**
	 * 初始化
	 * @param context
	 * @param handler
	 */
	public ModifyHeadAsynctask(Context context, BaseActivity.MessageHandler handler,UserVO user) {
		super(context, handler);
		this.curUser = user;
		this.context = context;
	}

	/**
	 * 后台执行操作
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// Params are positional: session id, local file name, photo string; fewer than three
		// throws.
		sessionId = params[0];
		fileName = params[1];
		photo = params[2];
		what = ConstantInterface.NETWORK_ERROR;
		//发送消息
		sendMessageOut(289, mContext.get()
				.getString(R.string.m_device_log_requesting));
		//判断网络连接
		boolean state = NetWorkUtil.isConnectInternet(mContext
				.get());
		if (state) {
			JsonPictureInfo info = new JsonPictureInfo();
			info.setSessionId(sessionId);
			info.setFileName(fileName);
			info.setPhoto(photo);
			
			try {
				//网络请求
				result = this.saveToServer(info, "updateUserPhoto");
				if (result.isSucc()) {
					//提交成功，本地保存图片
					saveImageinfo();
					//成功提示
					what = ConstantInterface.UPLOADHEAD_SUCC;
					// Success and failure both leave msg empty, so the handler tells them apart by
					// code alone.
					msg = "";
				} else {
					//失败提示
					what = ConstantInterface.UPLOADHEAD_FAIL;
					msg = "";
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
    			msg = e.getMessage();
				e.printStackTrace();
			}catch(RequestFailException e){
				what = ConstantInterface.UPLOADHEAD_EXCEPTION;
				msg = e.getMessage();
				e.printStackTrace();
			}
			// One send covers success, failure and both exception cases.
			sendMessageOut(what, msg);
		}else {
			sendMessageOut(what, mContext.get().getString(R.string.m_network_error));
		}
		
		return null;
	}
	/**
	 * 保存头像信息
	 */
	public void saveImageinfo(){
		//保存用户信息
		UserImageVO vo = new UserImageVO();
		// The user name goes into the image row's email field and is also the lookup key below, so
		// the two stay matched.
		vo.setUserEmail(curUser.getUserName());
		vo.setUserImagepath(fileName);
		UserImageController controller = new UserImageController(context);
		// An existing row decides between update and insert, so each user keeps one image path
		// row; any database exception is only logged, and the file save below still runs.
		try{
		//查找具体的图片路径
		UserImageVO imageVo = controller.findUserImagepath(curUser.getUserName());
		//保存待数据库
		if(imageVo==null){
			
			controller.insertUserimage(vo);
		}else{
			controller.updataUseriamge(vo);
		}
		}catch(Exception e){
			Log.i("tag", "出现异常了...");
		}
		
		//保存本地
		if(!TextUtils.isEmpty(photo)){
			Bitmap bm = ImageConversion.stringtoBitmap(photo);
			try {
				// An IOException is only printed; doInBackground still reports success because
				// saveImageinfo returns nothing.
				ImageSave.saveFile(bm,fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
