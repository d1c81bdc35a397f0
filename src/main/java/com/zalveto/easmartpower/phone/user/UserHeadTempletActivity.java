/*
 * Lets the user pick one of nine preset head images and upload that choice as their head. Taps on
 * the images keep a single selection in curSelectView. The save text reads that view's tag as the
 * image path and hands it to UploadImage.uploadhead together with m_handler. The handler then
 * reacts to the upload's outcome messages, and on success it returns the path to the caller and
 * closes. setSelectHead can preselect a head by its key before the user taps anything.
 */
package com.zalveto.easmartpower.phone.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.UploadImage;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

public class UserHeadTempletActivity extends BaseActivity implements
		View.OnClickListener, TopBarViewHolder.OnTopButtonClickedListener {

	private ImageView head_angry, head_cool, head_naughty, head_shy,
			head_lovely, head_color, head_move, head_glad, head_sad;
	private TextView savehead;

	/**
	 * Currently highlighted head image, or null before any pick; its tag supplies the path that is
	 * uploaded.
	 */
	private ImageView curSelectView;
	/**
	 * Kept in a field so the success message can return the same path that was uploaded.
	 */
	private String imagepath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headtemplet);
		init();
	}

	// 初始化界面
	public void init() {
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.m_userhead_templet_title);
		topBarHodler.setRightTextVisibility(View.GONE);
		topBarHodler.setRightBtnVisibility(View.GONE);
		topBarHodler.setRightImgBtnVisibility(View.GONE);
		topBarHodler.setOnTopButtonClickedListener(this);

		// 头像控件
		head_angry = (ImageView) findViewById(R.id.head_angry);
		head_cool = (ImageView) findViewById(R.id.head_cool);
		head_naughty = (ImageView) findViewById(R.id.head_naughty);
		head_shy = (ImageView) findViewById(R.id.head_shy);
		head_lovely = (ImageView) findViewById(R.id.head_lovely);
		head_color = (ImageView) findViewById(R.id.head_color);
		head_move = (ImageView) findViewById(R.id.head_move);
		head_glad = (ImageView) findViewById(R.id.head_glad);
		head_sad = (ImageView) findViewById(R.id.head_sad);
		// 保存按钮
		savehead = (TextView) findViewById(R.id.savehead);

		// All nine images share this listener, and onClick's default branch treats every view
		// other than savehead as a head image.
		head_angry.setOnClickListener(this);
		head_cool.setOnClickListener(this);
		head_naughty.setOnClickListener(this);
		head_shy.setOnClickListener(this);
		head_lovely.setOnClickListener(this);
		head_color.setOnClickListener(this);
		head_move.setOnClickListener(this);
		head_glad.setOnClickListener(this);
		head_sad.setOnClickListener(this);

		savehead.setOnClickListener(this);
	}

	@Override
	protected void initMessageHandler() {
		// Receives the messages posted during the upload: progress, user offline, network error,
		// success and two kinds of failure.
		m_handler = new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				String info = data.getString("msg");
				switch (msg.what) {
				case 289:
					showProgressDialog(data);
					break;
				case ConstantInterface.USER_OFFLINE:
					showLogout(info);
					break;
				case ConstantInterface.NETWORK_ERROR:
					dismissProgressDialog(getResources().getString(
							R.string.tip_network));
					break;
				// On success the uploaded path goes back under "head" with RESULT_OK, so the
				// caller learns which head was saved.
				case ConstantInterface.UPLOADHEAD_SUCC:
					Intent intent = new Intent();
					intent.putExtra("head", imagepath);
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
				case ConstantInterface.UPLOADHEAD_EXCEPTION:
					dismissProgressDialog(getString(R.string.m_userhead_templet_modify_exeption));
					break;
				case ConstantInterface.UPLOADHEAD_FAIL:
					dismissProgressDialog(getString(R.string.m_userhead_templet_modify_fail));
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.savehead:
			if (curSelectView != null) {
				// Each head image needs a tag in the layout, because a null tag would throw here.
				imagepath = curSelectView.getTag().toString();
				UploadImage.uploadhead(null, imagepath, this, m_handler, curUser);
			} else {
				showToastMessage(R.string.m_userhead_choose_empty, Toast.LENGTH_SHORT);
			}
			break;
		default:
			// The previous image is cleared first so only one stays selected; e.g. tapping cool
			// and then sad leaves only sad selected and current.
			if (curSelectView != null) {
				curSelectView.setSelected(false);
			}
			// The cast holds because only the head images and savehead are registered with this
			// listener.
			curSelectView = (ImageView) view;
			curSelectView.setSelected(true);
			break;
		}
	}

	//设置选择头像
	public void setSelectHead(String imagepath){
		if(imagepath.equals("angry")){
			head_angry.setSelected(true);
			curSelectView = head_angry;
		}else if(imagepath.equals("cool")){
			head_cool.setSelected(true);
			curSelectView = head_cool;
		}else if(imagepath.equals("naughty")){
			head_naughty.setSelected(true);
			curSelectView = head_naughty;
		}else if(imagepath.equals("shy")){
			head_shy.setSelected(true);
			curSelectView = head_shy;
		}else if(imagepath.equals("lovely")){
			head_lovely.setSelected(true);
			curSelectView = head_lovely;
		}else if(imagepath.equals("color")){
			head_color.setSelected(true);
			curSelectView = head_color;
		}else if(imagepath.equals("move")){
			head_move.setSelected(true);
			curSelectView = head_move;
		}else if(imagepath.equals("glad")){
			head_glad.setSelected(true);
			curSelectView = head_glad;
		}else if(imagepath.equals("sad")){
			head_sad.setSelected(true);
			curSelectView = head_sad;
		}
	}
	
	
	@Override
	public void onLeftImgBtnClicked() {
		// Both back buttons close without setting a result.
		finish();
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onLeftTextBtnClicked() {
		finish();
	}

	@Override
	public void onRightTextBtnClicked() {
	}
}
