package com.zalveto.easmartpower.phone.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.vo.user.UserImageVO;
import com.zalveto.asynctask.user.UpdateUserAsynctask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ActivityCodeUtil;
import com.zalveto.commons.CameraUtil;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ImageLoad;
import com.zalveto.commons.ImageSave;
import com.zalveto.commons.PictureUtil;
import com.zalveto.commons.UploadImage;
import com.zalveto.commons.UserHeadTemplet;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.controller.user.UserController;
import com.zalveto.controller.user.UserImageController;
import com.zalveto.easmartpower.R;

/**
 * 个人资料：头像（拍照、相册、模板）、昵称、性别、邮箱的修改，以及手机号绑定入口
 */
public class PersonalPageActivity extends BaseActivity implements View.OnClickListener,
		TopBarViewHolder.OnTopButtonClickedListener {

	private ImageView headView;
	private EditText nameEdit, emailEdit;
	private RadioButton manBtn, womenBtn;
	private TextView phoneText;
	private String title, sex, email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_page);
		init();
	}

	private void init() {
		topBarHodler = new TopBarViewHolder(this);
		topBarHodler.setTitleContent(R.string.personal_page_title);
		topBarHodler.setRightImgBtnVisibility(View.GONE);
		topBarHodler.setRightTextContent(R.string.personal_page_save);
		topBarHodler.setOnTopButtonClickedListener(this);

		headView = (ImageView) findViewById(R.id.personal_head);
		nameEdit = (EditText) findViewById(R.id.personal_name);
		manBtn = (RadioButton) findViewById(R.id.personal_man);
		womenBtn = (RadioButton) findViewById(R.id.personal_women);
		emailEdit = (EditText) findViewById(R.id.personal_useremail);
		phoneText = (TextView) findViewById(R.id.personal_phone_number);
		findViewById(R.id.personal_headedit).setOnClickListener(this);
		findViewById(R.id.personal_phone_bind).setOnClickListener(this);

		nameEdit.setText(curUser.getTitle());
		// Any sex other than "女", including null, shows as man, and saveUser then writes "男".
		manBtn.setChecked(!"女".equals(curUser.getSex()));
		womenBtn.setChecked("女".equals(curUser.getSex()));
		emailEdit.setText(curUser.getEmail());
		// 先显示本地头像，再从服务器取最新的
		showHead();
		new ImageLoad(this, curUser.getSessionId(), m_handler).loadImage(curUser.getUserName(), headView, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 绑定手机号后返回时刷新
		phoneText.setText(curUser.getPhoneNumber());
	}

	/**
	 * 显示本地保存的头像：模板、SD卡上的图片或默认头像
	 */
	private void showHead() {
		// Lookup order: a template by the stored path, then an image file at that path, then the
		// bundled default. headView always gets a bitmap.
		Bitmap bm = null;
		UserImageVO imageVo = new UserImageController(this).findUserImagepath(curUser.getUserName());
		if (imageVo != null) {
			bm = UserHeadTemplet.getUserHead(imageVo.getUserImagepath(), this);
			if (bm == null) {
				bm = ImageSave.getDiskBitmap(imageVo.getUserImagepath());
			}
		}
		if (bm == null) {
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.v12_user_defaulthead);
		}
		headView.setImageBitmap(PictureUtil.getPersonalhead(bm));
	}

	private void chooseHead() {
		String[] items = { getString(R.string.personal_head_camera), getString(R.string.personal_head_album),
				getString(R.string.m_userhead_templet_title) };
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which follows the order of items: 0 camera, 1 album, anything else the template
				// page.
				if (which == 0) {
					// Without EXTRA_OUTPUT the camera returns only a thumbnail, in the extra
					// "data", which onActivityResult reads.
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CameraUtil.TAKE_PHOTO);
				} else if (which == 1) {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CameraUtil.PICK_PHOTO);
				} else {
					doStartActivityForResult(PersonalPageActivity.this, UserHeadTempletActivity.class,
							CameraUtil.TEMPLATE_PHOTO, ActivityCodeUtil.ANIM_RIGHT_LEFT);
				}
			}
		}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or empty results leave the head unchanged. The template page must return a
		// non-null Intent for showHead to run.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bm = null;
		if (requestCode == CameraUtil.TEMPLATE_PHOTO) {
			// 模板头像已由模板页上传并保存
			showHead();
		} else if (requestCode == CameraUtil.TAKE_PHOTO && data.getExtras() != null) {
			bm = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == CameraUtil.PICK_PHOTO && data.getData() != null) {
			try {
				bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bm != null) {
			// The image is scaled to 120x120 before upload. The file name is the user name plus
			// the current milliseconds, so each upload gets a new name.
			bm = CameraUtil.zoomImg(bm, 120, 120);
			UploadImage.uploadhead(bm, curUser.getUserName() + "_" + System.currentTimeMillis() + ".jpg",
					this, m_handler, curUser);
		}
	}

	private void saveUser() {
		// These fields keep the submitted values until UPDATEUSERSUCC copies them to curUser. A
		// second save before the reply overwrites them.
		title = nameEdit.getText().toString().trim();
		sex = womenBtn.isChecked() ? "女" : "男";
		email = emailEdit.getText().toString().trim();
		// Nicknames shorter than 2 characters after trimming are rejected. Email is not checked
		// here.
		if (title.length() < 2) {
			showToastMessage(R.string.tip_register_nick_length, Toast.LENGTH_SHORT);
			return;
		}
		new UpdateUserAsynctask(this, m_handler).execute(curUser.getSessionId(), title, sex, email);
	}

	@Override
	protected void initMessageHandler() {
		m_handler = new MessageHandler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				String info = data.getString("msg");
				switch (msg.what) {
				case 289:
					showProgressDialog(data);
					break;
				case ConstantInterface.UPLOADHEAD_SUCC:
					disProgressDialogWithoutToast("");
					showHead();
					break;
				case ConstantInterface.UPLOADHEAD_FAIL:
					dismissProgressDialog(getString(R.string.m_userhead_templet_modify_fail));
					break;
				case ConstantInterface.UPLOADHEAD_EXCEPTION:
					dismissProgressDialog(getString(R.string.m_userhead_templet_modify_exeption));
					break;
				case ConstantInterface.UPDATEUSERSUCC:
					// curUser and the local user record change only after the server confirms.
					curUser.setTitle(title);
					curUser.setSex(sex);
					curUser.setEmail(email);
					new UserController(PersonalPageActivity.this).updateUser(curUser);
					dismissProgressDialog(getString(R.string.personal_page_saved));
					break;
				case ConstantInterface.UPDATEUSERFAIL:
				case ConstantInterface.UPDATEUSEREXCEPTION:
				case ConstantInterface.NETWORK_ERROR:
				case ConstantInterface.GETUSERHEAD_EXCEPTION:
					dismissProgressDialog(info);
					break;
				case ConstantInterface.USER_OFFLINE:
					showLogout(info);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_headedit:
			chooseHead();
			break;
		case R.id.personal_phone_bind:
			doStartActivity(this, PhoneBindActivity.class, ActivityCodeUtil.ANIM_RIGHT_LEFT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onLeftTextBtnClicked() {
		doFinish();
		setAnim(ActivityCodeUtil.ANIM_LEFT_RIGHT);
	}

	@Override
	public void onRightImgBtnClicked() {
	}

	@Override
	public void onRightTextBtnClicked() {
		saveUser();
	}
}
