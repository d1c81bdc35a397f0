/*
 * Shows the detail page of one hot app and returns the user's choice to the caller. onCreate reads
 * the app name, page URL, app id, state and package name from the launching Intent before initView
 * uses them. initView wipes the WebView cache databases and directories, loads the page with the
 * app id added as a query parameter, and labels the bottom button by state. Tapping that button
 * finishes with RESULT_OK. The top bar's left buttons just close the screen.
 */
package com.zalveto.easmartpower.mding.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;

import java.io.File;

/**
 * 热门界面详细信息展示
 *
 */
public class ActivityHotAppDetail extends BaseActivityAdd implements TopBarViewHolder.OnTopButtonClickedListener {

	private static final String APP_CACAHE_DIRNAME = "/webcache";
	public static final String HOT_APP_DETAIL = "hot_app_detail";
	private TopBarViewHolder topBar;
	private String title="",app_url="";
	private WebView wb;
	private TextView tv_down;
	private String web_url = "";
	/**
	 * Stays -1 when the Intent has no APP_STATE extra; the button handler ignores clicks while the
	 * state is negative.
	 */
	private int app_state = -1;
	private String app_id = "";
	public static final String APP_NAME = "app_name";
	public static final String APP_URL = "app_url";
	public static final String APP_ID = "app_id";
	public static final String APP_STATE = "app_state";
	public static final String APP_PackageName="app_packageName";
	public static final String BTN_ACTION = "btn_action";
	public static final String WEB_URL = "web_url";
	private String appPackageName;
	private boolean isSetUp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotapp_detail);
		
		title = getIntent().getStringExtra(APP_NAME);
		app_url = getIntent().getStringExtra(APP_URL);
		web_url = getIntent().getStringExtra(WEB_URL);
		app_state = getIntent().getIntExtra(APP_STATE, -1);
		app_id = getIntent().getStringExtra(APP_ID);
		appPackageName=getIntent().getStringExtra(APP_PackageName);
		initView();
	}
	
	private void initView(){
		topBar = new TopBarViewHolder(this);
		topBar.setLeftTextContent(R.string.back);
		topBar.setRightBtnVisibility(View.GONE);
		topBar.setTitleContent(title);
		topBar.setOnTopButtonClickedListener(this);
		
		// Runs before the WebView loads anything, so the page is not served from data left by an
		// earlier visit.
		clearWebViewCache();
		
		wb = (WebView)findViewById(R.id.wb_add_hotapp_detail);
		// Together with the cache wipe above, this makes the page come from the network on every
		// visit.
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (!StringSplitterUtil.isNullOrEmpty(web_url)) {
			wb.loadUrl(web_url+"?appId="+app_id);
		}
		
		//设置Web视图
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setBlockNetworkImage(false);
        wb.getSettings().setLoadsImagesAutomatically(true);
        
        tv_down = (TextView) findViewById(R.id.tv_add_hotapp_detail_down);
        // 0 means install, 1 downloading and 2 open; any other value keeps the label text from the
        // layout.
        if (app_state == 0) {
        	tv_down.setText(getString(R.string.m_hot_app_detail_install));
		}else if (app_state == 1) {
			tv_down.setText(getString(R.string.m_hot_app_detail_downloading));
		}else if (app_state == 2) {
			tv_down.setText(getString(R.string.m_hot_app_detail_open));
		}
        
        tv_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// For state 1 the caller still gets RESULT_OK, just with no BTN_ACTION extra.
				if (app_state >= 0) {
					if (app_state == 0) {
						it.putExtra(BTN_ACTION, true);
					}else if (app_state == 2) {
						it.putExtra(BTN_ACTION, false);
					}else if (app_state == 2) {
						if (!StringSplitterUtil.isNullOrEmpty(appPackageName)) {
						Intent intent=getPackageManager().getLaunchIntentForPackage(appPackageName); 
						startActivity(intent); 
							finish();
						}
					}
					// The caller gets BTN_ACTION true for state 0 and
					// false for state 2; for other states the intent carries no BTN_ACTION extra.
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
	}
	
	 
	/**
	 * 清除WebView缓存
	 */
	public void clearWebViewCache(){
  
        //清理Webview缓存数据库
        try {
            // Any failure here is only logged, so the directory cleanup below still runs.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
          
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME);
          
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
          
        //删除webview 缓存目录
      if(webviewCacheDir.exists()){
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if(appCacheDir.exists()){
            deleteFile(appCacheDir);
        }
    }
     
    /**
     * 递归删除 文件/文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {
          
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Reached for both files and directories; for a directory this removes it once its
            // children are gone.
            file.delete();
        }
    }
	 
     
	/**
	 * The right-hand buttons do nothing because initView hides the right button.
	 */
	@Override
	public void onLeftImgBtnClicked() {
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
