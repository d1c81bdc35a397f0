/*
 * Collects up to six fast-dial contacts in a popup. The user types a number and a name of at least
 * two characters, or uses the listener's contact and history hooks, and each accepted pair becomes
 * a tile in a two-column grid. setItems fills the grid from stored fast-dial records. A tile can
 * be tapped to select it and then deleted, which also removes a stored record. Save and continue
 * check the text fields, append them through addPhoneNum, and pass the listener the adapter's own
 * list with the auto2Gesture and fromItemClick flags.
 */
package com.zalveto.component.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.List;

public class MdPhoneContactPopup extends PopupWindow implements View.OnClickListener{
	private Context _Context;
	private LinearLayout linearLayout;
	private View mContentView;
	private Button btn_contact,btn_history,
		btn_save,btn_goon;
	private EditText et_phone,et_rename;
	private GridView gv_contact;
	private GVAdapter adapter;
	private IMdContactListener _listener;
	/**
	 * Passed to the listener on save or continue and cleared after each successful one, so callers
	 * must set it again before every showing that needs it.
	 */
	private boolean auto2Gesture=false;
	private boolean fromItemClick=false;
	private ScrollView scrollView;
	InputMethodManager imm ;
	 InputListenerThread thread;
	public MdPhoneContactPopup(Context context,IMdContactListener listener) {
		super(context);
		_Context = context;
		this._listener = listener;
		mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_contact,
				null);
		mContentView.setVisibility(View.VISIBLE);
		
