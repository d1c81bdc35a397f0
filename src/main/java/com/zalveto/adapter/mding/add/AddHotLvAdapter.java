/*
 * Feeds a list of HotAppInfo entries to rows that show the app's name, rank, download count, size,
 * description and an action button whose look depends on the entry's state. Icons come from
 * downLoadImg, which reuses a cached file under ImageUtil.NET_IMAGES or queues a download with
 * ImageLoaderManage; the embedded handler receives each finished image, stores its local URI on
 * every entry with that URL and redraws. Button taps are not handled here but posted as messages
 * to the activity's LvHandler with the row position, so the activity owns the install, progress
 * and open logic.
 */
package com.zalveto.adapter.mding.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.vo.mding.add.HotAppInfo;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddHot;
import com.zalveto.net.BitmapInfo;
import com.zalveto.net.ImageLoader;
import com.zalveto.net.ImageLoaderManage;
import com.zalveto.utils.ImageUtil;
import com.zalveto.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddHotLvAdapter extends BaseAdapter{

	private List<HotAppInfo> list = new ArrayList<HotAppInfo>();
	private LayoutInflater inflater;
	private Context _Context;
	private ActivityAddHot.LvHandler _lvHandler;
	/**
	 * Set by downLoadImg; while it is false the handler ignores finished images but still redraws.
	 */
	private boolean isDownload = false;


	public AddHotLvAdapter(Context context, ActivityAddHot.LvHandler lvHandler){
		inflater=LayoutInflater.from(context);
		_Context = context;
		_lvHandler = lvHandler;
	}
	/**
	 * None of the list mutators redraw, so callers follow them with notifyDataSetChanged.
	 */
	public void addItem(HotAppInfo hotAppInfo){
		list.add(hotAppInfo);
	}
	public void setDatas(List<HotAppInfo> data){
		// Keeps the caller's list itself rather than a copy, so later addItem calls also change
		// the caller's list.
		list = data;
	}
	public void addAllDatas(List<HotAppInfo> data){
		list.addAll(data);
	}
	public List<HotAppInfo> getDatas(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HotAppInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Acts only when passed true. For each entry a decodable cached file wins; otherwise a
	 * download is queued once, guarded by imageUri and isUserPicLoading so that repeated calls do
	 * not queue the same entry twice.
	 */
	public void downLoadImg(boolean isDownload){
		this.isDownload = isDownload;
		if(isDownload){
			for(int i = 0 ; i < list.size();i++){
				String url = list.get(i).pictureUrl;
				// The file name is the text after the last slash, so a URL ending in
				// /icons/a12.png maps to NET_IMAGES/a12.png; a URL with no slash is used whole,
				// since lastIndexOf gives -1 and the substring starts at 0.
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				String fullFileName = ImageUtil.NET_IMAGES + File.separator + fileName;
				Bitmap bm = ImageUtil.getBitmapFile(fullFileName);
				if(bm != null){
					list.get(i).imageUri = Uri.fromFile(new File(fullFileName));
				}else if(list.get(i).imageUri == null && !list.get(i).isUserPicLoading){//没下载过
					ImageLoader info = new ImageLoader();
					info.url = list.get(i).pictureUrl;
					info.locatePath = "";
					info.imgHandler = handler;
					// sort must hold a decimal integer, because a NumberFormatException here is
					// not caught and ends the whole call.
					info.id = Integer.parseInt(list.get(i).sort);
					info.which = list.get(i).id;
					// The request asks for a 64 dp square, converted to pixels for the current
					// screen.
					info.width = Util.dip2px(_Context, 64);
					info.height = Util.dip2px(_Context, 64);
					ImageLoaderManage.getInstance().addTask(info);
					// Marked before any result arrives, so a second call during the download skips
					// this entry.
					list.get(i).isUserPicLoading = true;
				}
			}
		}
	}
	/**
	 * Built with the no-argument Handler constructor, it binds to the Looper of the thread that
	 * creates the adapter, so the adapter must be created on a thread with a Looper, such as the
	 * UI thread, and results are handled there.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(isDownload){
					BitmapInfo info = (BitmapInfo) msg.obj;
					// Matching by URL updates every entry that shares the finished image, not only
					// the one that queued it.
					for(int i = 0 ; i < list.size(); i++){
						if(list.get(i).pictureUrl != null && list.get(i).pictureUrl.equals(info.url)){
							list.get(i).isUserPicLoading = false;
							list.get(i).imageUri = info.localUri;
						}
					}
				}
				notifyDataSetChanged();
				break;
			}
		};
	};
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null) {
			viewHolder = new ViewHolder();
			convertView =inflater.inflate(R.layout.item_activity_add_hot_lv,null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_activity_add_hot_lvitem_icon);
			viewHolder.tv_sort = (TextView) convertView.findViewById(R.id.tv_activity_add_hot_lvitem_count);
			viewHolder.tv_appname = (TextView) convertView.findViewById(R.id.tv_activity_add_hot_lvitem_appname);
			viewHolder.tv_downtime = (TextView) convertView.findViewById(R.id.tv_activity_add_hot_lvitem_app_download_time);
			viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_activity_add_hot_lvitem_describe);
			viewHolder.btn_hot = (Button) convertView.findViewById(R.id.btn_activity_add_hot_lvitem);
			viewHolder.iv_up = (ImageView) convertView.findViewById(R.id.tv_activity_add_hot_lvitem_isUp);
			viewHolder.pd = (ProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_appname.setText(list.get(position).shopName);
		// The label joins the download count and the size in MB with two string resources, putting
		// five spaces before the size.
		String temp = _Context.getString(R.string.m_add_hot_lv_download) + list.get(position).shopNumber
				+ _Context.getString(R.string.m_add_hot_lv_ci) +"     "+list.get(position).shopSize + "MB";
		viewHolder.tv_downtime.setText(temp);
		viewHolder.tv_describe.setText(list.get(position).shopRemark);
		// State 0 offers install, 1 shows the entry's download progress, and 2 offers open; any
		// other value leaves the button and progress bar as a recycled view last set them.
		if(list.get(position).state==0){
			viewHolder.btn_hot.setBackgroundResource(R.drawable.v12_config_loading_go);
			// The dimension is read in pixels and converted by Util.px2dip before it is applied in
			// sp units.
			viewHolder.btn_hot.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util.px2dip(_Context, _Context.getResources().getDimension(R.dimen.font_md_26px)));
			viewHolder.btn_hot.setTextColor(_Context.getResources().getColor(com.eading.library.R.color.white));
			viewHolder.btn_hot.setText(_Context.getString(R.string.m_add_hot_lv_install));
			viewHolder.pd.setProgress(0);
		}else if(list.get(position).state==1){
			viewHolder.btn_hot.setBackgroundResource(R.drawable.v12_config_loading_go);
			viewHolder.btn_hot.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util.px2dip(_Context, _Context.getResources().getDimension(R.dimen.font_md_20px)));
			viewHolder.btn_hot.setTextColor(_Context.getResources().getColor(com.eading.library.R.color.white));
			viewHolder.btn_hot.setText(_Context.getString(R.string.m_add_hot_lv_downloading));
			viewHolder.pd.setProgress(list.get(position).progress);
		}else if(list.get(position).state==2){
			viewHolder.btn_hot.setBackgroundResource(R.drawable.add_hot_lvitem_btn_bg);
			viewHolder.btn_hot.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util.px2dip(_Context, _Context.getResources().getDimension(R.dimen.font_md_26px)));
			viewHolder.btn_hot.setTextColor(_Context.getResources().getColor(R.color.config_tip_link));
			viewHolder.btn_hot.setText(_Context.getString(R.string.m_add_hot_lv_open));
			viewHolder.pd.setProgress(0);
		}
		// With no URI yet the row shows the layout's default icon, so a recycled row never keeps a
		// previous item's image.
		if(list.get(position).imageUri != null){
			// A loaded icon is framed by 3.33 dp of padding, while the placeholder is drawn
			// without padding.
			int padding = Util.dip2px(_Context, 3.33f);
			viewHolder.iv_icon.setPadding(padding, padding, padding, padding);
			viewHolder.iv_icon.setImageURI(list.get(position).imageUri);
		}else{
			viewHolder.iv_icon.setPadding(0, 0, 0, 0);
			viewHolder.iv_icon.setImageResource(R.drawable.add_hot_lvitem_icon_round);
		}
		viewHolder.tv_sort.setText(list.get(position).sort);
		// A new listener per bind captures this position, and the state is read at tap time, so
		// the message matches the entry's current state; only the install message carries the
		// entry itself in obj.
		viewHolder.btn_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = _lvHandler.obtainMessage();
				if(list.get(position).state==0){//去安装
					msg.what = ActivityAddHot.DOWN_LOAD;
					msg.arg1 = position;
					msg.obj = list.get(position);
				}
				else if(list.get(position).state==1){//正在下载
					msg.what = ActivityAddHot.DOWNING;
					msg.arg1 = position;
				}
				else if(list.get(position).state==2){//打开
					msg.what = ActivityAddHot.OPEN;
					msg.arg1 = position;
				}
				_lvHandler.sendMessage(msg);
			}
		});
		if(list.get(position).isUp){
			viewHolder.iv_up.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_up.setVisibility(View.GONE);
		}
		return convertView;

	}

	/**
	 * Cached child views stored as the row tag so that a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
		public ImageView iv_icon;
		public TextView tv_sort;
		public TextView tv_appname;
		public TextView tv_downtime;
		public TextView tv_describe;
		public ImageView iv_up;
		public Button btn_hot;
		public ProgressBar pd;

	}

}
