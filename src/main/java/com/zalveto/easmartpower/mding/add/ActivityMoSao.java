/*
 * A camera QR scanner screen. onCreate checks that a camera can be opened and releases it again,
 * then sets up CameraManager, the result popup and the top bar. The camera starts only once the
 * preview surface exists: onResume opens it at once if hasSurface is set, or else waits for
 * surfaceCreated. onPause stops MoSaoHandler and closes the driver. handleDecode receives each
 * result and shows either an activation dialog or EAZxingPopup, then pauses scanning. Closing the
 * popup goes through rescan back to onResume. hasSurface, handler and lastTipsY carry state across
 * these calls.
 */
package com.zalveto.easmartpower.mding.add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.component.popwindow.EAZxingPopup;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.zxing.client.android.InactivityTimer;
import com.zalveto.easmartpower.mding.add.zxing.client.android.MoSaoHandler;
import com.zalveto.easmartpower.mding.add.zxing.client.android.ViewfinderView;
import com.zalveto.easmartpower.mding.add.zxing.client.android.camera.CameraManager;
import com.zalveto.utils.SharedPre;
import com.zalveto.utils.Util;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * 功 能：扫一扫二维码
 *
 */
public final class ActivityMoSao extends BaseActivityAdd implements SurfaceHolder.Callback,EAZxingPopup.IZxingListener,TopBarViewHolder.OnTopButtonClickedListener{

	private static final String TAG = ActivityMoSao.class.getSimpleName();

	private EAZxingPopup eaZxingPopup;
	private TopBarViewHolder topBar;
	private static final Set<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = new HashSet<ResultMetadataType>(
			5);

