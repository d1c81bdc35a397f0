/*
 * Edits one fast-dial contact entry. setCurInfo loads the entry into the two fields and fetches
 * the user's fast-dial list from MAppDataController for duplicate checks. setData overwrites the
 * fields only. The contact and history buttons forward to IMdContactListener. Save runs carryon
 * validation, deletes the stored record, copies the field text into the entry and writes it back.
 * setCurInfo must be called before saving, since both save and isExist dereference _CurInfo and
 * infoList.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import java.util.List;

/**
 * 快速拨号联系人 编辑弹出框
 */
public class MdFastCallEditPopup extends PopupWindow implements View.OnClickListener{
	
	private IMdContactListener _listener;
	
	private EditText et_phone;
	private EditText et_rename;
	
	private Context _Context;
	
    private MAppDataController appDataController;
    
    private List<MFastDialMsgInfoVO> infoList;
    
    private MFastDialMsgInfoVO _CurInfo;
    
    private ScrollView scrollView;
    
	public MdFastCallEditPopup(Context context, IMdContactListener listener) {
		super(context);
		
		
		this._Context = context;
		this._listener = listener;
		
		// Each popup builds its own controller, which serves both the initial list query and the
		// delete and insert steps of a save.
		appDataController = new MAppDataController(_Context);
		
		
		View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_contact, null);
		setContentView(mContentView);
		
		
		Button btn_contact = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_contact);
		btn_contact.setOnClickListener(this);
		Button btn_history = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_history);
		btn_history.setOnClickListener(this);
		Button btn_save = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_save);
		btn_save.setOnClickListener(this);
		
		Button btn_goon = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_goon);
		// The continue button from the shared layout is hidden, so this popup only ever saves the
		// single loaded entry.
		btn_goon.setVisibility(View.GONE);
		
		et_phone = (EditText)mContentView.findViewById(R.id.et_dialog_add_contact_fast_setting);
		et_rename = (EditText)mContentView.findViewById(R.id.et_dialog_add_contact_rename);
		
	    // This id comes from the library's resource class, not the app's R, so the layout must
	    // include that library view.
	    scrollView = (ScrollView)mContentView.findViewById(com.eading.library.R.id.scrollview);
	    
	    
	    LinearLayout background = (LinearLayout) mContentView.findViewById(R.id.background);
		// A background tap hides the keyboard for both fields before dismissing, so the soft
		// keyboard does not linger over the activity.
		background.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	        	hideSoftInputWindow(et_phone);
	    		hideSoftInputWindow(et_rename);
	        	MdFastCallEditPopup.this.dismiss();
	        }
		});
	    
		
		// 设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
		// 设置弹出窗体可点击  
        this.setFocusable(true);  
		// 设置弹出窗体以一个动画效果显示出来  
        this.setAnimationStyle(R.style.PopupAnimation);
        //解决键盘遮挡
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
		// 实例化一个ColorDrawable作为背景 
        int color = ResourcesUtil.getColor(context, R.color.bg_color_shake_bg);
        ColorDrawable dw = new ColorDrawable(color);  
		// 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  
        
        

        update();
	}
	
	 /**
	  * Hides whichever keyboard is attached to the view's window. A null view is ignored.
	  */
	 public void hideSoftInputWindow(TextView v){
	    	if(v!= null){
	    		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    	}
	    }
	
	public void setCurInfo(MFastDialMsgInfoVO curInfo){
		
		_CurInfo = curInfo;
		
		// curInfo must be non-null, and the entry is kept by reference. The save path mutates this
		// same object.
		et_phone.setText(_CurInfo.getNumber());
		et_rename.setText(_CurInfo.getName());
		
		// The result is cached for isExist and replaced on every setCurInfo call, so duplicate
		// checks use the list as it stood when editing began.
		infoList= appDataController.queryFastDialInfo(curInfo.getUserName(), 0);
	}
	
  /**
   * Only the fields change, and _CurInfo stays as loaded. The new values reach the entry only when
   * save passes validation.
   */
  public void setData(String number, String name){
    	
    	et_phone.setText(number);
		et_rename.setText(name);
    	
    }

  @Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		
		// The scroll is posted so it runs after the popup's layout pass, when fullScroll can see
		// the measured content and move to the bottom.
		scrollView.post(new Runnable() 
		{
            @Override
            public void run() 
            {
            	scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
		});
	}

  
  	/**
  	 * A duplicate is another entry, with a different id, that has the same number and the same
  	 * name. For example, stored entry 3 with 123 and Home makes editing entry 5 to 123 and Home a
  	 * duplicate. Editing entry 3 itself to those values is not a duplicate. The same number with a
  	 * different name is allowed.
  	 */
  	private boolean isExist(String phoneNum, String name){
  		
  		boolean  exist = false;
  		for(MFastDialMsgInfoVO infoVO : infoList){
  			if(infoVO.getId() != _CurInfo.getId() && phoneNum.equals(infoVO.getNumber()) && name.equals(infoVO.getName())){
  				exist = true;
  				break;
  			}
  		}
  		
  		return exist;
  	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_dialog_add_contact_contact:
				_listener.onContactOpen();
				break;
			case R.id.btn_dialog_add_contact_history:
				_listener.onContactHistory();
				break;
			case R.id.btn_dialog_add_contact_save:
				// The order matters here: the old record is deleted with its previous values
				// before the entry is changed and inserted again. The popup closes only on success
				// and stays open after a validation toast.
				if(carryon()){
					appDataController.deleteFastCallInfo(_CurInfo);
					_CurInfo.setNumber(et_phone.getText().toString());
					_CurInfo.setName(et_rename.getText().toString());
					appDataController.insertOrUpdateFastCall(_CurInfo);
					this.dismiss();
				}
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Checks run in order, and only the first failure shows a toast. The order is number present,
	 * name present, number non-empty, name non-empty, name length, then duplicates. For example, a
	 * number 123 with name A passes the empty checks but stops at the length rule.
	 */
	private boolean carryon(){
		boolean cangoon = true;
		if(et_phone.getText()==null){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_empty), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}else if(et_rename.getText()==null){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_empty), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}else if(StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString())){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_empty), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}else if(StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_empty), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}else if(et_rename.getText().toString().length()<2){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_lenth), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}else if(isExist(et_phone.getText().toString(),et_rename.getText().toString())){
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_exist), Toast.LENGTH_SHORT).show();
			cangoon = false;
		}
		
		return cangoon;
	}
	
	/**
	 * Callbacks for picking a number from the contacts or from history. The caller is expected to
	 * feed the result back through setData.
	 */
	public interface IMdContactListener{
		
		public void onContactOpen();
		
		public void onContactHistory();
		
	}

}
