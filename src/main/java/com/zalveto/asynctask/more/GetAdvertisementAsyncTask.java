/*
 * Fetches an advertisement image from the server on a background thread and stores it as a PNG in
 * a given directory, reporting progress and outcome through sendMessageOut. doInBackground reads
 * four positional string params, checks connectivity, posts a request named "getAD" through
 * saveToServer and parses the JSON reply. It then calls saveImageinfo before reporting success
 * with the parsed reply. isPlainFileName guards that write so the server-supplied name can only
 * create a file directly inside the directory.
 */
package com.zalveto.asynctask.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonGetAdvertisementParamInfo;
import com.velneria.vo.asyncJson.user.JsonGetAdvertisementRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageConversion;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GetAdvertisementAsyncTask extends BaseAsyncTask {

	public GetAdvertisementAsyncTask(Context ctx , BaseActivity.MessageHandler handler)
	{
		super(ctx,handler);
	}
	@Override
	protected Boolean doInBackground(String... params) {
				
		// A no-progress indicator is shown before any work; msg stays empty for every message this
		// task sends.
		what = ConstantInterface.PROGRESS_SHOW_NOPROGRESS;
		String msg = "";
		sendMessageOut(what, msg);
		
		// params must hold at least four entries in this order: file name, size, app type, target
		// directory; fewer throws ArrayIndexOutOfBoundsException.
		String fileName = params[0];
		String size = params[1];
		String appType = params[2];
		String fileDir = params[3];
		
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		// The failure code is set before the branch so the not-connected path reports failure
		// without assigning it again.
		what = ConstantInterface.GET_ADVERTISEMENT_FAIL;
		if(isConnected)
		{	
			JsonGetAdvertisementParamInfo requestInfo = new JsonGetAdvertisementParamInfo();
			requestInfo.setFileName(fileName);
			requestInfo.setSize(size);
			requestInfo.setAppType(appType);
			
			
			try {
				ReturnObj result = saveToServer(requestInfo , "getAD");
				if(result.isSucc()){
					// The reply's message text is itself JSON and is parsed into the return-info
					// object.
					JsonGetAdvertisementRetInfo retInfo = JsonUtil.readObjectFromJson(result.getMsg(), JsonGetAdvertisementRetInfo.class);
				
					// The image is written before success is sent; an IOException during the write
					// is only printed, so success is still reported.
					saveImageinfo(retInfo , fileDir);
						
					what = ConstantInterface.GET_ADVERTISEMENT_SUCC;
					sendMessageOut(what, retInfo);
				}else {
					what = ConstantInterface.GET_ADVERTISEMENT_FAIL;
					sendMessageOut(what, msg);
				}					
			} catch (UserOffLineException e) {
				// offline user: no message is sent
			} catch (RequestFailException e) {
				// A request failure reports the same failure code as an unsuccessful reply, while
				// an offline user gets no message at all.
				what = ConstantInterface.GET_ADVERTISEMENT_FAIL;
				sendMessageOut(what, msg);
			}
		}else{
			sendMessageOut(what, msg);
		}
		return null;

	}
	
	
	/**
	 * Writes the decoded photo to fileDir followed directly by the reply's file name, so fileDir
	 * must end with a separator; nothing happens when the photo string is empty or null, or when
	 * the name fails isPlainFileName.
	 */
	public void saveImageinfo(JsonGetAdvertisementRetInfo retInfo , String fileDir){
		if(!TextUtils.isEmpty(retInfo.getPhoto())){
			if(!isPlainFileName(retInfo.getFileName())){
				return;
			}
			Bitmap bm = ImageConversion.stringtoBitmap(retInfo.getPhoto());
			try {
				File dirFile = new File(fileDir);
				if(!dirFile.exists()){
					// mkdir creates only the last path segment, so the parent of fileDir must
					// already exist.
					dirFile.mkdir();
				}
				File myCaptureFile = new File(fileDir + retInfo.getFileName());
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Accepts only a name that is non-empty, not "." or "..", has no forward or back slash, and
	 * equals its own last path segment; for example "ad.png" passes while "../ad.png" and
	 * "img/ad.png" are rejected.
	 */
	private static boolean isPlainFileName(String name){
		if(TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)){
			return false;
		}
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& new File(name).getName().equals(name);
	}

}