	static {
		DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ISSUE_NUMBER);
		DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.SUGGESTED_PRICE);
		DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.ERROR_CORRECTION_LEVEL);
		DISPLAYABLE_METADATA_TYPES.add(ResultMetadataType.POSSIBLE_COUNTRY);
	}

	private Result lastResult; //上一次解析结果
	private boolean hasSurface; //预览Surface是否已创建
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	
	private DialogInterface.OnKeyListener onkeyListener; //返回按键监听
	private TextView tips;
	/**
	 * The y offset of the tips text, cached the first time the framing rect is known; -1 means not
	 * computed yet.
	 */
	private int lastTipsY = -1;

	/**
	 * True when the Intent carries no SHOW_BUTTON_MENU extra.
	 */
	private boolean showButtonMenu = true;
	public static final String SHOW_BUTTON_MENU = "show_button_menu"; //是否显示菜单

	/**
	 * Null while paused or before the camera opens; initCamera creates it, so getHandler can
	 * return null.
	 */
	private MoSaoHandler handler;
	private ViewfinderView viewfinderView;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mosao);
		// Opens the camera once only to test that one is there. Camera.open throws if the camera
		// is busy and returns null if there is no back-facing camera; both cases show a toast and
		// finish. Otherwise the camera is released at once so CameraManager can open it later.
		Camera myCamera = null;
		try {
			myCamera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (myCamera == null) {
			showToastMessage(R.string.common_network_cameraError, 0);
			doFinish();
		} else
			myCamera.release();
		showButtonMenu = getIntent().getBooleanExtra(SHOW_BUTTON_MENU, true);
		// 初始化 CameraManager,用于打开相机，关闭相机
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.zxing_viewfinder_view);
		handler = null;
		lastResult = null;
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this); //设置定时器

		// 点击Back键时重新开始预览
		onkeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (handler != null) {
						// Consumes Back and posts restart_preview to the handler, so preview
						// restarts instead of the default key handling.
						handler.sendEmptyMessage(R.id.restart_preview);
					}
					return true;
				}
				return false;
			};
		};
		
		tips = (TextView) findViewById(R.id.zxing_scan_tips_tv);
		// The tip text depends on whether the button menu is shown.
		if(showButtonMenu){
			tips.setText(R.string.str_scan_mosao_tips);
		}else{
			tips.setText(R.string.str_scan_more_tips);
		}
		
		index = ADD_MOHE;
		initView();
	}
	
	private void initView(){
		mContentView = (RelativeLayout) findViewById(R.id.r_acitvity_add_mohe_main);
		eaZxingPopup = new EAZxingPopup(ActivityMoSao.this, ActivityMoSao.this);
		// However the popup closes, rescan runs and restarts the camera that handleDecode paused.
		eaZxingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				rescan();
			}
		});
		
		topBar = new TopBarViewHolder(this);
		topBar.setLeftTextContent(R.string.back);
		
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setLeftBtnVisibility(View.GONE);
		// The title depends on the flag SharedPre.getMohe returns.
		if(SharedPre.getMohe(this))topBar.setTitleContent(R.string.add_mohe_title);
		else topBar.setTitleContent(R.string.add_mosao_title);
		
		// The float_menu view is added only when the menu is shown; otherwise the left image
		// button is made visible instead.
		if(showButtonMenu) addContentView(float_menu,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		else topBar.setLeftImgBtnVisibility(View.VISIBLE);
		
		// The top bar sends its clicks to this anonymous listener, not to the activity's own
		// callbacks further down.
		topBar.setOnTopButtonClickedListener(new TopBarViewHolder.OnTopButtonClickedListener() {
			
			@Override
			public void onRightTextBtnClicked() {
				
			}
			
			@Override
			public void onRightImgBtnClicked() {
				
			}
			
			@Override
			public void onLeftTextBtnClicked() {
				doFinish();
			}
			
			@Override
			public void onLeftImgBtnClicked() {
				doFinish();
				// Runs after doFinish so this screen's exit uses the transition chosen by
				// setAnim(0).
				setAnim(0);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if(eaZxingPopup!=null)eaZxingPopup.dismiss();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.zxing_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder, surfaceView);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Camera preview on early Android versions needs push buffers; later versions ignore
			// this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These two fields are set only here, to null, so MoSaoHandler always receives null for
		// both.
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is stopped before the camera driver closes. It is cleared so the next
		// initCamera builds a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		// Shuts down the inactivity timer before the base class tears down the activity.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Dismisses the scan result popup if it is showing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key closes a visible popup, and the key is still passed on to the base handling.
		if(eaZxingPopup!=null && eaZxingPopup.isShowing()) eaZxingPopup.dismiss();
		return super.onKeyDown(keyCode, event);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened only on the first surfaceCreated after the surface was lost;
		// surfaceDestroyed resets hasSurface.
		if (!hasSurface) {
			hasSurface = true;
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.zxing_preview_view);
			initCamera(holder, surfaceView);
		}
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay();
		CameraManager cm = CameraManager.get();
		Rect rect = cm.getFramingRect();
		// The tips sit below the framing rect. E.g. if Util.dip2px(this, 20) returns 40 and
		// rect.bottom is 800, tipsY is 840 and is cached. With no rect the tips use only the 40
		// offset, and nothing is cached, so the next call tries again.
		int tipsY =  Util.dip2px(this, 20);
		if(lastTipsY>=0) tipsY = lastTipsY;
		else if(rect != null){
			tipsY += rect.bottom;
			lastTipsY = tipsY;
		}
		RelativeLayout.LayoutParams tipslp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipslp.setMargins(Util.dip2px(this, 20), tipsY, Util.dip2px(this, 20), 0);
		tips.setLayoutParams(tipslp);
		tips.setVisibility(View.VISIBLE);
		
		int btnsY =  Util.dip2px(this, 20);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CameraManager.width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A null screen resolution on CameraManager is treated as a failed camera start: a toast,
		// then the screen finishes.
		if(CameraManager.screenResolution == null){
			showToastMessage(getString(R.string.m_mosao_start_camera_fail), 1);
			doFinish();
		}else{
			lp.setMargins((CameraManager.screenResolution.x-CameraManager.width)/2, btnsY+12, (CameraManager.screenResolution.x-CameraManager.width)/2, CameraManager.screenResolution.y-btnsY);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
	     super.onConfigurationChanged(newConfig);
	 }

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		hasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 *
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Resets the inactivity timer on every decode.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		// With no bitmap, handleDecodeInternally only calls onResume to restart preview.
		if (barcode == null) {
			// This is from history -- no saved barcode
			handleDecodeInternally(rawResult, null);
		} else {
			if (rawResult != null) {
				String rawResultStr = rawResult.getText();
				// The text is trimmed and lower-cased before the fixed box-address check, which
				// applies only when the button menu is shown. If the box is already active, a
				// toast is shown. Otherwise a dialog appears: confirm sets the active flag and
				// finishes, and cancel rescans.
				if(rawResultStr.trim().toLowerCase().contains("http://box.vendor.example") && showButtonMenu){
					if(preUtil.getIsActive())Toast.makeText(this, getString(R.string.m_mosao_mohe_started), Toast.LENGTH_SHORT).show();
					else{
						AlertDialog dialog = new AlertDialog.Builder(this)
						.setPositiveButton(getString(R.string.m_mosao_confirm), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								preUtil.setIsActive(true);
								finish();
							}
						}).setNegativeButton(getString(R.string.m_mosao_cancle), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								rescan();
							}
						}).setMessage(getString(R.string.m_mosao_opened)).create();
						dialog.show();
						
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								// Back closes the dialog and calls onResume directly to restart
								// scanning.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									onResume();
									return true;
								}
								return false;
							}
						});
					}
				}else{
					// Any other content goes to the popup, which checkUrl prepares before the
					// popup is shown centred over mContentView.
					eaZxingPopup.checkUrl(rawResult.getText());
					eaZxingPopup.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
				}
				// Runs for every non-null result, whatever branch ran above. It stops decoding and
				// closes the camera while the result is shown; rescan or onResume later restarts
				// it.
				onPause();
			}
		}
	}

	private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
		onResume();
	}

	/**
	 * Initialize the camera.
	 *
	 * @param surfaceHolder
	 *            the SurfaceHolder which will display the camera image.
	 */
	private void initCamera(SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
		try {
			// On an IOException or RuntimeException this returns before any handler is made, so
			// handler stays null.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
			return;
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializating camera", e);
			displayFrameworkBugMessageAndExit();
			return;
		}

		// Reuses an existing handler; after onPause has cleared it, a new one is built with the
		// current decode settings.
		if (handler == null) {
			handler = new MoSaoHandler(this, decodeFormats, characterSet);
		}
	}

	private void displayFrameworkBugMessageAndExit() {
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}


	@Override
	public void rescan() {
		eaZxingPopup.dismiss();
		onResume();
	}


	@Override
	public void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}


	@Override
	public void onLeftImgBtnClicked() {
		doFinish();
	}


	@Override
	public void onRightImgBtnClicked() {
		doFinish();
	}


	@Override
	public void onLeftTextBtnClicked() {
		Log.e("asdasdasdasdad", "asdasdasdas");
	}


	@Override
	public void onRightTextBtnClicked() {
	}
}
