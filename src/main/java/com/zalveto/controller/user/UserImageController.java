/*
 * Looks up, inserts and updates a user's image record, creating a new UserImageDaoImpl from the
 * weakly held Context for each call.
 */
package com.zalveto.controller.user;

import android.content.Context;

import com.velneria.dao.device.impl.UserImageDaoImpl;
import com.velneria.vo.user.UserImageVO;
import com.zalveto.controller.base.BaseController;

import java.lang.ref.WeakReference;

public class UserImageController extends BaseController {
	private WeakReference<Context> mContext;

	public UserImageController(Context context) {
		this.mContext = new WeakReference<Context>(context);
	}
	
	
	/**
	 * 通过用户名查出图片地址
	 * 
	 * @param username
	 * @return
	 */
	public UserImageVO findUserImagepath(String username){
		UserImageDaoImpl  userImageinfo= new UserImageDaoImpl(mContext.get());
		// The username argument is matched against the userEmail column.
		return userImageinfo.getByColumn(new String[] { "userEmail" }, new String[] { username },
				UserImageVO.class);
	}
	
	
	/**
	 * 添加用户头像地址信息
	 * @param imageinfo
	 */
	public void insertUserimage(UserImageVO imageinfo){
		UserImageDaoImpl userimage =  new UserImageDaoImpl(mContext.get());
		userimage.insert(imageinfo, false);
	}
	
	
	/**
	 * updata用户头像地址信息
	 * @param imageinfo
	 */
	
	public boolean updataUseriamge(UserImageVO imageinfo){
		boolean isSucc = true;
		try {
			UserImageDaoImpl  userImageinfo= new UserImageDaoImpl(mContext.get());
			
			// Rows are matched on the vo's own userEmail, so that value must already name the
			// existing row.
			userImageinfo.update(imageinfo, null, "userEmail=?", new String[]{imageinfo.getUserEmail()});
		}catch(Exception e){
			isSucc = false;
		}
		return isSucc;
	}

}
