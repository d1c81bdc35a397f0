/*
 * Lists the apps installed on the device and lets the user place one on the main screen or remove
 * it, storing the choice as an MConfigInfoVO through MAppDataController. GetLoclAppInfoTask loads
 * the installed apps and reports through m_handler, and initLV then attaches any saved config to
 * the matching rows. Row actions arrive in ListHandler with the action in arg1 and the row
 * position in arg2. The inherited requestFlag and requestId decide the mode: with requestFlag 2 a
 * pick fills one existing slot and closes the screen; otherwise a new entry is added and the
 * screen stays open. onSaveData caches the list in the application object, and onCreate reuses it.
 */
package com.zalveto.easmartpower.mding.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.mding.add.LocalAppInfo;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.zalveto.adapter.mding.add.AddLocalAdapter;
import com.zalveto.asynctask.mding.add.GetLoclAppInfoTask;
import com.zalveto.asynctask.mding.add.SaveGestureTask;
import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.ResourcesUtil;
import com.zalveto.component.TopBarViewHolder;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;

import java.util.ArrayList;

public class ActivityAddLocal extends BaseActivityAdd implements TopBarViewHolder.OnTopButtonClickedListener,AdapterView.OnItemClickListener {


    private TopBarViewHolder topBar;

    private ListView lv_local;
    private AddLocalAdapter addLocalAdapter;


    private ListHandler lv_handler;


    private MAppDataController appDataController;

    /**
     * Action codes carried in arg1 of ListHandler messages, not in what.
     */
    public static final int ADD2MAIN =1;
    public static final int ADDACTION =2;
    public static final int DELETE_FROM_MAIN = 3;

    public class ListHandler extends Handler{
        @Override
        public void dispatchMessage(Message msg) {
            if(msg.arg1==ADD2MAIN) {
                // When showLimitInfo(0) returns true, nothing is added.
                if (showLimitInfo(0)) {

                } else {
                    int pos = msg.arg2;
                    add2Main(pos);

                    addLocalAdapter.notifyDataSetChanged();
                }
            }else if (msg.arg1==ADDACTION){
                int pos = msg.arg2;
                // obj is a Boolean that is stored in hasAdded2main. onActivityResult reads it on
                // RESULT_CANCELED to decide whether to delete the saved config.
                hasAdded2main=(Boolean)msg.obj;

                MAppDataController appDataController=new MAppDataController(ActivityAddLocal.this);

                MConfigInfoVO data=appDataController.queryLocalAppConfigInfos( eaApp.getCurUser().getUserName(), addLocalAdapter.getItem(pos).packageName);
                if (showLimitInfo(0,data)){

                }else{
                    // A saved config with a gesture above 0 is left as it is. Otherwise the app is
                    // added to the main screen.
                    if (data!=null && data.getGesture()>0){

                    }else {
                        add2Main(pos);
                        data=appDataController.queryLocalAppConfigInfos( eaApp.getCurUser().getUserName(), addLocalAdapter.getItem(pos).packageName);
                    }
                }

            }else if (msg.arg1 == DELETE_FROM_MAIN) {
                int pos = msg.arg2;
                MAppDataController appDataController=new MAppDataController(ActivityAddLocal.this);
                MConfigInfoVO deleteInfo=addLocalAdapter.getItem(pos).mConfigInfoVO;
                // Entries with gesture 1, 2 or 100 are slots, so they are blanked in place: fields
                // emptied, image "emptyImg", default type and the add-function title. Any other
                // entry is deleted from storage, and its row is cleared only if the delete
                // succeeds.
                if (deleteInfo.getGesture() == 1 || deleteInfo.getGesture() == 2 || deleteInfo.getGesture() == 100) {
                    deleteInfo.setDeviceMac("");
                    deleteInfo.setFunctionName("");
                    deleteInfo.setImage("emptyImg");
                    deleteInfo.setPackageName("");
                    deleteInfo.setTitle(ResourcesUtil.getString(ActivityAddLocal.this, R.string.m_add_function));
                    deleteInfo.setType(MConfigType.DEFAULT_TYPE);
                    deleteInfo.setVersion("");
                    appDataController.updateConfigInfo(deleteInfo);
                    addLocalAdapter.getItem(pos).mConfigInfoVO=null;
                    addLocalAdapter.notifyDataSetChanged();
                } else {
                    if (appDataController.deleteAppInfo(addLocalAdapter.getItem(pos).mConfigInfoVO)) {
                        addLocalAdapter.getItem(pos).mConfigInfoVO=null;
                        addLocalAdapter.notifyDataSetChanged();
                    }
                }

                // When the screen was opened to fill one slot, a removal also returns RESULT_OK
                // and closes the screen.
                if (requestFlag==2){
                    ActivityAddLocal.this.setResult(RESULT_OK);
                    ActivityAddLocal.this.doFinish();
                }

            }
        }
    }

