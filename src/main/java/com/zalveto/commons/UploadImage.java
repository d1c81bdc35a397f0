package com.zalveto.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.velneria.vo.user.UserVO;
import com.zalveto.asynctask.user.ModifyHeadAsynctask;
import com.zalveto.base.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * 上传用户头像：模板头像只传文件名，拍照或相册的图片以Base64字符串一起上传
 */
public class UploadImage {

	public static void uploadhead(Bitmap bm, String fileName, Context context,
			BaseActivity.MessageHandler handler, UserVO user) {
		// A template avatar has no bitmap, so photo stays "" and only fileName identifies it.
		String photo = "";
		if (bm != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			photo = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		}
		ModifyHeadAsynctask task = new ModifyHeadAsynctask(context, handler, user);
		// The task gets sessionId, fileName and photo in that order. user must not be null.
		task.execute(new String[] { user.getSessionId(), fileName, photo });
	}
}
