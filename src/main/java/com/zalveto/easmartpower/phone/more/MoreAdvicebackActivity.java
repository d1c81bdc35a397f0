/*
 * Feedback screen that sends the typed advice to the server and, once the send succeeds, shows it
 * as a chat-style bubble with the user's avatar. A send click checks that the text is not blank
 * and posts a progress message to m_handler. It then starts UpdateAdviceAsyncTask, whose results
 * come back to m_handler as messages. On PROGRESS_SUCCESS the handler closes the dialog and calls
 * addAdviceInfo, which reads the edit box again, so the box is cleared only after the bubble is
 * built. The edit bar's background follows the theme saved for the current user.
 */
package com.zalveto.easmartpower.phone.more;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.enums.EAThemeEnum;
import com.velneria.vo.enums.RoleEnum;
import com.velneria.vo.user.UserImageVO;
import com.velneria.vo.user.UserThemeVO;
import com.zalveto.asynctask.more.UpdateAdviceAsyncTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.EventManager;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.UserHeadTemplet;
import com.zalveto.commons.theme.TempThemeFilter;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.controller.user.UserThemeController;
import com.zalveto.easmartpower.R;
import com.zalveto.view.RoundAngleImageView;

import java.util.HashMap;

public class MoreAdvicebackActivity extends BaseActivity implements
		View.OnClickListener,TopBarViewHolder.OnTopButtonClickedListener {
	private TopBarViewHolder topBar;
	
	private EditText more_advice_back_edit;
	private Button more_advice_back_send;
	
	private ScrollView svResult;
	private LinearLayout content_linear;
	private LinearLayout edit_linear;
	private InputMethodManager manager;
	
	private LayoutInflater inflater;      
	/**
	 * The next three fields always point at the most recently inflated bubble; showHead writes to
	 * whichever bubble userImg holds at that moment.
	 */
	private View userLinear;                //用户的问题布局
	private TextView userTxt;               //用户的文本信息
	private RoundAngleImageView userImg; //圆角的用户头像
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_advice_back);
		
		init();
	}

	public void init() {
		topBar = new TopBarViewHolder(this);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(R.string.more_main_advice_back);
		topBar.setOnTopButtonClickedListener(this);

		edit_linear=(LinearLayout)findViewById(R.id.edit_linear);
		
		content_linear=(LinearLayout)findViewById(R.id.content_linear);
		
		more_advice_back_edit=(EditText)findViewById(R.id.more_advice_back_edit);
		hideSoftInputWindow(more_advice_back_edit);
		more_advice_back_send=(Button)findViewById(R.id.more_advice_back_send);
		svResult=(ScrollView)findViewById(R.id.scrollview);
		
		// Must run after edit_linear is looked up, because setTheme writes its background.
		setTheme();
		more_advice_back_send.setOnClickListener(this);
	}
	//设置主题
	public void setTheme(){
		int bg;
		int curTheme=getSavedTheme();
		// Any saved theme other than White takes the "top_background" entry from TempThemeFilter;
		// White uses the blue text colour. Either value is applied with setBackgroundColor.
		if(curTheme!=EAThemeEnum.White.getValue()){
			bg=TempThemeFilter.getResIdByName("top_background");
		}else{
			bg=getResources().getColor(R.color.text_color_blue);
		}
		edit_linear.setBackgroundColor(bg);
	}
	//查找上次保存的主题
	private int getSavedTheme(){
		// Returns 0 when the user has no saved theme record; a stored value that is not numeric
		// makes Integer.parseInt throw NumberFormatException.
		UserThemeController themeController=new UserThemeController(this);
		UserThemeVO themeVo=themeController.getThemeInfo(curUser.getUserName());
		int theme=0;
		if(themeVo!=null){
			theme=Integer.parseInt(themeVo.getCurTheme());
		}
		return theme;
		
	}
	//添加意见信息
	public void addAdviceInfo(){
		// Runs when the success message arrives, not at send time, so the bubble shows whatever
		// the box holds at that point.
		String adviceInfo=more_advice_back_edit.getText().toString();
		inflater = LayoutInflater.from(MoreAdvicebackActivity.this);        //初始化用户意见的布局
			// A new view is inflated for every successful send, so each advice becomes its own
			// bubble in content_linear.
			userLinear= inflater.inflate(R.layout.more_advice_back_use, null);
			
			userTxt=(TextView)userLinear.findViewById(R.id.more_advice_back_user_txt);
			userImg=(RoundAngleImageView)userLinear.findViewById(R.id.more_advice_back_user_img);
			//设置获取到的文本到意见文本
			userTxt.setText(adviceInfo);
			// Must follow the userImg lookup above, or the avatar would go to the previous bubble,
			// or fail on null for the first one.
			selectHead();
			content_linear.addView(userLinear);
			//清空EditText
			clearEditTxt();
			
			// Posting the scroll lets it run after the new bubble has been laid out; scrolling at
			// once would stop short of the bubble just added.
			svResult.post(new Runnable() {
				
				@Override
				public void run() {
					svResult.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
	}
	
	//显示头像
		@SuppressWarnings("deprecation")
		public void selectHead(){
			// Fallback order: a visitor gets the default head; with no stored image record, also
			// the default; otherwise UserHeadTemplet's bitmap, then the file on disk, and finally
			// the default if both are null.
			if(validRole()){
				UserImageController controller=new UserImageController(this);
				UserImageVO vo=controller.findUserImagepath(curUser.getUserName());
				if (vo!=null) {
					String imagepath=vo.getUserImagepath();
					Bitmap bm=UserHeadTemplet.getUserHead(imagepath,this);
					if (bm!=null) {
						showHead(bm);
					}else{
						Bitmap bm1=ImageSave.getDiskBitmap(imagepath);
						if (bm1==null) {
							showDefaultHeadImage();
						}else{
							showHead(bm1);
						}
					}
				}else{//no data in db
					showDefaultHeadImage();
				}
			}else{//是否为登陆角色
				showDefaultHeadImage();
			}
		}

		//显示默认的头像
		private void showDefaultHeadImage() {
			Bitmap headDefault=BitmapFactory.decodeResource(getResources(), R.drawable.v12_user_defaulthead);
			showHead(headDefault);
		}
	

		//是否为可处理的角色
		private boolean validRole(){
			// Treats the user as a visitor when the user name equals the visitor enum's name;
			// sendAdvice decides this from the role code instead.
			boolean b=true;
			String userName=curUser.getUserName();
			if(RoleEnum.visitor.toString().equals(userName)){
				b=false;
			}
			return b;
		}
		
	//设置头像
		public void showHead(Bitmap bm) {
			userImg.setImageBitmap(bm);
		}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_advice_back_send:
			hideSoftInputWindow(more_advice_back_edit);
			sendAdvice();
			break;

		default:
			break;
		}
	}
	//发送意见信息
	private void sendAdvice(){
		String adviceInfo=more_advice_back_edit.getText().toString();
		//判断adviceInfo是否为空
		if(TextUtils.isEmpty(adviceInfo)||TextUtils.isEmpty(adviceInfo.trim())){
			showToastMessage(getString(R.string.m_more_advice_back), Toast.LENGTH_SHORT);
			
		}else{
			//提交到服务器
			HashMap<String, Object> dataMap=new HashMap<String, Object>();
			//显示progressDialog
			EventManager.sendMsgToHandle(m_handler, ConstantInterface.PROGRESS_SHOW_NOPROGRESS, dataMap);
			UpdateAdviceAsyncTask adviceTask=new UpdateAdviceAsyncTask(this, m_handler);
			// Visitors send fixed name and phone literals in place of account data.
			if(curUser.getRoleCode().equals(RoleEnum.visitor)){
				adviceTask.execute(adviceInfo,"guest","13000000000");
			}else{
				adviceTask.execute(adviceInfo,curUser.getUserName(),curUser.getPhoneNumber());
			}
		}
	}
		
	//清空EditText
	public void clearEditTxt(){
		more_advice_back_edit.setText("");
	}
	
	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {

			@Override
			public void handleMessage(Message msg) {
				int eventType = msg.what;

				Bundle data = msg.getData();
				// The value is null when the message bundle has no "msg" entry, as with the
				// progress-show message sent from sendAdvice.
				String info = data.getString("msg");

				switch (eventType) {
				// PROGRESS_SHOW_NOPROGRESS shows progress, PROGRESS_SUCCESS appends the bubble,
				// PROGRESS_SHOWMESSAGE and NETWORK_ERROR only close the dialog with the given message.
				case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
					showProgressDialog(data);
					break;
				case ConstantInterface.PROGRESS_SUCCESS:
					disProgressDialogWithoutToast(info);
					
					addAdviceInfo();
					break;
				case ConstantInterface.PROGRESS_SHOWMESSAGE:
				case ConstantInterface.NETWORK_ERROR:
					dismissProgressDialog(info);
					break;

				default:
					break;
				}

			}
		};

	}
	
	// 顶部栏的左键点击
	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	// 顶部栏的右键点击
	@Override
	public void onRightImgBtnClicked() {

	}

	// 顶部栏左边文字的点击
	@Override
	public void onLeftTextBtnClicked() {

	}

	// 顶部栏右边文字的点击
	@Override
	public void onRightTextBtnClicked() {

	}
	
	// 捕获退出键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the left-to-right animation; every other key goes to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doFinish();
			setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	
}
