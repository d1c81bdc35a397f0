/*
 * Lists the phone functions the app can configure (contact fast-dial, sound mode, photo, volume
 * and others) and stores each choice as a config record for the current user. initView builds one
 * adapter row per function from ModingResourcesUtil and loads each row's saved MConfigInfoVO. Row
 * buttons post messages to ListHandler, and row clicks go to onItemClick. Functions that need
 * options open a popup, whose save callback writes the record and then calls add2main or
 * unaddGesture. When requestFlag is 2, a save overwrites the record identified by requestId and
 * closes the activity with RESULT_OK.
 */
package com.zalveto.easmartpower.mding.add;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.add.LocalAppInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.adapter.mding.add.AddPhoneAdapter;
import com.zalveto.asynctask.mding.add.Res2SdTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.popwindow.MdPhoneContactPopup;
import com.zalveto.component.popwindow.MdPhoneModePopup;
import com.zalveto.component.popwindow.MdPhonePhotoPopup;
import com.zalveto.component.popwindow.MdPhoneVolumePopup;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;

/** 手机动作配置
 *
 *
 */
public class ActivityAddPhone extends BaseActivityAdd implements
		TopBarViewHolder.OnTopButtonClickedListener, AdapterView.OnItemClickListener,
		MdPhoneModePopup.IMdModeListener, MdPhoneVolumePopup.IMdVolumeListener,
		MdPhoneContactPopup.IMdContactListener, MdPhonePhotoPopup.IMdPhotoListener {

	/**
	 * Top bar, which has only a back text button; the right button is hidden in initView.
	 */
	private TopBarViewHolder topBar;
	private ListView lv_add_phone;

	/**
	 * Request code for the system contact picker. Because it is 100, onActivityResult's
	 * requestCode < 100 branch never catches it, so codes 0 to 99 can be treated as row positions.
	 */
	private static final int REQUEST_CONTACK = 100;
	
	/** 消息：添加到主项 */
	public static final int ADD2MAIN = 1;
	/** 消息：添加到手势 */
	public static final int ADDACTION = 2;
	/** 删除配置项信息 */
	public static final int DELETE_FROM_MAIN = 3;
	
	
	/** 图片数组 */
	public static int[] pic_id;
	
	/** 功能名称 */
	public static String [] name ;

	/**
	 * Display titles parallel to name and pic_id: index i of each array describes the same row.
	 */
	private String[] str_name;

	/**
	 * Holds one LocalAppInfo per function, in the same order as the resource arrays, so an adapter
	 * position can index name and str_name directly.
	 */
	private AddPhoneAdapter addPhoneAdapter;
	
	/**
	 * One popup instance per configurable function, created once in onCreate and reused on each
	 * show; the fromItemClick and auto2Gesture flags are set on them before showing.
	 */
	private MdPhoneModePopup mdPhoneModePopup;
	private MdPhoneVolumePopup mdPhoneVolumePopup;
	private MdPhoneContactPopup mdPhoneContactPopup;
	private MdPhonePhotoPopup mdPhonePhotoPopup;
	
	/** 配置数据管理 */
	MAppDataController appDataController;
	
	/** 标记是否已经添到了主项中 */
	private boolean hasAdded2main=false;
	
	/**
	 * Passed to AddPhoneAdapter, so it must exist before initView builds the adapter.
	 */
	private ListHandler listHandler;

	/**
	 * Routes row actions from the adapter: arg1 selects ADD2MAIN, ADDACTION or DELETE_FROM_MAIN,
	 * and arg2 is the row position. Row positions depend on isChiniese(): when it is true, mode is
	 * 5, photo is 7 and volume is 8; otherwise mode is 4, photo is 6 and volume is 7. Contact is 1
	 * in both layouts.
	 */
	public class ListHandler extends Handler{
		@Override
		public void dispatchMessage(Message msg) {
			// Adding to the main set: rows that need options open their popup with fromItemClick
			// false, and the popup's save callback finishes the add. Every other row is added
			// straight away.
			if (msg.arg1 == ADD2MAIN) {//add2main
				if (!showLimitInfo(0)) {
					int pos = msg.arg2;
					// Example: in the non-Chinese layout a message with arg2 7 skips the
					// isChiniese() branches and reaches the volume popup below.
					if (pos == 1) {//contact
						mdPhoneContactPopup.setFromItemClick(false);
						mdPhoneContactPopup.setAuto2Gesture(false);
						showFastPopup();
					} else if (isChiniese()&&pos == 5) {//mode
						mdPhoneModePopup.setFromItemClick(false);
						mdPhoneModePopup.setAuto2Gesture(false);
						showModePopup(5);
					} else if (!isChiniese()&&pos == 6) {//photo
						mdPhonePhotoPopup.setFromItemClick(false);
						showPhotoPop(6);
					}else if (isChiniese()&&pos == 7) {//photo
						mdPhonePhotoPopup.setFromItemClick(false);
						showPhotoPop(7);
					}else if (!isChiniese()&&pos == 4) {//mode
						mdPhoneModePopup.setFromItemClick(false);
						mdPhoneModePopup.setAuto2Gesture(false);
						showModePopup(4);
					} else if (isChiniese()&&pos == 8) {//volumn
						mdPhoneVolumePopup.setFromItemClick(false);
						mdPhoneVolumePopup.setAuto2Gesture(false);
						showVolumePop(8);
					}else if (!isChiniese()&&pos == 7) {
						mdPhoneVolumePopup.setFromItemClick(false);
						mdPhoneVolumePopup.setAuto2Gesture(false);
						showVolumePop(7);
					} else {
						add2main(false, pos);
					}
				}
			} else if (msg.arg1 == ADDACTION) {//addAction
				// Adding to a gesture: msg.obj must be a Boolean, or the cast fails. It is stored
				// in hasAdded2main so a later cancelled result knows whether to remove the record.
				int pos = msg.arg2;
				hasAdded2main = (Boolean) msg.obj;
				MAppDataController appDataController = new MAppDataController(ActivityAddPhone.this);
				MConfigInfoVO data = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
				// The limit check gets the row's current record, which may be null. Photo rows
				// have no popup branch here, so they go straight to unaddGesture.
				if(!showLimitInfo(0, data)){
					if (pos == 1) {
						mdPhoneContactPopup.setAuto2Gesture(true);
						showFastPopup();
					} else if (isChiniese()&&pos == 5) {
						mdPhoneModePopup.setAuto2Gesture(true);
						showModePopup(5);
					}else if (!isChiniese()&&pos == 4) {
						mdPhoneModePopup.setAuto2Gesture(true);
						showModePopup(4);
					} else if (isChiniese()&&pos == 8) {
						mdPhoneVolumePopup.setAuto2Gesture(true);
						showVolumePop(8);
					}else if (!isChiniese()&&pos == 7) {
						mdPhoneVolumePopup.setAuto2Gesture(true);
						showVolumePop(7);
					}else {
						unaddGesture(pos);
					}
				}
			} else if (msg.arg1 == DELETE_FROM_MAIN) {//delete
				// deleteConfigInfo either blanks or deletes the record. The second query deletes
				// any record still found under the function name and clears the row again.
				int pos = msg.arg2;
				deleteConfigInfo(pos);
				MAppDataController appDataController = new MAppDataController(ActivityAddPhone.this);
				MConfigInfoVO deleteInfo = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
				if (deleteInfo != null&& appDataController.deleteAppInfo(deleteInfo)) {
					addPhoneAdapter.getItem(pos).mConfigInfoVO = null;
					addPhoneAdapter.notifyDataSetChanged();
				}
				// When editing an existing slot (requestFlag 2), the delete also ends the activity
				// with RESULT_OK.
				if (requestFlag == 2) {
					setResult(Activity.RESULT_OK);
					doFinish();
				}
			}
		}
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three result sources: the contact picker (REQUEST_CONTACK), the call history screen
		// (1000), and codes below 100, which are row positions.
		if (requestCode == REQUEST_CONTACK) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				Uri result = data.getData();

				// 查到此用户的名字
				Cursor c = managedQuery(result, null, null, null, null);
				c.moveToFirst();
				String phoneNum = getContactPhone(c);
				String personName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// A contact with no mobile number yields an empty string from getContactPhone, and
				// only a toast is shown.
				if (StringSplitterUtil.isNullOrEmpty(phoneNum)) {
					Toast.makeText(this, getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT).show();
				} else {
					mdPhoneContactPopup.addPhoneNum(personName, phoneNum);
				}
			}

		} else if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				// ActivityCallHistory returns the choice as the contact_phone and contact_name
				// extras, not as a URI.
				String phoneNum = data.getStringExtra("contact_phone");
				String personName = data.getStringExtra("contact_name");
				if (StringSplitterUtil.isNullOrEmpty(phoneNum)) {
					Toast.makeText(this, getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT).show();
				} else {
					mdPhoneContactPopup.addPhoneNum(personName, phoneNum);
				}
			}
		} else if (requestCode<100) {
			if (resultCode == Activity.RESULT_OK) {
				refreshLV(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// On cancel, if the item was not already on the main set, the record saved for
				// that row is deleted. Example: requestCode 5 looks up name[5] and clears row 5's
				// record.
				refreshLV(data);
				if (!hasAdded2main) {
					MConfigInfoVO functionData = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[requestCode]);
					if (functionData!=null) {
						MAppDataController appDataController = new MAppDataController(this);
						if (appDataController.deleteAppInfo(functionData)) {
							addPhoneAdapter.getItem(requestCode).mConfigInfoVO = null;
						}
					}
				}
			}
		}
		// Runs for every request code, including early-unmatched ones, so the list redraws after
		// any result that does not return early.
		addPhoneAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_phone);
		
		// Order matters: listHandler and appDataController must exist before initView, which
		// builds the adapter and queries saved records. The popups are created afterwards because
		// only the handlers and callbacks use them.
		index = ADD_PHONE;
		listHandler = new ListHandler();
		appDataController = new MAppDataController(this);
		initView();
		mdPhoneModePopup = new MdPhoneModePopup(this, this);
		// Each dismiss listener clears the popup's auto2Gesture flag so the next opening starts in
		// plain mode.
		mdPhoneModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mdPhoneModePopup.isAuto2Gesture()) {
					mdPhoneModePopup.setAuto2Gesture(false);
				}
			}
		});
		mdPhoneVolumePopup = new MdPhoneVolumePopup(this, this);
		mdPhoneVolumePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mdPhoneVolumePopup.isAuto2Gesture()) {
					mdPhoneVolumePopup.setAuto2Gesture(false);
				}
			}
		});
		mdPhoneContactPopup = new MdPhoneContactPopup(this, this);
		mdPhoneContactPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mdPhoneContactPopup.isAuto2Gesture()) {
					mdPhoneContactPopup.setAuto2Gesture(false);
				}
				// Closing the contact popup with no contacts removes the contact row's (position
				// 1) record.
				if (mdPhoneContactPopup.isEmpty()) {// 联系人为空，就不添加了
					deleteConfigInfo(1);
				}
			}
		});
		mdPhonePhotoPopup = new MdPhonePhotoPopup(this, this);
		mdPhonePhotoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mdPhonePhotoPopup.isAuto2Gesture()) {
					mdPhonePhotoPopup.setAuto2Gesture(false);
				}
			}
		});
		// Runs after initView, because pic_id is only filled there from ModingResourcesUtil.
		Res2SdTask res2SdTask = new Res2SdTask(this, pic_id);
		res2SdTask.execute();
	}

	private void initView() {
		mContentView = (RelativeLayout) findViewById(R.id.r_add_phone_main);
		// Attaches float_menu on top of the layout at full width and wrapped height.
		addContentView(float_menu, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		topBar = new TopBarViewHolder(this);
		topBar.setLeftTextContent(R.string.back);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.add_phone_title);
		topBar.setOnTopButtonClickedListener(this);
		
		addPhoneAdapter = new AddPhoneAdapter(this,listHandler);
		lv_add_phone = (ListView) findViewById(R.id.lv_activity_add_phone);
		lv_add_phone.setAdapter(addPhoneAdapter);
		lv_add_phone.setOnItemClickListener(this);
		
		
		// 初始化资源
		ModingResourcesUtil.initResources(isChiniese(), this);
		pic_id = ModingResourcesUtil.pic_id;
		str_name = ModingResourcesUtil.str_name;
		name = ModingResourcesUtil.name;
		
		// One row per image. str_name and name must be at least as long as pic_id. Each row starts
		// with state false and carries the record already saved for the user under name[i], which
		// may be null.
		for (int i = 0; i < pic_id.length; i++) {
			LocalAppInfo localAppInfo = new LocalAppInfo();
			localAppInfo.gesture = 0;
			localAppInfo.imageId = pic_id[i];
			localAppInfo.packageName = "";
			localAppInfo.state = false;
			localAppInfo.title = str_name[i];
			localAppInfo.mConfigInfoVO = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[i]);
			addPhoneAdapter.addItem(localAppInfo);
		}
		addPhoneAdapter.notifyDataSetChanged();
		
		showHelpView();
	}


	/**
	 * Called for both OK and cancelled row results; it currently does nothing with the intent.
	 */
	private void refreshLV(Intent data) {

	}

	@Override
	protected void initMessageHandler() {
		// Only message what 1 is handled, and it shows a progress dialog built from the message
		// bundle.
		m_handler = new BaseActivity.MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				int what = msg.what;
				switch (what) {
				case 1:
					showProgressDialog(data);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	public void onLeftImgBtnClicked() {
		doFinish();
	}

	@Override
	public void onRightImgBtnClicked() {

	}

	public void onLeftTextBtnClicked() {
		doFinish();
	}

	@Override
	public void onRightTextBtnClicked() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows with a popup react to a plain click. The language checks stop a position from
		// opening the wrong popup: in the Chinese layout position 4 is not mode, so it does
		// nothing. Other rows are handled through ListHandler messages.
		switch (position) {
		case 1://联系人
			// The limit check here is given null instead of the row's record, unlike the
			// ListHandler paths.
			if (!showLimitInfo(0, null)) {
				mdPhoneContactPopup.setFromItemClick(true);
				showFastPopup();
			}
			break;
		case 4://mode
			if (!isChiniese()) {
				mdPhoneModePopup.setFromItemClick(true);
				showModePopup(4);
			}
			break;
		case 5://mode
			if (isChiniese()) {
				mdPhoneModePopup.setFromItemClick(true);
				showModePopup(5);
			}
			break;
		case 6://photo
			if (!isChiniese()) {
				mdPhonePhotoPopup.setFromItemClick(true);
				showPhotoPop(6);
			}
			break;
		case 7://volume
			if (!isChiniese()) {
				mdPhoneVolumePopup.setFromItemClick(true);
				showVolumePop(7);
			} else {
				mdPhonePhotoPopup.setFromItemClick(true);
				showPhotoPop(7);
			}
			break;
		case 8://volume
			if (isChiniese()) {
				mdPhoneVolumePopup.setFromItemClick(true);
				showVolumePop(8);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * If the function already has a saved record, its id is passed to the popup so the popup can
	 * work with that record; otherwise no id is set. The same pattern is used for volume and photo
	 * below.
	 */
	private void showModePopup(int index) {
		MConfigInfoVO modeFunctionData = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[index]);
		if (modeFunctionData != null) {
			mdPhoneModePopup.setItemId(modeFunctionData.getId());
		}
		mdPhoneModePopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Loads the current user's saved fast-dial contacts into the popup before showing it centred.
	 */
	private void showFastPopup() {
		mdPhoneContactPopup.setItems(eaApp.getCurUser().getUserName());
		mdPhoneContactPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}
	
	private void showVolumePop(int index) {
		MConfigInfoVO volmueFunctionData = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[index]);
		if (volmueFunctionData!=null) {
			mdPhoneVolumePopup.setItemId(volmueFunctionData.getId());
		}
		mdPhoneVolumePopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}
	private void showPhotoPop(int index) {
		MConfigInfoVO photoFunctionData = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[index]);
		if (photoFunctionData != null) {
			mdPhonePhotoPopup.setItemId(photoFunctionData.getId());
		}
		mdPhonePhotoPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Callback from the mode popup. Voice and vibrate are packed into one state code: voice*2 +
	 * vibrate. For example, voice on with vibrate off gives 2, and both on give 3.
	 */
	@Override
	public void onSaveMode(boolean auto2Gesture,boolean fromItemClick, boolean voice, boolean vibrate) {
		int index;
		if (isChiniese()) {
			index = 5;
		}else {
			index = 4;
		}
		mdPhoneModePopup.dismiss();
		int voice_state  = (voice?1:0);
		int vibrate_state = (vibrate?1:0);
		int state_code = voice_state*2+vibrate_state;
		
		MAppDataController appDataController = new MAppDataController(this);
		// Editing an existing slot: the record with requestId is overwritten, or a new one is
		// created if it is missing, and the activity returns RESULT_OK.
		if (requestFlag==2) {
			MConfigInfoVO configInfoVO = appDataController.queryMAppConfigInfo(requestId);
			if (configInfoVO==null) {
				configInfoVO = new MConfigInfoVO();
			}
			configInfoVO.setImage("");
			configInfoVO.setTitle(str_name[index]);
			configInfoVO.setPackageName("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionName(MdingPhoneFunc.mode.toString());
			configInfoVO.setFunctionState(state_code);
			if (appDataController.updateConfigInfo(configInfoVO)) {
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
			}
			setResult(Activity.RESULT_OK);
			doFinish();
		}
		else {
			MConfigInfoVO configInfoVO = new MConfigInfoVO();
			configInfoVO.setImage("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setFunctionName(MdingPhoneFunc.mode.toString());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionState(state_code);
			configInfoVO.setTitle(str_name[index]);
			// Keeps the gesture already bound to this row so re-saving the mode does not unbind
			// it.
			if (addPhoneAdapter.getItem(index).mConfigInfoVO!=null) {
				configInfoVO.setGesture(addPhoneAdapter.getItem(index).mConfigInfoVO.getGesture());
			}
			MConfigInfoVO tempInfoVO = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), MdingPhoneFunc.mode.toString());
			// The limit check uses the mode record stored under the enum name. Only if it passes
			// is the record written and the row marked as set.
			if (!showLimitInfo(0,tempInfoVO)) {
				appDataController.insertOrUpdateFunctionInfo(configInfoVO);
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
				addPhoneAdapter.notifyDataSetChanged();
				
				// The popup was opened from a gesture action: the function record is ensured and
				// the auto flag is cleared. Otherwise the function is added to the main set.
				if (auto2Gesture) {
					unaddGesture(index);
					mdPhoneModePopup.setAuto2Gesture(false);
				}else{
					add2main(fromItemClick, index);
				}
			}
		}
	}
	
	@Override
	public void onVolumeChange(boolean auto2Gesture,boolean fromItemClick,boolean volume_up) {
		int index;
		if (isChiniese()) {
			index = 8;
		}else{
			index = 7;
		}
		mdPhoneVolumePopup.dismiss();
		int state_code  = (volume_up?1:0);
		MAppDataController appDataController = new MAppDataController(this);
		if (requestFlag==2) {
			MConfigInfoVO configInfoVO = appDataController.queryMAppConfigInfo(requestId);
			if (configInfoVO==null) {
				configInfoVO = new MConfigInfoVO();
			}
			configInfoVO.setImage("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setFunctionName(MdingPhoneFunc.volume.toString());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionState(state_code);
			configInfoVO.setTitle(str_name[index]);
			if (appDataController.updateConfigInfo(configInfoVO)) {
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
			}
			setResult(Activity.RESULT_OK);
			doFinish();
		}else {
			
			MConfigInfoVO configInfoVO = new MConfigInfoVO();
			configInfoVO.setImage("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setFunctionName(MdingPhoneFunc.volume.toString());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionState(state_code);
			configInfoVO.setTitle(str_name[index]);
			
			MConfigInfoVO tempInfoVO = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), MdingPhoneFunc.volume.toString());
			if (!showLimitInfo(0,tempInfoVO)) {
				
				// Unlike onSaveMode, the existing gesture is copied only after the limit check
				// passes.
				if (addPhoneAdapter.getItem(index).mConfigInfoVO!=null) {
					configInfoVO.setGesture(addPhoneAdapter.getItem(index).mConfigInfoVO.getGesture());
				}
				appDataController.insertOrUpdateFunctionInfo(configInfoVO);
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
				addPhoneAdapter.notifyDataSetChanged();

				if (auto2Gesture) {
					unaddGesture(index);
					mdPhoneVolumePopup.setAuto2Gesture(false);
				}else{
					add2main(fromItemClick, index);
				}
			}
		}
	}
	

	@Override
	public void onContactSave(boolean auto2Gesture,boolean fromItemClick,ArrayList<MdPhoneContactPopup.GVItem> datas) {
		int index = 1;
		mdPhoneContactPopup.dismiss();
		MAppDataController appDataController = new MAppDataController(this);
		for (MdPhoneContactPopup.GVItem item : datas) {
			MFastDialMsgInfoVO mFastDialMsgInfoVO = new MFastDialMsgInfoVO();
			mFastDialMsgInfoVO.setUserName(eaApp.getCurUser().getUserName());
			mFastDialMsgInfoVO.setName(item.name);
			mFastDialMsgInfoVO.setNumber(item.phoneNum);
			mFastDialMsgInfoVO.setType(MConfigType.FASTCALL_TYPE);
			appDataController.insertOrUpdateFastCall(mFastDialMsgInfoVO);
		}
		// The contact entries are saved before the function record is created or added, so the
		// function has its contacts once it is on the list.
		if (auto2Gesture) {
			unaddGesture(index);
			mdPhoneContactPopup.setAuto2Gesture(false);
		}else{
			add2main(fromItemClick, index);
		}
	}
	@Override
	public void onContactGoon(boolean auto2Gesture,boolean fromItemClick,ArrayList<MdPhoneContactPopup.GVItem> datas) {
		
	}

	@Override
	public void onContactOpen() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, REQUEST_CONTACK);
	}

	@Override
	public void onContactHistory() {
		Intent intent = new Intent(this,ActivityCallHistory.class);
		startActivityForResult(intent, 1000);
	}
	
	
	/**
	 * Removes the saved record for row pos. A record bound to gesture 1, 2 or 100 is kept but
	 * reset to an empty default slot with the 'add function' title, so its gesture binding stays.
	 * Any other record is deleted. In both cases the row loses its record.
	 */
	private void deleteConfigInfo(int pos) {
		MAppDataController appDataController = new MAppDataController(this);
		MConfigInfoVO deleteInfo = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
		if (deleteInfo != null) {
			// 已绑定手势的项只清空内容，否则直接删除
			if (deleteInfo.getGesture()==1
					||deleteInfo.getGesture()==2
					||deleteInfo.getGesture()==100) {
				deleteInfo.setDeviceMac("");
				deleteInfo.setFunctionName("");
				deleteInfo.setImage("emptyImg");
				deleteInfo.setPackageName("");
				deleteInfo.setTitle(ResourcesUtil.getString(this, R.string.m_add_function));
				deleteInfo.setType(MConfigType.DEFAULT_TYPE);
				deleteInfo.setVersion("");
				appDataController.updateConfigInfo(deleteInfo);
			}else{
				appDataController.deleteAppInfo(deleteInfo);
			}
			addPhoneAdapter.getItem(pos).mConfigInfoVO = null;
			addPhoneAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * Creates the function record for row pos only if none exists yet. An existing record is left
	 * as it is, so a gesture already bound to it is not changed.
	 */
	private void unaddGesture(int pos) {
		MAppDataController appDataController = new MAppDataController(this);
		MConfigInfoVO data = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
		if (data==null) {
			MConfigInfoVO configInfoVO = new MConfigInfoVO();
			configInfoVO.setImage("");
			configInfoVO.setTitle(str_name[pos]);
			configInfoVO.setPackageName(addPhoneAdapter.getItem(pos).packageName);
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionName(name[pos]);
			if (appDataController.insertOrUpdateAppConfigInfo(configInfoVO)) {
				data = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
				addPhoneAdapter.getItem(pos).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(pos).state = true;
			}
		}
	}
	
	/**
	 * With requestFlag 2, it writes the function into the slot identified by requestId and
	 * finishes with RESULT_OK. Otherwise it updates or creates the user's record for name[pos],
	 * subject to the limit check. fromItemClick is not read here.
	 */
	private void add2main(boolean fromItemClick,int pos) {
		MAppDataController appDataController = new MAppDataController(this);
		MConfigInfoVO configInfoVO = null;
		if (requestFlag==2) {
			configInfoVO = appDataController.queryMAppConfigInfo(requestId);
			if (configInfoVO==null) {
				configInfoVO = new MConfigInfoVO();
			}
			configInfoVO.setImage("");
			configInfoVO.setTitle(str_name[pos]);
			configInfoVO.setPackageName(addPhoneAdapter.getItem(pos).packageName);
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionName(name[pos]);
			if (appDataController.updateConfigInfo(configInfoVO)) {
				addPhoneAdapter.getItem(pos).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(pos).state = true;
			}
			setResult(Activity.RESULT_OK);
			doFinish();
		} else {
			configInfoVO = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), name[pos]);
			if (configInfoVO==null) {
				configInfoVO = new MConfigInfoVO();
			}
			if (!showLimitInfo(0,configInfoVO)) {
				configInfoVO.setImage("");
				configInfoVO.setTitle(str_name[pos]);
				configInfoVO.setPackageName(addPhoneAdapter.getItem(pos).packageName);
				configInfoVO.setUserName(eaApp.getCurUser().getUserName());
				configInfoVO.setType(MConfigType.FUNCTION_TYPE);
				configInfoVO.setFunctionName(name[pos]);
				if (appDataController.insertOrUpdateAppConfigInfo(configInfoVO)) {
					addPhoneAdapter.getItem(pos).mConfigInfoVO = configInfoVO;
					addPhoneAdapter.getItem(pos).state = true;
				}
				addPhoneAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the contact's mobile number, or an empty string if the contact has no phone or no
	 * mobile-type number.
	 */
	@SuppressWarnings("deprecation")
	private String getContactPhone(Cursor cursor) {
		String phoneResult = "";
		try {
			int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
			int phoneNum = cursor.getInt(phoneColumn);
			// HAS_PHONE_NUMBER greater than zero means the phone table has rows for this contact
			// ID.
			if (phoneNum > 0) {
				// 获得联系人的ID号
				int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				String contactId = cursor.getString(idColumn);
				// 获得联系人的电话号码的cursor;
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
						null, null);
				if (phones.moveToFirst()) {
					// 遍历所有的电话号码
					for (; !phones.isAfterLast(); phones.moveToNext()) {
						int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
						int phone_type = phones.getInt(typeindex);
						String phoneNumber = phones.getString(index);
						switch (phone_type) {
							case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:// 手机
								phoneResult = phoneNumber;
								break;
	
							default:
								break;
						}
					}
					if (!phones.isClosed()) {
						phones.close();
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading the cursors shows the 'no phone' toast and returns
			// whatever was found before the failure.
			Toast.makeText(this, getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT).show();
		}
		return phoneResult;
	}

	/**
	 * Callback from the photo popup. The vibrate argument is not used, and the state code is
	 * always 0.
	 */
	@Override
	public void onSavePhoto(boolean auto2Gesture, boolean fromItemClick,
			boolean vibrate) {
		
		int index;
		if (isChiniese()) {
			index = 7;
		}else{
			index = 6;
		}
		
		mdPhonePhotoPopup.dismiss();
		int state_code  = 0;
		MAppDataController appDataController = new MAppDataController(this);
		// Editing an existing slot: as with mode and volume, the function is written into the
		// requestId record and the activity finishes. This path does not set the function state.
		if (requestFlag==2) {
			MConfigInfoVO configInfoVO = appDataController.queryMAppConfigInfo(requestId);
			if (configInfoVO==null) {
				configInfoVO = new MConfigInfoVO();
			}
			configInfoVO.setImage("");
			configInfoVO.setTitle(str_name[index]);
			configInfoVO.setPackageName("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionName(MdingPhoneFunc.photo.toString());
			if (appDataController.updateConfigInfo(configInfoVO)) {
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
			}
			setResult(Activity.RESULT_OK);
			doFinish();
		}else {
			
			MConfigInfoVO configInfoVO = new MConfigInfoVO();
			configInfoVO.setImage("");
			configInfoVO.setUserName(eaApp.getCurUser().getUserName());
			configInfoVO.setFunctionName(MdingPhoneFunc.photo.toString());
			configInfoVO.setType(MConfigType.FUNCTION_TYPE);
			configInfoVO.setFunctionState(state_code);
			configInfoVO.setTitle(str_name[index]);
			
			// Keeps the gesture already bound to this row, then runs the same limit check, save
			// and add steps as the mode and volume callbacks.
			if (addPhoneAdapter.getItem(index).mConfigInfoVO!=null) {
				configInfoVO.setGesture(addPhoneAdapter.getItem(index).mConfigInfoVO.getGesture());
			}
			MConfigInfoVO tempInfoVO = appDataController.queryFunctionConfigInfos(eaApp.getCurUser().getUserName(), MdingPhoneFunc.photo.toString());
			if (!showLimitInfo(0,tempInfoVO)) {
				appDataController.insertOrUpdateFunctionInfo(configInfoVO);
				addPhoneAdapter.getItem(index).mConfigInfoVO = configInfoVO;
				addPhoneAdapter.getItem(index).state = true;
				addPhoneAdapter.notifyDataSetChanged();
				
				if (auto2Gesture) {
					unaddGesture(index);
					mdPhoneModePopup.setAuto2Gesture(false);
				}else{
					add2main(fromItemClick, index);
				}
			}
		}
	}
}
