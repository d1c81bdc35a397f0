/*
 * Shows a user's head picture on an ImageView, looked up by email. On a hit in this instance's
 * MemoryCache the bitmap is shown at once. On a miss the default head drawable is shown, the
 * stored image path for that email is read through UserImageController, and a
 * GetHeadPictureAsynctask is started with the session id, email and path. The same MemoryCache is
 * passed to every task this instance starts.
 */
package com.zalveto.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.velneria.vo.user.UserImageVO;
import com.zalveto.asynctask.user.GetHeadPictureAsynctask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.imageloader.MemoryCache;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.easmartpower.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/***
 * 通过对象的email查找相应的图像，并在Imageview上面显示
 * ********/
public class ImageLoad {

	private MemoryCache memoryCache;
	private UserImageController controller;
	private Context context;
	private String sessionId;
	private String imagepath="";
	private UserImageVO ImageVo;
	private HashMap<String, SoftReference<Bitmap>> map;
	private BaseActivity.MessageHandler m_handler;
	public ImageLoad(Context context,String sessionId,BaseActivity.MessageHandler m_handler){
		this.context=context;
		this.sessionId=sessionId;
		this.m_handler=m_handler;
		map=new HashMap<String, SoftReference<Bitmap>>();
		memoryCache=new MemoryCache();
	}

	/***
	 * 优先从内存缓存读取头像，没有时再去加载
	 * ***********/
	public void loadImage(String email,ImageView userhead,String position){
		Bitmap bm=memoryCache.get(email);
		if(bm!=null){
			// userhead may be null; on a miss the async task is still started, just with a null
			// view.
			if(userhead!=null){
				userhead.setImageBitmap(bm);
			}
		}else{
			Log.i("tag", "内存回收掉了");
			//内存缓存里面没有头像，则去服务器或文件中读取
			loadfromser(email,userhead,position);
		}
	}
	/***
	 * 从服务器或从文件中读取头像数据，显示在相应的控件上面
	 * ********/
	private void loadfromser(String email,ImageView userhead,String position) {
		if(userhead!=null){
			Bitmap bm= BitmapFactory.decodeResource(context.getResources(), R.drawable.v12_user_defaulthead);
			userhead.setImageBitmap(bm);
		}
		controller=new UserImageController(context);
		ImageVo=controller.findUserImagepath(email);
		// Reset before the lookup so a path found for an earlier email is not sent when this email
		// has no stored record; the task then gets an empty path.
		imagepath="";
		if(ImageVo!=null){
			imagepath= ImageVo.getUserImagepath();
		}
		//交给异步任务加载头像
		GetHeadPictureAsynctask task=new GetHeadPictureAsynctask(context,m_handler,userhead,memoryCache,position);
		task.execute(new String[]{sessionId,email,imagepath});


	}
}