		linearLayout = (LinearLayout)mContentView.findViewById(R.id.l_dialog_add_contact_contact);
		btn_contact = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_contact);
		btn_contact.setOnClickListener(this);
		btn_history = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_history);
		btn_history.setOnClickListener(this);
		btn_save = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_save);
		btn_save.setOnClickListener(this);
		btn_goon = (Button)mContentView.findViewById(R.id.btn_dialog_add_contact_goon);
		btn_goon.setOnClickListener(this);
		et_phone = (EditText)mContentView.findViewById(R.id.et_dialog_add_contact_fast_setting);
		et_rename = (EditText)mContentView.findViewById(R.id.et_dialog_add_contact_rename);
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		adapter = new GVAdapter(context);
		gv_contact = (GridView)mContentView.findViewById(R.id.gv_dialog_add_contact);
		gv_contact.setAdapter(adapter);
		scrollView = (ScrollView)mContentView.findViewById(com.eading.library.R.id.scrollview);
		
		LinearLayout background = (LinearLayout)mContentView.findViewById(R.id.background);
		// Tapping the outer background closes the popup, and the overridden dismiss also pauses
		// the input thread.
		background.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dismiss();
			}});
		setContentView(mContentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		int color = ResourcesUtil.getColor(context,
				R.color.bg_color_shake_bg);
		ColorDrawable dw = new ColorDrawable(color);
		setBackgroundDrawable(dw);
		// ADJUST_RESIZE with INPUT_METHOD_NEEDED lets the keyboard open for the two fields and
		// resizes the popup to fit it.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);   
		update();
	}
	/**
	 * Replaces the grid with the user's stored entries, keeping the first six with distinct
	 * numbers; a null query result leaves the current grid untouched. Kept records bring their
	 * storage id, so deleting their tile later deletes the record too.
	 */
	public  void setItems(String userName) {
		MAppDataController appDataController = new MAppDataController(_Context);
		List<MFastDialMsgInfoVO> datas = appDataController.queryFastDialInfo(userName, 0);
		if (datas != null) {
			adapter.getDatas().clear();
			for (MFastDialMsgInfoVO mFastDialMsgInfoVO : datas) {
				GVItem item = new GVItem();
				item.name = mFastDialMsgInfoVO.getName();
				item.phoneNum = mFastDialMsgInfoVO.getNumber();
				item.id = mFastDialMsgInfoVO.getId();
				// The first record always passes because the list was just cleared, so any
				// non-empty result shows the grid.
				if (adapter.getCount()<6&&!inAdapter(item.name, item.phoneNum)) {
					adapter.addItem(item);
				}
				if (adapter.getCount()>0) {
					linearLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				setGridViewHeight();
			}
			// An empty result hides the section; the grid height drops to 0 since the list was
			// cleared above.
			if (datas.size() == 0) {
				setGridViewHeight();
				linearLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears only the in-memory list; unlike tile deletion it leaves stored records alone.
	 */
	public void removeContacts(){
		adapter.removeAll();
		adapter.notifyDataSetChanged();
		setGridViewHeight();
		linearLayout.setVisibility(View.GONE);
	}

	public boolean isFromItemClick() {
		return fromItemClick;
	}
	public void setFromItemClick(boolean fromItemClick) {
		this.fromItemClick = fromItemClick;
	}
	public boolean isAuto2Gesture() {
		return auto2Gesture;
	}
	public void setAuto2Gesture(boolean auto2Gesture) {
		this.auto2Gesture = auto2Gesture;
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// Stops InputListenerThread from sending further messages; its loop keeps running.
		if(thread!=null)
		thread.pause();
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super. showAtLocation(parent, gravity, x, y);
		// Posting defers the scroll until the view has been laid out, so the bottom of the content
		// ends up in view.
		scrollView.post(new Runnable() {
		    @Override
		    public void run() {
		        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	}
	/**
	 * Appends a tile unless six already exist or the number is already listed, showing the reason
	 * in a toast and returning false. The limit is checked first, so a duplicate on a full grid
	 * reports the limit. The new item keeps id -1.
	 */
	public boolean addPhoneNum(String personName,String phoneNum){
		boolean isSucc=true;
		GVItem item = new GVItem();
		item.name = personName;
		item.phoneNum = phoneNum;
		if (adapter.getCount() < 6) {
			if (!inAdapter(personName, phoneNum)) {
				adapter.addItem(item);
				if(adapter.getCount()>0) {
					linearLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				setGridViewHeight();
			}else {
				isSucc = false;
				Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_exist), Toast.LENGTH_SHORT).show();
			}
		}else {
			isSucc = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_most), Toast.LENGTH_SHORT).show();
		}
		return isSucc;
	}
	public void setGridViewHeight(){
		// two items per row, each row 40dp high
		int gridViewHeight = 0;
		if (adapter.getCount() > 0) {
			// Rows round up: 5 items give (5+1)/2 = 3 rows, so at density 2.0 the height is 80 px
			// * 3 = 240 px.
			gridViewHeight = dip2px(40.0f)*((adapter.getCount()+1)/2);
		}
		ViewGroup.LayoutParams gvParams = gv_contact.getLayoutParams();
		gvParams.height = gridViewHeight;
		gv_contact.setLayoutParams(gvParams);
		scrollView.post(new Runnable() {
		    @Override
		    public void run() {
		        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	}
	private int dip2px(float dpValue) {
		final float scale = _Context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 40 dp at density 1.33 gives
		// 53.2, plus 0.5 is 53.7, stored as 53.
		return (int) (dpValue * scale + 0.5f);
		}
	/**
	 * Duplicates are judged by phone number only; personName is not compared, and phoneNum must be
	 * non-null or the equals call throws.
	 */
	private boolean inAdapter(String personName,String phoneNum) {
		boolean exist = false;
		for (int i = 0;i<adapter.getCount();i++) {
			if (phoneNum.equals(adapter.getItem(i).phoneNum)) {
				exist = true;
				break;
			}
			
		}
		return exist;
	}
	private void doDelete(GVItem item){
		// Only items loaded by setItems carry an id of 0 or more; typed-in items keep -1 and are
		// just dropped from the list by the caller.
		if (item.id>=0) {
			MAppDataController appDataController = new MAppDataController(_Context);
			appDataController.deleteFastCallInfo(item.id);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_add_contact_contact:
			_listener.onContactOpen();
			break;
		case R.id.btn_dialog_add_contact_history:
			_listener.onContactHistory();
			break;
		case R.id.btn_dialog_add_contact_save:
			// auto2Gesture is reset only after the check passes, so a failed save keeps it for the
			// next attempt.
			if (save()){
				// The listener gets the adapter's backing list itself, not a copy, so changes it
				// makes show in the grid after the next refresh.
				_listener.onContactSave(auto2Gesture,fromItemClick,adapter.getDatas());
				auto2Gesture = false;
			}
			break;
		case R.id.btn_dialog_add_contact_goon:
			if (carryon()) {
				_listener.onContactGoon(auto2Gesture,fromItemClick,adapter.getDatas());
				auto2Gesture = false;
			}
			break;
		default:
			break;
		}
	}
	public boolean isEmpty() {
		return adapter.getDatas().size()==0?true:false;
	}
	/**
	 * Both fields empty with at least one tile continues as is. Otherwise the number must be
	 * present and the name at least two characters. A valid pair goes to addPhoneNum and both
	 * fields are cleared, and canGoOn stays true whatever addPhoneNum returns.
	 */
	private boolean carryon(){
		boolean canGoOn = true;
		if (StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString()) 
				&& StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())&&adapter.getCount()>0) {
			canGoOn = true;
		}else if (StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString())) {
			canGoOn = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_empty), Toast.LENGTH_SHORT).show();
		}else if (StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())) {
			canGoOn = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_empty), Toast.LENGTH_SHORT).show();
		}else if (et_rename.getText().toString().length() < 2) {
			canGoOn = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_lenth), Toast.LENGTH_SHORT).show();
		}else {
			canGoOn = true;
			addPhoneNum(et_rename.getText().toString(), et_phone.getText().toString());
			et_rename.setText("");
			et_phone.setText("");
		}
		return canGoOn;
	}
	private boolean save(){
		boolean isSucc=false;
		// Both fields empty and no tiles: rejected as a missing number.
		if (adapter.getCount() == 0&&StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString()) 
				&& StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())) {
			isSucc = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_empty), Toast.LENGTH_SHORT).show();
		}else if(adapter.getCount()>0&&StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString()) 
				&& StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())){
			isSucc =true;
		}
		else if 

		(StringSplitterUtil.isNullOrEmpty(et_phone.getText().toString())) {
			isSucc = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_num_empty), Toast.LENGTH_SHORT).show();
		}else if (StringSplitterUtil.isNullOrEmpty(et_rename.getText().toString())) {
			isSucc = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_empty), Toast.LENGTH_SHORT).show();
		}else if (et_rename.getText().toString().length() < 2) {
			isSucc = false;
			Toast.makeText(_Context, _Context.getString(R.string.m_fast_call_edit_name_lenth), Toast.LENGTH_SHORT).show();
		}else {
			// Here the result follows addPhoneNum, so a duplicate or a seventh entry makes save
			// fail, though the fields are still cleared.
			isSucc = addPhoneNum(et_rename.getText().toString(), et_phone.getText().toString());
			et_rename.setText("");
			et_phone.setText("");
		}
		return isSucc;
	}
	/**
	 * Each entry carries its own select flag, so the selection and its delete button survive view
	 * recycling.
	 */
	class GVAdapter extends BaseAdapter{

		private List<GVItem> datas = new ArrayList<GVItem>();
		private Context _Context;
		private LayoutInflater _inflater;
		
		public GVAdapter(Context context) {
			this._Context = context;
			_inflater = LayoutInflater.from(context);
		}
		public ArrayList<GVItem> getDatas(){
			return (ArrayList) datas;
		}
		public void addItem(GVItem item){
			datas.add(item);
		}
		public void removeAll(){
			while (datas.size()>0) {
			datas.remove(datas.size()-1);	
			}
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public GVItem getItem(int arg0) {
			return datas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled through the ViewHolder tag, so background and delete visibility
			// are set on every bind, not only on inflation.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView  = _inflater.inflate(R.layout.item_dialog_contact_gv, null);
				viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_dialog_add_contact_item);
				viewHolder.ib_delete = (ImageButton)convertView.findViewById(R.id.ib_dialog_add_contact_delete);
				viewHolder.linearLayout =(LinearLayout) convertView.findViewById(R.id.l_dialog_add_contact);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			if (datas.get(position).select) {
				viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_add_phone_contact_item_select);
				viewHolder.ib_delete.setVisibility(View.VISIBLE);
			}else {
				viewHolder.linearLayout.setBackgroundResource(R.drawable.bg_add_phone_contact_item);
				viewHolder.ib_delete.setVisibility(View.GONE);
			}
			viewHolder.tv_content.setText(datas.get(position).name+" "+datas.get(position).phoneNum);
			// Listeners are reattached on each bind so the captured position matches the row now
			// shown.
			viewHolder.tv_content.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					boolean temp = datas.get(position).select;
					datas.get(position).select = !temp;
					GVAdapter.this.notifyDataSetChanged();
				}});
			viewHolder.ib_delete.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The stored record is deleted before the list entry is removed, since
					// doDelete needs the item's id; the height is then recomputed so the grid can
					// lose a row.
					doDelete(datas.get(position));
					datas.remove(position);
					if (datas.size() == 0) {
						linearLayout.setVisibility(View.GONE);
					}
					GVAdapter.this.notifyDataSetChanged();
					setGridViewHeight();
				}
			});
			return convertView;
		}
		class ViewHolder{
			public  TextView tv_content;
			public ImageButton ib_delete;
			public LinearLayout linearLayout;
		}
		
	}

/**
 * id -1 marks an entry not loaded from storage; select decides whether its delete button shows.
 */
public  class GVItem {
	public String name;
	public String phoneNum;
	public int id = -1;
	public boolean select = false;
}
public interface IMdContactListener{
	public void onContactOpen();
	public void onContactSave(boolean auto2Gesture,boolean fromItemClick,ArrayList<GVItem> datas);
	public void onContactGoon(boolean auto2Gesture,boolean fromItemClick,ArrayList<GVItem> datas);
	public void onContactHistory();
}

/**
 * Every 200 ms it logs whether the input method is active for either field and, unless paused or
 * without a handler, sends message 1. The loop has no exit; an interrupt only prints its stack
 * trace.
 */
public class InputListenerThread extends Thread{
	private boolean isPause;
	 Handler mHandler;
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	public void pause() 
	{
		isPause = true;
	}
	public void onResume() 
	{
		isPause = false;
	}
	@Override
	public void run() {
		while(true){
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.v("contact", "2"+imm.isActive(et_phone)+"|"+imm.isActive(et_rename));
		if(!isPause&&mHandler!=null)
		mHandler.sendEmptyMessage(1);
		
	}
	}
	}
public Handler mHandler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			
			break;
		}
	}
};
}
