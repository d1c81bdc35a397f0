/*
 * Removes selected users from a device on the server and, on success, from the caller's in-memory
 * user list. doInBackground announces the start and builds a removeUsers request from the names
 * chosen by getDeletedUsers. On success it removes those entries from mUsers before sending
 * POWER_DELETE_SUCC. Failures map to POWER_DELETE_FAIL, USER_OFFLINE or NETWORK_ERROR.
 */
package com.zalveto.asynctask.user;

import android.content.Context;
import android.util.Log;

import com.velneria.vo.asyncJson.user.JsonDeleteUserInfo;
import com.velneria.vo.json.service.ReturnObj;
import com.velneria.vo.user.RemarkUserVO;
import com.zalveto.asynctask.base.BaseAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.NetWorkUtil;
import com.zalveto.controller.user.UserInfoController;
import com.zalveto.easmartpower.R;
import com.zalveto.excepiton.RequestFailException;
import com.zalveto.excepiton.UserOffLineException;

import java.util.ArrayList;
import java.util.List;

public class DeleteUsersAsyncTask extends BaseAsyncTask{

	
	private List<RemarkUserVO> mUsers;
	private List<String> mSelectedIndexlist;
	public DeleteUsersAsyncTask(Context context, BaseActivity.MessageHandler handler,
			List<RemarkUserVO> users,List<String> selectedIndexlist) {
		super(context, handler);
		// Stored by reference, so removals made after a successful request are visible to whoever
		// owns the list.
		mUsers = users;
		mSelectedIndexlist = selectedIndexlist;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String  deviceMac = params[0];
		 sessionId = params[1];
		
		sendMessageOut(ConstantInterface.POWER_DELETE_START,"");
		boolean isConnected = NetWorkUtil.isConnectInternet(mContext.get());
		if(isConnected){
			JsonDeleteUserInfo jsonInfo = new JsonDeleteUserInfo();
			jsonInfo.setSessionId(sessionId);
			jsonInfo.setDeviceMac(deviceMac);
			List<String> userNames = jsonInfo.getUsers();
			List<RemarkUserVO> deletedList = getDeletedUsers();
			for(RemarkUserVO temp : deletedList){
				userNames.add(temp.getUserName());
			}
			try {
				ReturnObj ret = saveToServer(jsonInfo, "removeUsers");
				if(ret.isSucc()){
					
					// removeAll drops every element equal to a deleted one; when all users were
					// selected, deletedList is mUsers itself, so the list ends up empty.
					mUsers.removeAll(deletedList);
					what = ConstantInterface.POWER_DELETE_SUCC;
					sendMessageOut(what, mContext.get().getResources().getString(R.string.power_delete_succ));
				}else{
					what = ConstantInterface.POWER_DELETE_FAIL;
					sendMessageOut(what, mContext.get().getResources().getString(R.string.power_delete_fail) + "," + ret.getMsg());
				}
			} catch (UserOffLineException e) {
				what = ConstantInterface.USER_OFFLINE;
				sendMessageOut(what, e.getMessage());
			} catch (RequestFailException e) {
				what = ConstantInterface.POWER_DELETE_FAIL;
				sendMessageOut(what, e.getMessage());
			}
		}else{
			what = ConstantInterface.NETWORK_ERROR;
			sendMessageOut(what, mContext.get().getResources().getString(R.string.tip_network));
		}
		return null;
	}

	
	private List<RemarkUserVO> getLocalUserList() {
		UserInfoController controller = new UserInfoController(mContext.get());
		return controller.getRemarkUserList(RemarkUserVO.class);
	}
	
	private List<RemarkUserVO> getDeletedUsers(){
		List<RemarkUserVO> deletelist;
		Log.i("myTag", mSelectedIndexlist.toString());
		// Selecting as many positions as there are users counts as selecting all, and the original
		// list is returned rather than a copy. Otherwise each string is parsed as an index: with 3
		// users and selection ["0","2"], the first and third users are returned. A non-numeric
		// string or an index out of range throws.
		if(mSelectedIndexlist.size() == mUsers.size()){
			deletelist = mUsers;
		}else{
			Object[] objects = mUsers.toArray();
			deletelist = new ArrayList<RemarkUserVO>();
			for(String index : mSelectedIndexlist){
				int tempIndex = Integer.parseInt(index);
				deletelist.add(mUsers.get(tempIndex));
			}
		}
		return deletelist;
	}
}
