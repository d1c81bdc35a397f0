/*
 * Manages the list of fast-call entries: it loads them for the current user through
 * MRefreshFastCallListAsyncTask and shows them in a sortable DragSortListView. A long press
 * deletes an entry after a confirm dialog. A tap either dials the number directly, when the host
 * is MSuspendFastCallActivity, or opens MdFastCallEditPopup, whose contact and call-history
 * buttons start other screens whose results are fed back into the popup. Both async tasks report
 * to m_handler, which edits the shared mList in place and notifies the adapter. Dismissing the
 * popup reloads the list.
 */
package com.zalveto.easmartpower.mding.fastcall.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.eading.library.draglistview.DragSortController;
import com.eading.library.draglistview.DragSortListView;
import com.zalveto.adapter.mding.fastcall.MFastCallListApapter;
import com.zalveto.asynctask.mding.fastcall.MDeleteFastCallAsyncTask;
import com.zalveto.asynctask.mding.fastcall.MRefreshFastCallListAsyncTask;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.commons.StringSplitterUtil;
import com.zalveto.component.popwindow.MdFastCallEditPopup;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityCallHistory;
import com.zalveto.easmartpower.mding.main.fragment.BaseAppFragment;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MFastCallFragment extends BaseAppFragment {

    /**
     * Request code for the system contact picker; the call-history screen uses 1000, and
     * onActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_CONTACK = 100;
    private List<MFastDialMsgInfoVO> mList;
    protected DragSortListView mListView;
    protected MFastCallListApapter mAdapter;
    protected String mUserName;
    /**
     * One popup is built in initView and reused for every tapped entry; setCurInfo picks the entry
     * and setData later fills in a picked number and name.
     */
    private MdFastCallEditPopup popup;
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

            // List positions are one ahead of mList indexes because of the leading row; a long
            // press on that row passes -1, which deleteConfigInfo rejects with a failure toast.
            showDeleteDialog(position - 1);
            return true;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The leading row holds no entry, so a tap on it does nothing.
            if (position < 1) {
                return;
            }
            // Position 3 maps to mList index 2. Inside MSuspendFastCallActivity the number is
            // dialled at once with a CALL intent; anywhere else the entry opens in the edit popup
            // centred on this fragment's root view.
            if (mActivity.get() instanceof MSuspendFastCallActivity) {
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                        + mList.get(position - 1).getNumber()));
                startActivity(phoneIntent);
            } else {
                popup.setCurInfo(mList.get(position - 1));
                popup.showAtLocation(mContentView.get(), Gravity.CENTER, 0, 0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("fragment", "onCreate");
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.m_config_app_list_cp, container, false);
        mContentView = new WeakReference<View>(layoutView);
        initView(layoutView);
        return layoutView;
    }

    @Override
    public void onStateChanged(Message msg) {

    }

    public void onActivityInit(String userName) {
        mUserName = userName;
    }

    @Override
    protected void initMessageHandler() {
        // The handler is an inner class of the host activity, so requireNonNull throws
        // NullPointerException if the activity reference has already been cleared.
        m_handler = Objects.requireNonNull(mActivity.get()).new MessageHandler() {
            @Override
            public void handleMessage(Message msg) {

                int what = msg.what;
                Bundle data = msg.getData();
                switch (what) {
                    // Message 2 carries a "msg" text for the progress dialog before the list is
                    // redrawn; REFRESH_FASTCALL_SUCC only redraws.
                    case 2: {

                        String info = data.getString("msg");
                        mActivity.get().dismissProgressDialog(info);
                        // remove(Object) drops the first entry equal to the "item" value; if none
                        // matches the list is unchanged and only the redraw happens.
                        mList.remove(data.getSerializable("item"));
                        refreshDataComplete();
                        break;
                    }
                    case ConstantInterface.REFRESH_FASTCALL_SUCC: {
                        mList.clear();
                        // The bundle's "msg" must hold a non-null list, since addAll throws
                        // NullPointerException on null; clearing first keeps a reload from
                        // duplicating entries.
                        mList.addAll((List<MFastDialMsgInfoVO>) data.getSerializable("msg"));
                        refreshDataComplete();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    private void initData() {

        // The same list instance is handed to the adapter and refilled and pruned in place from the
        // async tasks' results; replacing it would detach the adapter.
        mList = new ArrayList<MFastDialMsgInfoVO>();
    }

    private void initView(View parentView) {
        mListView = (DragSortListView) parentView.findViewById(R.id.config_content_customPage_listView);
        mAdapter = new MFastCallListApapter(getActivity(), mList);
        DragSortController controller = new DragSortController(mListView);
        // Drags start only from the item's image view; click-removal is wired to click_remove but
        // turned off, so rows can be reordered but not removed by gesture.
        controller.setDragHandleId(R.id.config_content_listView_itemImage);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(-1);

        mListView.setFloatViewManager(controller);
        mListView.setOnTouchListener(controller);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemLongClickListener(onItemLongClickListener);
        mListView.setOnItemClickListener(onItemClickListener);
        // The popup's two buttons hand control to other screens: the contact picker returns with
        // REQUEST_CONTACK and the call-history screen with 1000, both handled in onActivityResult.
        popup = new MdFastCallEditPopup(mActivity.get(), new MdFastCallEditPopup.IMdContactListener() {

            @Override
            public void onContactOpen() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACK);
            }

            @Override
            public void onContactHistory() {
                Intent intent = new Intent(mActivity.get(), ActivityCallHistory.class);
                startActivityForResult(intent, 1000);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Any dismissal, saved or cancelled, reloads the list so edits made in the popup
                // show up.
                refreshDataStart();
            }
        });
        // Initial load; the list stays empty until the task's message arrives.
        refreshDataStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONTACK) {

            // A cancelled pick or missing data is ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {

                Uri result = data.getData();
                // The returned URI points at the picked contact; the cursor is moved to its first
                // row before the phone and display name are read from it.
                Cursor c = mActivity.get().managedQuery(result, null, null, null, null);
                c.moveToFirst();
                String phoneNum = getContactPhone(c);
                String personName = c.getString(c.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                // An empty number, whether the contact has none, none is of mobile type or the
                // lookup failed, shows a toast instead of filling the popup.
                if (StringSplitterUtil.isNullOrEmpty(phoneNum)) {

                    Toast.makeText(mActivity.get(), getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    popup.setData(phoneNum, personName);
                }
            }
        } else if (requestCode == 1000) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                // The call-history screen returns the chosen number and name as string extras.
                String phoneNum = data.getStringExtra("contact_phone");
                String personName = data.getStringExtra("contact_name");
                if (StringSplitterUtil.isNullOrEmpty(phoneNum)) {

                    Toast.makeText(mActivity.get(), getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT)
                            .show();
                } else {

                    popup.setData(phoneNum, personName);
                }
            }
        }
    }

    /**
     * Returns the contact's mobile number or an empty string. HAS_PHONE_NUMBER gates a second
     * query on the phone table for rows with this contact ID; every row is visited and each
     * mobile-type number overwrites the result, so the last mobile row wins. For rows home, mobile
     * A, mobile B the result is B; for home only it is empty.
     */
    private String getContactPhone(Cursor cursor) {

        String phoneResult = "";
        try {
            int phoneColumn = cursor.getColumnIndex(PhoneLookup.HAS_PHONE_NUMBER);
            int phoneNum = cursor.getInt(phoneColumn);
            if (phoneNum > 0) {
                // 获得联系人的ID号
                int idColumn = cursor.getColumnIndex(PhoneLookup._ID);
                String contactId = cursor.getString(idColumn);
                // 获得联系人电话的cursor
                Cursor phones = mActivity
                        .get()
                        .getContentResolver()
                        .query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
                                new String[]{contactId}, null);
                if (phones.moveToFirst()) {
                    while (!phones.isAfterLast()) {
                        int index = phones.getColumnIndex(Phone.NUMBER);
                        int typeindex = phones.getColumnIndex(Phone.TYPE);
                        int phone_type = phones.getInt(typeindex);
                        String phoneNumber = phones.getString(index);
                        switch (phone_type) {
                            case Phone.TYPE_MOBILE:
                                phoneResult = phoneNumber;
                                break;
                        }
                        phones.moveToNext();
                    }
                    if (!phones.isClosed()) {
                        phones.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup shows the no-phone toast and returns whatever was
            // found before it, often the empty string.
            Toast.makeText(mActivity.get(), getResources().getString(R.string.power_no_phone), Toast.LENGTH_SHORT).show();
        }
        return phoneResult;
    }

    private void refreshDataStart() {
        // The task fills a list of its own; completion arrives as REFRESH_FASTCALL_SUCC in initMessageHandler,
        // which refills the live list.
        MRefreshFastCallListAsyncTask task = new MRefreshFastCallListAsyncTask(mActivity.get(), m_handler, MConfigType.FASTCALL_TYPE);
        // The user name passed to the task is read from the app's current user on every refresh.
        task.execute(eaApp.getCurUser().getUserName());
    }

    private void refreshDataComplete() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Valid indexes are 0 to size-1: with three entries, 3 or -1 show the delete-failure toast. A
     * valid entry is handed, with the live list and m_handler, to MDeleteFastCallAsyncTask.
     */
    public void deleteConfigInfo(int position) {
        if (position < mList.size() && position >= 0) {
            MDeleteFastCallAsyncTask task = new MDeleteFastCallAsyncTask(mActivity.get(), m_handler, mList,
                    mList.get(position));
            task.execute();
        } else {
            mActivity.get().showToastMessage(R.string.devicelist_toast_deleteFail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls deleteConfigInfo, with
     * the already shifted mList index, and the negative button just closes the dialog.
     */
    private void showDeleteDialog(final int position) {
        // 对话框构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity.get());
        // 设置标题
        builder.setTitle(R.string.devicelist_dialog_point);
        // 设置描述信息
        builder.setMessage(R.string.devicelist_dialog_delete);
        // 确定-按钮
        builder.setPositiveButton(R.string.devicelist_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteConfigInfo(position);
            }
        });

        // 取消-按钮
        builder.setNegativeButton(R.string.devicelist_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
