/*
 * Turns a recognised voice action into a list of candidate results, choosing a branch by the
 * action's operation code. Most branches look each spoken token up among the stored function
 * records loaded through the DAO. The call branch searches the phone's contacts instead, and some
 * branches fall back to installed non-system apps whose label contains the token. Results use type
 * code "03" when usable and "02" when the spoken word is out of range, plus an operation code and
 * value that the executor reads later. Several branches stop at the first matching token, so token
 * order decides which result wins.
 */
package com.zalveto.commons.voice.filter;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import com.velneria.dao.device.CommonDAO;
import com.velneria.dao.device.impl.CommonDaoImpl;
import com.velneria.utils.voice.base.BaseFilter;
import com.velneria.utils.voice.bean.ActionBean;
import com.velneria.utils.voice.bean.ActionResultBean;
import com.velneria.utils.voice.bean.StringEntry;
import com.velneria.utils.voice.i.IFilter;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.voice.VMdingFuctionVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class FunctionFilterImpl extends BaseFilter implements IFilter{

	public FunctionFilterImpl(Application app, Context context, Handler handler) {
		super(app, context,handler);
	}

	/**
	 * Reloads every function record on each call, then runs exactly one branch chosen by
	 * operation; an unknown operation falls to the final branch. With no tokens, the call, 01/02,
	 * cancel, photo_2 and final branches add nothing, while mute, vedio, voice, mail, message,
	 * mode_1, mode_3, home and photo still add their single fixed result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ActionResultBean> filterResult(List<String> typeValues,
			ActionBean message, String specialString) {
		//operation
		String operation = message.actionOp;
		String actionName = message.displayName;				
		List<ActionResultBean> actions = new ArrayList<ActionResultBean>();			
		// fuctions is shared by every branch below; each lookup calls contains and then
		// queryFuctionVO, so every match scans the list twice.
		CommonDAO<VMdingFuctionVO> fuctionDAO = new CommonDaoImpl<VMdingFuctionVO>(mContext, VMdingFuctionVO.class);
		List<VMdingFuctionVO> fuctions = fuctionDAO.find();	
		if ("call".equals(operation)) {
			// "拨打" "呼叫"
			String number = "";
			boolean isContainsKuaile = false;
			List<PhoneInfo> infos = null;
			// Tokens are tried in order: the first all-digit token becomes the number, otherwise
			// the contacts are searched and the loop stops at the first token with any match.
			// infos is overwritten per token, so it holds only the last search. Example: for
			// tokens "Wang" and "12345", a miss on "Wang" leads to number "12345".
			for (String temp : typeValues) {
				// isNumeric accepts an empty token, which sets number to "" and ends the loop, so
				// the contacts branch below is then used.
				if (isNumeric(temp)) {
					number = temp;
					break;
				}
				infos = getContactsInfoListFromPhone(temp);
				if (infos.size() > 0) {
					break;
				}
			}

			if (isContainsKuaile) {
				operation = "callKuaile";
			}

			// A number found in the tokens wins over contact matches; otherwise each matching
			// phone row gives one result whose value is the number and whose display name is the
			// contact name.
			if (!number.equals("")) {
				ActionResultBean actionResult = new ActionResultBean();
				actionResult.actionName = actionName;
				actionResult.actionType = "03";
				actionResult.displayName = number;
				actionResult.operationCode = operation;
				actionResult.value = number;
				actions.add(actionResult);
			} else {
				if (infos != null && infos.size() > 0) {
					for (PhoneInfo info : infos) {
						ActionResultBean actionResult = new ActionResultBean();
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						actionResult.displayName = info.name;
						actionResult.operationCode = operation;
						actionResult.value = info.number;
						actions.add(actionResult);
					}
				}
			}
		} else if ("01".equals(operation) || "02".equals(operation)) {
			// "寻找"
			VMdingFuctionVO temp = new VMdingFuctionVO();
			// temp carries only the name, so whether a token matches depends on
			// VMdingFuctionVO.equals. Matched tokens add a function result and the loop goes on;
			// an unmatched token is searched among installed apps, and the first token with any
			// app hit ends the loop.
			for (String string : typeValues) {
				temp = new VMdingFuctionVO();
				temp.setName(string);
				if(fuctions.contains(temp)){
					VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
					if(vo != null){
						ActionResultBean actionResult = new ActionResultBean();
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						actionResult.displayName = vo.getName();
						actionResult.operationCode = vo.getFuctionType();
						actionResult.value = vo.getFuctionType();
						actions.add(actionResult);
					}
				}
				else{
					List<StringEntry> appName3 = getPackageName(string);
					for (StringEntry stringEntry : appName3) {
						ActionResultBean result = new ActionResultBean();
						result.actionName = actionName;
						result.actionType = "03";
						result.displayName = stringEntry.name;
						result.operationCode = "localApp3";
						result.value = stringEntry.value;
						// For "02" the app result keeps its package name as value but its display
						// name becomes the invalid flag.
						if("02".equals(operation)){
							result.displayName = "ationInvalidFlag";
						}
						actions.add(result);
					}
					
					if (appName3.size() > 0) {
						break;
					}
				}
			}
		}else if ("vminus".equals(operation) || "vplus".equals(operation)) {
			// "音量加(减)"
			String value = "ationInvalidFlag";
			// extraValues lists the accepted volume words and is used here without a null check,
			// so it must be non-null for this branch.
			String extra = message.extraValues;
			for (String temp : typeValues) {
				if(extra.contains(temp)){
					value = temp;
					break;
				}
			}

			// When no token appears inside extraValues, a single "02" result with the invalid flag
			// as display name is returned at once and no function lookup happens.
			if ("ationInvalidFlag".equals(value)) { // 音量减范围超出
				ActionResultBean actionResult = new ActionResultBean();
				actionResult.actionName = actionName;
				actionResult.actionType = "02";
				actionResult.operationCode = operation;
				actionResult.displayName = value;
				actions.add(actionResult);
				return actions;
			}

			VMdingFuctionVO temp = new VMdingFuctionVO();
			int i;
			// The value sent is "1" for vplus and "0" for vminus, whatever word was spoken.
			if ("vplus".equals(operation)) {
				i = 1;
			} else {
				i = 0;
			}
			for (String string : typeValues) {
				temp = new VMdingFuctionVO();
				temp.setName(string);
				if(fuctions.contains(temp)){
					VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
					if(vo != null){
						ActionResultBean actionResult = new ActionResultBean();
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						actionResult.displayName = vo.getName();
						actionResult.operationCode = vo.getFuctionType();
						actionResult.value = ""+i;
						
						actions.add(actionResult);
					}
					// The loop ends at the first token found by contains, even when queryFuctionVO
					// returns null and nothing is added.
					break;
				}
			}

		} 
		
		else if ("cancel".equals(operation)) {
			// "取消"
			VMdingFuctionVO temp = new VMdingFuctionVO();
			for (String string : typeValues) {
				temp = new VMdingFuctionVO();
				temp.setName(string);
				if(fuctions.contains(temp)){
					VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
					if(vo != null){
						// The function type is translated for cancelling: "0" becomes "3", "1"
						// becomes "2", "3" becomes "0", and any other type passes through
						// unchanged; a record of type "1" yields value "2".
						String value = vo.getFuctionType();											
						ActionResultBean actionResult = new ActionResultBean();
						if(vo.getFuctionType().equals("0")){//振铃
							value = "3";
						}
						else if(vo.getFuctionType().equals("1")){//振动
							value = "2";
						}
						else if(vo.getFuctionType().equals("3")){//文字
							value = "0";
						}
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						actionResult.displayName = vo.getName();
						actionResult.operationCode = operation;
						actionResult.value = value;
						
						actions.add(actionResult);
						// Only the first resolved record is used; later tokens are ignored.
						break;
					}
				}
			}

		}	
		else if ("mute".equals(operation)) {
			// "静音"
			ActionResultBean actionResult = new ActionResultBean();
			// The spoken prefix is joined to the action name; the value is "3" when the prefix is
			// 取消 and "0" otherwise, sent under operation code mode.
			actionResult.actionName = specialString + actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = "mode";
			if ("取消".equals(specialString)) {
				actionResult.value = "3";
			} else {
				actionResult.value = "0";
			}
			actions.add(actionResult);
		} 
		else if ("vedio".equals(operation))
		{
			ActionResultBean actionResult = new ActionResultBean();
			actionResult.actionName = specialString + actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			// The enum constant's name becomes the operation code; value is not assigned for this
			// result or the voice result below.
			actionResult.operationCode = MdingPhoneFunc.video.toString();
			actions.add(actionResult);
		}
		else if ("voice".equals(operation))
		{
			ActionResultBean actionResult = new ActionResultBean();
			actionResult.actionName = specialString + actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = MdingPhoneFunc.voice.toString();
			actions.add(actionResult);
		}
		else if ("mail".equals(operation)|| "message".equals(operation)) {
			//邮箱 短信	
			ActionResultBean actionResult = new ActionResultBean();
			// The operation is passed on as the code with empty display name and value, so the
			// executor acts on the code alone.
			actionResult.actionName = actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = operation;
			actionResult.value = "";
			actions.add(actionResult);
		}
		else if("start".equals(operation)){
			String value = "ationInvalidFlag";
			String extra = message.extraValues;
			
	
			// A null extraValues sets value to "", which skips the invalid check and goes straight
			// to matching; otherwise some token must occur inside extraValues.
			if (extra != null) {
				for (String temp : typeValues) {
					if(extra.contains(temp))
					{
						value = temp;
						break;
					}
				}
			}else{
				value = "";
			}
			
			if ("ationInvalidFlag".equals(value)) {
				ActionResultBean actionResult = new ActionResultBean();
				actionResult.actionName = actionName;
				actionResult.actionType = "02";
				actionResult.operationCode = operation;
				actionResult.displayName = value;
				actions.add(actionResult);
				return actions;
			} else {
				VMdingFuctionVO temp = new VMdingFuctionVO();
				// Unlike the 01/02 branch, this loop stops only at a resolved function record, so
				// app matches from every unmatched token before it are all added.
				for (String string : typeValues) {
					temp = new VMdingFuctionVO();
					temp.setName(string);
					if(fuctions.contains(temp)){
						VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
						if(vo != null){
							ActionResultBean actionResult = new ActionResultBean();
							actionResult.actionName = actionName;
							actionResult.actionType = "03";
							actionResult.displayName = vo.getName();
							actionResult.operationCode = operation;
							actionResult.value = vo.getFuctionType();
							actions.add(actionResult);
							break;
						}
					}else{
						List<StringEntry> appName3 = getPackageName(string);
						for (StringEntry stringEntry : appName3) {
							ActionResultBean result = new ActionResultBean();
							result.actionName = actionName;
							result.actionType = "03";
							result.displayName = stringEntry.name;
							result.operationCode = "localApp3";
							result.value = stringEntry.value;
							actions.add(result);
						}
					}
				}
			}
		}else if ("mode_1".equals(operation)) {
			// 铃声
			ActionResultBean actionResult = new ActionResultBean();
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = "mode";
		
			// Closing or cancelling gives value "2" and strips 打开 from the name before the prefix
			// is added, so 关闭 with 打开铃声 becomes 关闭铃声; any other prefix gives "1".
			if ("关闭".equals(specialString) || "取消".equals(specialString)) {
				actionResult.value = "2";
				actionName = actionName.replace("打开", "");
			} else {
				actionResult.value = "1";
			}
			actionResult.actionName = specialString + actionName;
			actions.add(actionResult);
		} else if ("mode_3".equals(operation)) {
			// 静音
			ActionResultBean actionResult = new ActionResultBean();
			// Close or cancel gives value "0" and anything else "3", both sent under operation
			// code mode.
			actionResult.actionName = specialString + actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = "mode";
		
			if ("关闭".equals(specialString) || "取消".equals(specialString)) {
				actionResult.value = "0";
				actionName.replace("打开", "");
			} else {
				actionResult.value = "3";
			}
			actions.add(actionResult);
		}	
		else if ("home".equals(operation)) {
			//回到桌面	
			ActionResultBean actionResult = new ActionResultBean();
			// Like mail and message, the operation is passed on with empty display name and value.
			actionResult.actionName = actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = operation;
			actionResult.value = "";
			actions.add(actionResult);
		}		
		else if ("photo".equals(operation)) {
			//拍照	
			ActionResultBean actionResult = new ActionResultBean();
			actionResult.actionName = actionName;
			actionResult.actionType = "03";
			actionResult.displayName = "";
			actionResult.operationCode = operation;
			actionResult.value = "";
			actions.add(actionResult);
		}
		else if ("photo_2".equals(operation)) {
			VMdingFuctionVO temp = new VMdingFuctionVO();
			for (String string : typeValues) {
				temp = new VMdingFuctionVO();
				temp.setName(string);
				if(fuctions.contains(temp)){
					VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
					if(vo != null){
						ActionResultBean actionResult = new ActionResultBean();
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						// The function type fills both code and value and the display name stays
						// empty; the first resolved token ends the loop.
						actionResult.displayName = "";
						actionResult.operationCode = vo.getFuctionType();
						actionResult.value = vo.getFuctionType();
						actions.add(actionResult);
						break;
					}
				}
			}
		}
	
		else {
			// Fallback for any other operation: the first token resolving to a function record
			// gives a result that keeps the original operation, with the record's type as value.
			VMdingFuctionVO temp = new VMdingFuctionVO();
			for (String string : typeValues) {
				temp = new VMdingFuctionVO();
				temp.setName(string);
				if(fuctions.contains(temp)){
					VMdingFuctionVO vo = queryFuctionVO(fuctions, temp);
					if(vo != null){
						ActionResultBean actionResult = new ActionResultBean();
						actionResult.actionName = actionName;
						actionResult.actionType = "03";
						actionResult.displayName = vo.getName();
						actionResult.operationCode = operation;
						actionResult.value = vo.getFuctionType();
						actions.add(actionResult);
						break;
					}
				}
			}
		}
		
		return actions;
	}
	
	
	private boolean saveResultBean(String operation,List<ActionResultBean> actions,List<StringEntry> entrys,String type,String name,String title,String actionName){
		boolean result = false;
		StringEntry temp = new StringEntry();
		temp.name = name;
		if(entrys.contains(temp)){
			ActionResultBean actonResult = new ActionResultBean();
			actonResult.operationCode = operation;
			actonResult.actionType = "01";
			actonResult.value = type;
			actonResult.actionName = actionName;
			actonResult.displayName = title;
			actions.add(actonResult);
			result = true;
		}		
		return result;
	}
	
	/**
	 * 
	 * Method: isNumeric</br> Description: 利用正则表达式判断字符串是否是数字</br>
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// The pattern must match the whole string and * allows zero digits, so "12345" and ""
		// match while "12a" or "+86" do not; it is recompiled on every call.
		Pattern pattern = Pattern.compile("[0-9]*");

		return pattern.matcher(str).matches();
	}
	
	/**
	 * Searches phone-number rows whose display name contains name and adds one PhoneInfo per row,
	 * so a contact with two numbers appears twice. A percent sign or underscore in name acts as a
	 * LIKE wildcard.
	 */
	private List<PhoneInfo> getContactsInfoListFromPhone(String name) {
		List<PhoneInfo> infos = new ArrayList<PhoneInfo>();
		Cursor contactcursor = null;
		try{
			Uri.parse("content://com.android.contacts/contacts");
			ContentResolver resolver = mContext.getContentResolver();
			String where = "display_name like ?";
			contactcursor = resolver.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null, where, new String[] { "%" + name + "%" }, null);
			// A null cursor throws a NullPointerException, which the IllegalArgumentException
			// catch does not handle.
			int Num = contactcursor.getCount();
			for (int i = 0; i < Num; i++) {
				
				PhoneInfo info = new PhoneInfo();
				contactcursor.moveToPosition(i); 				
				/* 取得联系人名字 */ 				
				int nameFieldColumnIndex = contactcursor 					
						.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME); 				
				info.name = contactcursor.getString(nameFieldColumnIndex);
				/* 取得电话号码 */ 				
				int phoneColumnIndex = contactcursor 					
						.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER); 				
				info.number = contactcursor.getString(phoneColumnIndex);
				infos.add(info);
	
			}
		}catch(IllegalArgumentException e){
			// A missing column ends the scan, but rows read before it are still returned.
			e.printStackTrace();
		}finally{
			// The cursor is closed on every path, including after a caught exception.
			if (contactcursor != null) {
				contactcursor.close();
			}
		}
		
		return infos;

	}
	
	/**
	 * Holds one contact name and phone number pair read from the contacts query.
	 */
	class PhoneInfo
	{
		String name;
		String number;
	}

	/**
	 * Scans the whole list without stopping, so among entries that compare equal the last one is
	 * returned; returns null when none matches.
	 */
	private VMdingFuctionVO queryFuctionVO(
			List<VMdingFuctionVO> fuctions, VMdingFuctionVO temp) {
		VMdingFuctionVO ret = null;
		for (VMdingFuctionVO vo : fuctions) {
			if(vo.equals(temp)){
				ret = vo;
			}
		}
		return ret;
	}

	/**
	 * Keeps installed packages that are neither system apps nor updated system apps and whose
	 * label contains string, case-sensitively. The label becomes the name and the package the
	 * value, and contains on ret, through StringEntry.equals, decides duplicates.
	 */
	private List<StringEntry> getPackageName(String string) {
		List<StringEntry> ret = new ArrayList<StringEntry>();
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packInfoList = pm.getInstalledPackages(0);		
		for (PackageInfo pi : packInfoList) {					
			if ((pi.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0 && (pi.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) { 
			if(pi.applicationInfo.loadLabel(pm).toString().contains(string)){
				StringEntry entry = new StringEntry();
				entry.name = pi.applicationInfo.loadLabel(pm).toString();
				entry.value = pi.applicationInfo.packageName;
				if(!ret.contains(entry)){
					ret.add(entry);
				}
			}
			}
		}
		return ret;
	}

}
