/*
 * Loads a user's head picture into an ImageView, using the locally stored copy when the server
 * marks it unchanged. doInBackground sends a getUserPhoto request, keeps the resulting Bitmap in
 * the bm field and returns true only when the server answered successfully. onPostExecute then
 * calls showPicture, which puts a default drawable in place of a null bitmap, caches it under the
 * email and sets it on the view. getPicturefromSer records the server's file name in the local
 * image table through updateLocal before it obtains the bitmap.
 */
package com.zalveto.asynctask.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velneria.service.json.JsonUtil;
import com.velneria.vo.asyncJson.user.JsonGetPictureInfo;
import com.velneria.vo.asyncJson.user.JsonGetPictureRetInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.UserImageVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageConversion;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.commons.UserHeadTemplet;
import com.zalveto.commons.imageloader.MemoryCache;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.io.File;
import java.io.IOException;

public class GetHeadPictureAsynctask extends BaseAsyncTask {

	/**
	 * isChange value that selects the local copy instead of the server data.
	 */
	private String UNCHANGE = "0";
	private Context context;
	private Bitmap bm;
	private ImageView userhead;
	private ReturnObj result;
	private String email;
	private MemoryCache memoryCache;
	/**
	 * Expected tag of userhead; an empty value means the view is set without a tag check.
	 */
	private String position;

	public GetHeadPictureAsynctask(Context context, BaseActivity.MessageHandler handler,
			ImageView userhead, MemoryCache memoryCache,String position) {
		super(context, handler);
		this.context = context;
		this.userhead = userhead;
		this.memoryCache = memoryCache;
		this.position = position;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		sessionId = params[0];
		email = params[1];
		String fileName = params[2];
		what = ConstantInterface.NETWORK_ERROR;
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if (isConnected) {
			JsonGetPictureInfo info = new JsonGetPictureInfo();
			info.setSessionId(sessionId);
			info.setEmail(email);
			info.setFileName(fileName);
			// The file name is sent only when that file exists under ImageSave.ALBUM_PATH;
			// otherwise an empty name is sent.
			File tempImgFile = new File(ImageSave.ALBUM_PATH + fileName);
			if (tempImgFile.exists()) {
				info.setFileName(fileName);
			} else {

				info.setFileName("");
			}
			try {
				result = saveToServer(info, "getUserPhoto");
				if (result.isSucc()) {
					JsonGetPictureRetInfo jsoninfo = JsonUtil
							.readObjectFromJson(result.getMsg(),
									JsonGetPictureRetInfo.class);
					String isChange = jsoninfo.getIsChange();
					if (isChange.equals(UNCHANGE)) {
						bm = getPicturefromSd(jsoninfo.getEmail());
					} else {
						bm = getPicturefromSer(jsoninfo);
					}
					return true;
				} else {
					// 服务器返回其他错误
					what = ConstantInterface.GETUSERHEAD_FAIL;
					// A server refusal reports an empty message text.
					msg = "";
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				msg = e.getMessage();
				e.printStackTrace();
			} catch (RequestFailException e) {
				// 下载失败
				what = ConstantInterface.GETUSERHEAD_EXCEPTION;
				msg = e.getMessage();
				e.printStackTrace();
			}
			sendMessageOut(what, msg);
		} else {
			// 网络错误
			sendMessageOut(what,
					mContext.get().getString(R.string.m_network_error));
		}
		// Every failure path returns false, so onPostExecute leaves the view alone; exceptions
		// other than the two caught types propagate.
		return false;
	}

	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			showPicture();
		}
	}

	public void showPicture() {
		if (bm == null) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_user_defaulthead);
		}
		memoryCache.put(email, bm);
		if (userhead != null) {
			if (!TextUtils.isEmpty(position)) {
				// The bitmap is cached either way, but the view is set only when its tag string
				// equals position.
				if (userhead.getTag().toString().equals(position)) {
					userhead.setImageBitmap(bm);
				}
			} else {
				userhead.setImageBitmap(bm);
			}
		}
	}

	public Bitmap getPicturefromSd(String email) {
		UserImageController controller = new UserImageController(context);
		UserImageVO vo = controller.findUserImagepath(email);
		Bitmap bm;
		// A missing record yields the default head; otherwise UserHeadTemplet is tried first, with
		// the raw disk file as fallback.
		if (vo == null) {
			bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.v12_user_defaulthead);
		} else {
			String imagepath = vo.getUserImagepath();
			bm = UserHeadTemplet.getUserHead(imagepath, context);
			if(bm == null){
				bm = ImageSave.getDiskBitmap(imagepath);
			}
		}
		return bm;
	}

	public Bitmap getPicturefromSer(JsonGetPictureRetInfo retInfo) {
		// 更新本地的图片路径表
		updateLocal(retInfo);
		// 下载图片
		Bitmap bm = UserHeadTemplet.getUserHead(retInfo.getFileName(),context);
		// The photo data is converted and saved only when no bitmap was found by file name and the
		// response carries photo data; a save failure is logged and the converted bitmap is still
		// returned.
		if(bm == null && !TextUtils.isEmpty(retInfo.getPhoto())){
			bm = ImageConversion.stringtoBitmap(retInfo.getPhoto());
			try {
				ImageSave.saveFile(bm, retInfo.getFileName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	private void updateLocal(JsonGetPictureRetInfo retInfo) {
		UserImageVO imageVo = new UserImageVO();
		imageVo.setUserEmail(retInfo.getEmail());
		imageVo.setUserImagepath(retInfo.getFileName());
		UserImageController controller = new UserImageController(context);
		UserImageVO vo = controller.findUserImagepath(retInfo.getEmail());
		// Inserts a row for an email not yet recorded and otherwise updates the existing one, so a
		// known email does not get a second insert.
		if (vo == null) {
			controller.insertUserimage(imageVo);
		} else {
			controller.updataUseriamge(imageVo);
		}
	}
}
