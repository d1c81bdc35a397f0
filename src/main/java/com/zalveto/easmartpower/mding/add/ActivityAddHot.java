/*
 * Shows a list of hot apps fetched from the server or restored from the application-wide cache,
 * and lets the user download, install or launch each one, or open its detail screen. Server data
 * arrives in m_handler's GET_HOT_APP case, which filters the items and hands them to
 * Compare2LocalAppTask. That task's callback posts UPDATE_ADAPTER to LvHandler, which fills the
 * adapter. The adapter is given lvHandler so it can post row actions, and DownloadApkUtil reports
 * progress, success and error back through the IDownloadApkListener methods. The static
 * DownloadApkUtil.isDownloading flag is shared state that blocks a second download and skips the
 * re-check on resume.
 */
package com.zalveto.easmartpower.mding.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velneria.vo.asyncJson.mding.add.JsonHotAppItemRetInfo;
import com.velneria.vo.asyncJson.mding.add.JsonHotAppListRetInfo;
import com.velneria.vo.mding.add.HotAppInfo;
import com.zalveto.adapter.mding.add.AddHotLvAdapter;
import com.zalveto.asynctask.mding.add.Compare2LocalAppTask;
import com.zalveto.asynctask.mding.add.HotAppTask;
import com.zalveto.asynctask.mding.add.SaveInstallNumTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.easmartpower.R;
import com.zalveto.listeners.IDownloadApkListener;
import com.zalveto.utils.DownloadApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityAddHot extends BaseActivityAdd implements TopBarViewHolder.OnTopButtonClickedListener, IDownloadApkListener, Compare2LocalAppTask.ICompare2LocalAppListener {
    /**
     * Message codes for LvHandler. DOWNING and OPEN are also written into an item's state: DOWNING
     * while its download runs, OPEN after it succeeds.
     */
    public static final int DOWN_LOAD = 0;
    public static final int DOWNING = 1;
    public static final int OPEN = 2;
    public static final int UPDATE_ADAPTER = 3;
    private TopBarViewHolder topBar;

    private ListView lv_hot;
    private AddHotLvAdapter adapter;
    /**
     * The filtered server list, kept so onResume can compare it against installed apps again. It
     * stays null until the first GET_HOT_APP response, so a page restored from the cache in
     * onCreate skips that re-check.
     */
    private List<JsonHotAppItemRetInfo> _hotapps;
    private LvHandler lvHandler;

    private View mEmptyBg;
    /**
     * Set when returning from the detail screen with a download request, so the onResume that
     * follows does not start a comparison task; onResume then clears it.
     */
    private boolean FROM_DETAIL=false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen is started with the row position as request code, so requestCode names
        // the row here. A btn_action of true means download and false means open.
        if (resultCode==RESULT_OK){
            if (data!=null){
                boolean isdownload=data.getBooleanExtra("btn_action",false);
                int which=requestCode;
                if (isdownload){
                    if (which>=0){

                        //调用下载方法,请求code>=0
                        FROM_DETAIL=true;
                        // Sent through LvHandler so that a download started from the detail screen
                        // passes the same isDownloading check as one started from a row.
                        Message msg=lvHandler.obtainMessage();
                        msg.what=DOWN_LOAD;
                        msg.arg1=which;
                        msg.obj=adapter.getItem(which);
                        lvHandler.sendMessage(msg);
                    }
                }else{
                    //调用打开方法

                    if (!StringSplitterUtil.isNullOrEmpty(adapter.getItem(which).packageName)){
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, for example when it is not installed, so nothing is
                        // started then.
                        Intent intent = getPackageManager().getLaunchIntentForPackage(adapter.getItem(which).packageName);
                        if (intent != null){
                            startActivity(intent);
                        }
                    }


                }
            }
        }

    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so a Runnable posted to this handler is
     * not run; only the what codes are acted on. It is created in onCreate without a Looper, so it
     * runs on the main thread.
     */
    public class LvHandler extends Handler{
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what) {
                case UPDATE_ADAPTER:
                    // Replaces the adapter's data with the list that has been compared against
                    // installed apps, then starts loading the icons.
                    adapter.setDatas((List<HotAppInfo>)msg.obj);
                    adapter.downLoadImg(true);
                    adapter.notifyDataSetChanged();
                    break;
                case DOWN_LOAD:
                    // Only one download can run at a time. The static flag is cleared only in
                    // onDownApkSucess and onDownApkError.
                    if ( DownloadApkUtil.isDownloading) {
                        Toast.makeText(ActivityAddHot.this,
                                getString(R.string.m_add_hot_download_continue),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        HotAppInfo info = (HotAppInfo) msg.obj;
                        // arg1 is the row position and is passed to downFile. The download
                        // callbacks also use their which argument as a row index.
                        DownloadApkUtil.downFile(ActivityAddHot.this, ActivityAddHot.this,
                                info.url,msg.arg1,eaApp.getCurUser().getSessionId(),info.appId);
                        adapter.getItem(msg.arg1).state=DOWNING;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case OPEN:
                    String packageName=adapter.getItem(msg.arg1).packageName;
                    if (!StringSplitterUtil.isNullOrEmpty(packageName)){
                        Intent intent = ActivityAddHot.this.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent != null){
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hot);
        lvHandler=new LvHandler();

        initView();
        // Reuses the list that onSaveData stored in the application object, so revisiting the page
        // makes no network request. Only an empty cache calls getHotApp.
        if (eaApp.getmHotAppInfos().size()>0){
            adapter.addAllDatas(eaApp.getmHotAppInfos());
            adapter.downLoadImg(true);
            adapter.notifyDataSetChanged();
        }else{
            getHotApp(eaApp.getCurUser().getSessionId());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the comparison again so that apps installed or removed elsewhere are reflected. It
        // is skipped while a download runs or right after a download request from the detail
        // screen.
        if (_hotapps!=null && !DownloadApkUtil.isDownloading && !FROM_DETAIL){
            Compare2LocalAppTask compare2LocalAppTask=new Compare2LocalAppTask(this,this,_hotapps);
            compare2LocalAppTask.execute();
        }
        FROM_DETAIL=false;
    }

    private void initView(){
        // float_menu comes from the base class and is added over the inflated layout, full width
        // and wrapping its height.
        addContentView(float_menu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar=new TopBarViewHolder(this);
        topBar.setLeftTextContent(R.string.back);
        topBar.setRightBtnVisibility(View.GONE);
        topBar.setTitleContent(R.string.add_hot_title);
        topBar.setOnTopButtonClickedListener(this);
        adapter=new AddHotLvAdapter(this,lvHandler);
        lv_hot=(ListView)findViewById(R.id.lv_activity_add_hot);
        lv_hot.setAdapter(adapter);
        lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(ActivityAddHot.this, ActivityHotAppDetail.class);
                it.putExtra("app_name", adapter.getItem(position).shopName);
                it.putExtra("web_url", adapter.getItem(position).appurl);
                it.putExtra("app_url", adapter.getItem(position).url);
                it.putExtra("app_state", adapter.getItem(position).state);
                it.putExtra("app_id", adapter.getItem(position).appId);
                it.putExtra("app_packageName", adapter.getItem(position).packageName);
                // The row position is used as the request code, so onActivityResult can find the
                // row again. overridePendingTransition(0, 0) turns off the transition animation.
                startActivityForResult(it, position);
                ActivityAddHot.this.overridePendingTransition(0, 0);
            }
        });
        mEmptyBg = findViewById(R.id.operation_bg);
    }

    void getHotApp(String sessionId){
        // The task's results are handled by m_handler, which is built in initMessageHandler.
        final HotAppTask appTask=new HotAppTask(this,m_handler);
        appTask.execute(sessionId);
    }

    /**翻页保存数据*/
    @Override
    protected void onSaveData() {
        // Copies the adapter's current rows into the app-wide list, which onCreate reuses on the
        // next visit.
        eaApp.getmHotAppInfos().clear();
        eaApp.getmHotAppInfos().addAll(adapter.getDatas());
    }

    @Override
    protected void initMessageHandler() {
        m_handler=new BaseActivity.MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                final Bundle data=msg.getData();
                int what=msg.what;
                switch (what){
                    case ConstantInterface.PROGRESS_SHOW_NOPROGRESS:
                        showProgressDialog("");
                        break;
                    case ConstantInterface.GET_HOT_APP:
                        dismissProgressDialog(null);
                        JsonHotAppListRetInfo jsonHotAppListRetInfo=(JsonHotAppListRetInfo) data.getSerializable("msg");

                        // When isChiniese() is true, every item except appid "004" is kept.
                        // Otherwise only the first "004" item is kept, its sort is set to "0", and
                        // the loop stops. For example, appids 001, 004 and 007 give 001 and 007 in
                        // the first case, and just 004 in the second.
                        int index=0;
                        _hotapps=new ArrayList<JsonHotAppItemRetInfo>();
                        boolean isChinese=isChiniese();
                        for (JsonHotAppItemRetInfo retInfo:jsonHotAppListRetInfo.getApps()){
                            if (isChinese){
                                if (!"004".equals(retInfo.getAppid())){
                                    _hotapps.add(retInfo);
                                }
                            }else{
                                if ("004".equals(retInfo.getAppid())){
                                    retInfo.setSort(index+"");
                                    _hotapps.add(retInfo);
                                    index++;
                                    break;
                                }
                            }
                        }


                        // The filtered list is compared against installed apps before it is shown;
                        // the result arrives in ICompare2LocalAppSucess.
                        Compare2LocalAppTask compare2LocalAppTask=new Compare2LocalAppTask(ActivityAddHot.this,ActivityAddHot.this,_hotapps);
                        compare2LocalAppTask.execute();
                        mEmptyBg.setVisibility(View.GONE);
                        lv_hot.setVisibility(View.VISIBLE);
                        break;
                    case ConstantInterface.GET_HOT_APP_FAIL:
                        dismissProgressDialog(null);
                        break;
                    case ConstantInterface.NETWORK_ERROR:
                        // On a network error the empty background replaces the list.
                        mEmptyBg.setVisibility(View.VISIBLE);
                        lv_hot.setVisibility(View.GONE);
                        dismissProgressDialog(null);
                        break;
                }
            }
        };
    }

    @Override
    public void onLeftImgBtnClicked() {
        doFinish();
    }

    @Override
    public void onRightImgBtnClicked() {

    }

    @Override
    public void onLeftTextBtnClicked() {
        doFinish();

    }

    @Override
    public void onRightTextBtnClicked() {

    }

    @Override
    public void ICompare2LocalAppSucess(List<HotAppInfo> adapter_datas) {

        // Posted to LvHandler rather than changing the adapter here, so the update runs on the
        // main thread whatever thread calls this.
        Message msg=lvHandler.obtainMessage();
        msg.what=UPDATE_ADAPTER;
        msg.obj=adapter_datas;
        lvHandler.sendMessage(msg);
    }

    @Override
    public void onDownApkSucess(String apk_path, int which) {
        // Marks the row OPEN and clears the global flag before starting the package installer on
        // the APK file. FLAG_ACTIVITY_NEW_TASK is added to the installer intent.
        adapter.getItem(which).state=OPEN;
        DownloadApkUtil.isDownloading=false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.fromFile(new File(apk_path)), type);
        startActivity(intent);

        // Reports the install with the session id and the row's appId.
        SaveInstallNumTask task = new SaveInstallNumTask(this, null);
        task.execute(eaApp.getCurUser().getSessionId(), adapter.getItem(which).appId);
    }

    @Override
    public void onDownApkError() {
        DownloadApkUtil.isDownloading=false;
    }

    @Override
    public void onDownLoading(final int progress, int which) {
        // The progress is stored on the row at once, but the redraw is posted to m_handler so that
        // notifyDataSetChanged runs on that handler's thread.
        adapter.getItem(which).progress=progress;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

}