    /**
     * Written from an ADDACTION message and read in onActivityResult; it starts as false.
     */
    private boolean hasAdded2main=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_local);
        index=ADD_LOCAL;

        lv_handler=new ListHandler();
        initView();

        appDataController=new MAppDataController(this);

        // Uses the cached list when it has rows; only an empty cache scans the device again.
        if (eaApp.getmLocalAppInfos().size()>0){
            addLocalAdapter.addAllItems(eaApp.getmLocalAppInfos());
            addLocalAdapter.notifyDataSetChanged();
        }else{
            CheckLocalApp();
        }

    }

    /**翻页保存数据*/
    @Override
    protected void onSaveData() {
        // Copies the adapter's rows into the app-wide list, which onCreate reuses on the next
        // visit.
        eaApp.getmLocalAppInfos().clear();
        eaApp.getmLocalAppInfos().addAll(addLocalAdapter.getDatas());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is treated as the row position. On RESULT_CANCELED, if the app was not on
        // the main screen beforehand, any config saved for it in the meantime is deleted, so
        // cancelling leaves no entry behind.
        if (resultCode==RESULT_OK){
            try {
                refreshLV(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (resultCode==RESULT_CANCELED){
            refreshLV(data);
            if (!hasAdded2main){
                MConfigInfoVO data1=appDataController.queryLocalAppConfigInfos( eaApp.getCurUser().getUserName(), addLocalAdapter.getItem(requestCode).packageName);
                if (data1!=null){
                    MAppDataController appDataController=new MAppDataController(ActivityAddLocal.this);
                    if (appDataController.deleteAppInfo(data1)){
                        addLocalAdapter.getItem(requestCode).mConfigInfoVO=null;
                    }
                }
            }
        }
        // The list is redrawn whatever the result code.
        addLocalAdapter.notifyDataSetChanged();
    }

    private void initView(){
        addContentView(float_menu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar=new TopBarViewHolder(this);
        topBar.setLeftTextContent(R.string.back);
        topBar.setRightBtnVisibility(View.GONE);
        topBar.setTitleContent(R.string.add_local_title);
        topBar.setOnTopButtonClickedListener(this);
        lv_local=(ListView)findViewById(R.id.lv_activity_add_local);
        addLocalAdapter=new AddLocalAdapter(this,lv_handler);
        lv_local.setAdapter(addLocalAdapter);
        lv_local.setOnItemClickListener(this);
    }


    private void refreshLV(Intent data) {

    }

    void CheckLocalApp(){
        GetLoclAppInfoTask getLoclAppInfoTask=new GetLoclAppInfoTask(this,m_handler);
        getLoclAppInfoTask.execute();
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
                        showProgressDialog(data);
                        break;
                    case ConstantInterface.LOCAL_APP:
                        dismissProgressDialog(null);
                        // The LOCAL_APP message carries an ArrayList of LocalAppInfo under the key
                        // "msg".
                        initLV((ArrayList<LocalAppInfo>) data.getSerializable("msg"));
                        break;
                }
            }
        };
    }

    private void initLV(ArrayList<LocalAppInfo> app){
        // Matches each saved config to an installed app by package name, which costs configs ×
        // apps comparisons; for example, 5 configs and 40 apps make 200. A config whose package is
        // not installed matches nothing, and if two configs share a package, the later one wins.
        ArrayList<MConfigInfoVO> m_apps=(ArrayList<MConfigInfoVO>)appDataController.queryLocalAppConfigInfos( eaApp.getCurUser().getUserName());
        for (MConfigInfoVO configInfoVO:m_apps){
            for(LocalAppInfo localAppInfo:app){
                if (configInfoVO.getPackageName().equals(localAppInfo.packageName)){
                    localAppInfo.mConfigInfoVO=configInfoVO;
                }
            }
        }
        addLocalAdapter.addItems(app);
        addLocalAdapter.notifyDataSetChanged();

        // Called after the rows are in the adapter.
        showHelpView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRightTextBtnClicked() {

    }

    private void add2Main(int pos) {
        MAppDataController appDataController=new MAppDataController(this);
        MConfigInfoVO configInfoVO=new MConfigInfoVO();
        // Slot mode: the config for requestId is loaded (or a new one is made if there is none),
        // overwritten with the row's image, title, package, user, type and version, and saved with
        // updateConfigInfo. The row is marked added only if the save succeeds, but the screen
        // returns RESULT_OK and closes in either case.
        if (requestFlag==2) {
            configInfoVO= appDataController.queryMAppConfigInfo(requestId);
            if (configInfoVO==null){
                configInfoVO=new MConfigInfoVO();
            }
            configInfoVO.setImage(addLocalAdapter.getItem(pos).imagePath);
            configInfoVO.setTitle(addLocalAdapter.getItem(pos).title);
            configInfoVO.setPackageName(addLocalAdapter.getItem(pos).packageName);
            configInfoVO.setUserName(eaApp.getCurUser().getUserName());
            configInfoVO.setType(MConfigType.LOCALAPP_TYPE);
            configInfoVO.setVersion(addLocalAdapter.getItem(pos).version);
            if (appDataController.updateConfigInfo(configInfoVO)) {
                addLocalAdapter.getItem(pos).mConfigInfoVO=configInfoVO;
                addLocalAdapter.getItem(pos).state=true;
            }
            setResult(RESULT_OK);
            doFinish();
        }else {
            // List mode: a new config is built and saved with insertOrUpdateLocalAppInfo, and the
            // screen stays open.
            configInfoVO =new MConfigInfoVO();
            configInfoVO.setImage(addLocalAdapter.getItem(pos).imagePath);
            configInfoVO.setTitle(addLocalAdapter.getItem(pos).title);
            configInfoVO.setPackageName(addLocalAdapter.getItem(pos).packageName);
            configInfoVO.setUserName(eaApp.getCurUser().getUserName());
            configInfoVO.setType(MConfigType.LOCALAPP_TYPE);
            configInfoVO.setVersion(addLocalAdapter.getItem(pos).version);
            if (appDataController.insertOrUpdateLocalAppInfo(configInfoVO)) {
                addLocalAdapter.getItem(pos).mConfigInfoVO=configInfoVO;
                addLocalAdapter.getItem(pos).state=true;
            }
        }
        // Runs in both modes, including after doFinish in slot mode. The gesture is appended to an
        // empty string so it is passed as text with the other string arguments.
        SaveGestureTask task = new SaveGestureTask(this, null);
        task.execute(eaApp.getCurUser().getSessionId(), addLocalAdapter.getItem(pos).title, addLocalAdapter.getItem(pos).packageName, addLocalAdapter.getItem(pos).version, configInfoVO.getGesture() + "");
    }
}
