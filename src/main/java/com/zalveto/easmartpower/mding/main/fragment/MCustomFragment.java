/*
 * Shows a list of configured function entries together with fast-dial data, in one of two modes
 * chosen by the "type" argument. Building the view wires an adapter over mDataList and
 * mFastCallList, a drag controller and the sound-mode and volume popups, then starts async loads
 * of both lists. Every async task reports back through m_handler, which refills the lists in
 * place, mirrors them into the shared lists on eaApp and notifies the adapter. Item clicks open
 * the add or edit screens, run the function through a service, or hand over to gesture setup. Long
 * clicks lead to deletion, and popup callbacks persist a state for the entry at mCurPosition.
 */
package com.zalveto.easmartpower.mding.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velneria.vo.enums.mding.MConfigType;
import com.velneria.vo.enums.mding.MdingPhoneFunc;
import com.velneria.vo.mding.config.MConfigInfoVO;
import com.velneria.vo.mding.config.MFastDialMsgInfoVO;
import com.eading.library.draglistview.DragSortController;
import com.eading.library.draglistview.DragSortListViewMding;
import com.zalveto.adapter.mding.custom.MCustomAppListApapter;
import com.zalveto.asynctask.mding.add.Res2SdTask;
import com.zalveto.asynctask.mding.fastcall.MRefreshFastCallListAsyncTask;
import com.zalveto.asynctask.mding.main.MAppListSwapItemAsyncTask;
import com.zalveto.asynctask.mding.main.MClearAppInfoAsyncTask;
import com.zalveto.asynctask.mding.main.MDeleteAppInfoAsyncTask;
import com.zalveto.asynctask.mding.main.MRefreshAppInfoAsyncTask;
import com.zalveto.commons.ConstantInterface;
import com.zalveto.component.mding.gesture.MCommonGestureViewHolder;
import com.zalveto.component.popwindow.MdPhoneModePopup;
import com.zalveto.component.popwindow.MdPhoneVolumePopup;
import com.zalveto.controller.mding.MAppDataController;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityAddLocal;
import com.zalveto.easmartpower.mding.add.ActivityAddPhone;
import com.zalveto.easmartpower.mding.add.ModingResourcesUtil;
import com.zalveto.easmartpower.mding.data.Defines;
import com.zalveto.easmartpower.mding.data.MConfigDataController;
import com.zalveto.easmartpower.mding.fastcall.MFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.fastcall.MSuspendFastCallActivity;
import com.zalveto.easmartpower.mding.suspend.main.SuspendMainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MCustomFragment extends BaseAppFragment implements
    MdPhoneVolumePopup.IMdVolumeListener, MdPhoneModePopup.IMdModeListener {

  protected DragSortListViewMding mListView;

  /**
   * Backing list for the adapter, passed to it by reference; the handler clears and refills this
   * same instance so the adapter sees new data after notifyDataSetChanged.
   */
  protected List<MConfigInfoVO> mDataList;

  protected MCustomAppListApapter mAdapter;

  /**
   * Fast-dial entries, shared with the adapter by reference in the same way as mDataList.
   */
  private List<MFastDialMsgInfoVO> mFastCallList;

  /**
   * Monitor guarding the check-and-set of isLoading in refreshLocalDataStart.
   */
  private Object loadLock = new Object();

  /**
   * Set when a list refresh starts and cleared by the handler when a result arrives as message 5,
   * or as message 2, which falls through into 5; while set, further refresh requests are ignored.
   */
  private boolean isLoading;

  /**
   * 0 or 1, read from the arguments; it selects the click behaviour, which eaApp list the handler
   * fills and the type the refresh and swap tasks work on.
   */
  protected int mType;

  /**
   * When true, long clicks are consumed without offering deletion.
   */
  protected boolean isSuspand;

  private MdPhoneModePopup mdPhoneModePopup;
  private MdPhoneVolumePopup mdPhoneVolumePopup;

  // 当前的点击位置
  private int mCurPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // getArguments() must be non-null here; a missing key falls back to type 0 and non-suspend.
    super.onCreate(savedInstanceState);
    // 获取类别和是否为悬浮窗模式
    mType = getArguments().getInt("type", 0);
    isSuspand = getArguments().getBoolean("isSuspand", false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only redraws from the lists already held; it does not start a reload, which refreshUI does.
    refreshLocalDataComplete();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View layoutView = inflater.inflate(R.layout.m_config_app_list_cp, container, false);
    // Kept so the popups can later be anchored to this view in showModelDialog and
    // showVolumnDialog.
    mContentView = new WeakReference<View>(layoutView);
    initView(layoutView);
    return layoutView;
  }

  @Override
  public void onStateChanged(Message msg) {
    // NOOP
  }

  /**
   * Has no body here, so type-1 item clicks and the first option of the choice dialogs reach this
   * empty method unless a subclass overrides it.
   */
  public void setGesture(int position) {
  }

  /**
   * 初始化控件
   *
   * @param parentView
   */
  private void initView(View parentView) {

    mListView = (DragSortListViewMding) parentView
        .findViewById(R.id.config_content_customPage_listView);
    mDataList = new ArrayList<MConfigInfoVO>();
    mFastCallList = new ArrayList<MFastDialMsgInfoVO>();
    // The adapter gets the same list instances that the handler later refills, so no new adapter
    // is needed after a load.
    mAdapter = new MCustomAppListApapter(getActivity(), mDataList, mFastCallList);
    // Suspend display is decided by the host activity's class, separately from the isSuspand
    // argument.
    mAdapter.setSuspand(mActivity.get() instanceof SuspendMainActivity);
    if (!(mActivity.get() instanceof SuspendMainActivity)) {
      mAdapter.setOnGestureContentClickListener(onGestureContentClickListener);

    }
    mAdapter.initLocalImageLoader(getActivity(), R.drawable.add_button_menu_phone_select);
    mListView.setDropListener(onDrop);
    // One controller serves as both the float view manager and the touch listener, with removal
    // and sorting switched off.
    DragSortController controller = new DragSortController(mListView);
    controller.setDragHandleId(R.id.device_tree_list_item_ImageContent);
    controller.setClickRemoveId(R.id.click_remove);
    controller.setRemoveEnabled(false);
    controller.setSortEnabled(false);
    controller.setDragInitMode(-1);
    mListView.setFloatViewManager(controller);
    mListView.setOnTouchListener(controller);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(onItemClickedListener);
    mListView.setOnItemLongClickListener(onItemLongClickListener);
    mdPhoneModePopup = new MdPhoneModePopup(mActivity.get(), this);
    // Closing either popup clears its auto-to-gesture flag so the next opening starts unset.
    mdPhoneModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (mdPhoneModePopup.isAuto2Gesture()) {
          mdPhoneModePopup.setAuto2Gesture(false);
        }
      }
    });

    mdPhoneVolumePopup = new MdPhoneVolumePopup(mActivity.get(), this);
    mdPhoneVolumePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (mdPhoneVolumePopup.isAuto2Gesture()) {
          mdPhoneVolumePopup.setAuto2Gesture(false);
        }
      }
    });
    mdPhoneVolumePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    mdPhoneVolumePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    // Resources are initialised with the host's language flag before the task below reads
    // ModingResourcesUtil.pic_id.
    ModingResourcesUtil.initResources(mActivity.get().isChiniese(), mActivity.get());
    Res2SdTask res2sdTask = new Res2SdTask(getActivity(), ModingResourcesUtil.pic_id);
    res2sdTask.execute();
    // Both loads run asynchronously; their results arrive later through m_handler.
    refreshFastCallStart();
    refreshLocalDataStart();
  }

  /**
   * 拖动的监听事件
   */
  private DragSortListViewMding.DropListener onDrop = new DragSortListViewMding.DropListener() {
    @Override
    public void drop(int from, int to) {
      // The item is read from mDataList before removeItem drops it, then reinserted at the target;
      // for example from 0 to 2 moves the first entry to third place, and the new order is
      // persisted by startSwap.
      if (from != to) {
        MConfigInfoVO item = mDataList.get(from);
        mAdapter.removeItem(from);
        mAdapter.insertItem(item, to);
        mAdapter.notifyDataSetChanged();
        startSwap();
      }
    }
  };


  private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
      // Returning true here still consumes the long press, so no click follows it.
      if (isSuspand) {
        return true;
      }
      // List positions are offset by one from mDataList (the item at position 1 is
      // mDataList.get(0)); position 0 is the leading row and position size+1 the trailing item
      // past the data, and neither has anything to delete.
      if (position > 0 && position != mDataList.size() + 1) {
        MConfigInfoVO info = mDataList.get(position - 1);
        boolean deletable = true;
        // Entries with gesture 1, 2 or 100 that are also DEFAULT_TYPE only get a tip toast; for
        // example gesture 100 with another type still gets the delete dialog.
        if ((info.getGesture() == 2 || info.getGesture() == 1 || info.getGesture() == 100) && info.getType() == MConfigType.DEFAULT_TYPE) {
          deletable = false;
        }
        if (deletable) {
          showDeleteDialog(position - 1);
        } else {
          mActivity.get().showToastMessage(R.string.m_add_function_tip,
              Toast.LENGTH_SHORT);
        }
      }
      // Consuming every long press keeps the normal item click from firing afterwards.
      return true;
    }

  };

  /**
   * Empty handler, registered on the adapter only when the host is not SuspendMainActivity.
   */
  private MCommonGestureViewHolder.OnGestureContentClickListener onGestureContentClickListener = new MCommonGestureViewHolder.OnGestureContentClickListener() {
    @Override
    public void onGestureClicked(MConfigInfoVO val, int position) {
    }
  };

  private AdapterView.OnItemClickListener onItemClickedListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
      // Converts the list position to a data index; positions past the data, such as the trailing
      // item, go to the add screen.
      mCurPosition = position - 1;
      if (mCurPosition >= mDataList.size()) {
        modifyFuction(mCurPosition);
      } else {
        try {
          // In mode 0 the suspend host runs the function directly, while the normal host opens the
          // edit screen.
          if (mType == 0) {// 智能启动功能模式
            int type = mDataList.get(position - 1).getType();
            String functionName = mDataList.get(position - 1)
                .getFunctionName();
            if (mActivity.get() instanceof SuspendMainActivity) {
              // For the fast-call function the saved dial entries are counted: none shows a tip,
              // exactly one runs the function at once, and two or more open a chooser activity
              // with request code 1.
              if (MdingPhoneFunc.fastcall.equals(functionName)) {// 悬浮窗点击快速功能
                MConfigDataController controller = new MConfigDataController(getActivity());
                List<MFastDialMsgInfoVO> dialList = controller
                    .queryFastDialInfo(eaApp.getCurUser()
                        .getUserName(), MConfigType.FASTCALL_TYPE);
                int nums = dialList.size();
                if (nums == 0) {
                  mActivity.get().showToastMessage(getString(R.string.m_custom_fragment_set_num), Toast.LENGTH_SHORT);
                } else if (nums == 1) {
                  doExecuteFunction(mDataList.get(position - 1).getId());
                } else {
                  mActivity.get().doStartActivityForResult(mActivity.get(),
                      MSuspendFastCallActivity.class, 1, "showBackground", false);
                }
              } else {
                doExecuteFunction(mDataList.get(position - 1).getId());
              }
            } else {
              modifyFuction(mCurPosition);
            }
          } else if (mType == 1) {// 智能操作功能模式
            // In mode 1, gesture setup is offered only outside the suspend host.
            if (!(mActivity.get() instanceof SuspendMainActivity)) {
              setGesture(mCurPosition);
            }
          }
        } catch (Exception e) {
          mActivity.get().showToastMessage(getString(R.string.m_custom_fragment_open_error),
              Toast.LENGTH_SHORT);
        }
      }
    }
  };

  /**
   * 监听拖动后,调用服务保存当前修改后的顺序
   */
  public void startSwap() {
    // Sends the whole list in its current order, with the user name and mode, so the stored order
    // matches what is shown.
    MAppListSwapItemAsyncTask mTask = new MAppListSwapItemAsyncTask(mDataList,
        mActivity.get(), m_handler, eaApp.getCurUser()
        .getUserName(), mType);
    mTask.execute();
  }

  public void modifyFuction(int position) {
    Intent it = new Intent(mActivity.get(), ActivityAddPhone.class);
    // An index at or past the end means adding: requestFlag 1 on the phone add screen; otherwise
    // requestFlag 2 and the entry id are left on eaApp, and local-app entries switch to the local
    // add screen.
    if (position >= mDataList.size()) {
      eaApp.requestFlag = 1;
    } else {
      eaApp.requestFlag = 2;
      MConfigInfoVO mConfig = mDataList.get(position);
      if (MConfigType.LOCALAPP_TYPE == mConfig.getType()) {
        it = new Intent(mActivity.get(), ActivityAddLocal.class);
      }
      eaApp.requestId = mConfig.getId();
    }
    // The position itself is used as the request code, so the result can be matched to the entry
    // that was tapped.
    mActivity.get().startActivityForResult(it, position);
    mActivity.get().overridePendingTransition(R.anim.in_from_down,
        R.anim.base_unmoved);
  }

  /**
   * 保存手势到成功之后的处理事件
   *
   * @param position 当前点击的位置
   * @param gesture  当前的手势
   */
  @Override
  public void setGestureComplete(int position, int gesture) {
    try {
      // position is a data index; an out-of-range index throws and is reported as a save-gesture
      // error.
      mDataList.get(position).setGesture(gesture);
      mAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      mActivity.get().showToastMessage(getString(R.string.m_custom_fragment_save_gesture_error), Toast.LENGTH_SHORT);
    }
  }


  /**
   * 保存本地和刷新本地数据回调更新UI
   */
  @Override
  protected void initMessageHandler() {
    m_handler = mActivity.get().new MessageHandler() {

      @Override
      public void handleMessage(Message msg) {
        try {
          int operationId = msg.what;
          Bundle data = msg.getData();

          switch (operationId) {
            // After a delete, the progress dialog is closed and the item removed by equality, then
            // control falls through to case 5 on purpose.
            case 2:
              String tipContent = data
                  .getString("msg");
              mActivity.get().dismissProgressDialog(tipContent);
              mDataList.remove(data.getSerializable("item"));
              // 关闭进度框后同样完成列表刷新
            case 5://刷新列表信息完成后回调
              // Only a List payload replaces the data; in the delete path "msg" is the tip string,
              // so the list keeps its contents minus the removed item.
              if (data.getSerializable("msg") instanceof List) {// 刷新的结果在主线程放入列表
                mDataList.clear();
                mDataList.addAll((List<MConfigInfoVO>) data.getSerializable("msg"));
              }
              isLoading = false;
              // Mode 0 mirrors into the config list on eaApp and any other mode into the device
              // config list, so other screens see the same entries.
              if (mType == 0) {
                eaApp.getmConfigDataList().clear();
                eaApp.getmConfigDataList().addAll(mDataList);
              } else {
                eaApp.getmDeviceConfigDataList().clear();
                eaApp.getmDeviceConfigDataList().addAll(mDataList);
              }
              refreshLocalDataComplete();
              break;
            case ConstantInterface.REFRESH_FASTCALL_SUCC://刷新快速拨号完成后回调
              mFastCallList.clear();
              // The payload is cast without a type check, so a non-list value throws and is
              // dropped by the catch below.
              mFastCallList.addAll((List<MFastDialMsgInfoVO>) data.getSerializable("msg"));
              eaApp.getmFastCallList().clear();
              eaApp.getmFastCallList().addAll(mFastCallList);
              refreshFastCallComplete();
              break;
            default:
              break;
          }

        } catch (Exception e) {// 捕捉一些异常
        }
      }
    };

  }


  /**
   * 点击集合进行删除的处理回调
   *
   * @param position
   */
  public void deleteConfigInfo(int position) {
    // Indices outside the list show a delete-failed toast; entries with gesture 1, 2 or 100 go to
    // the clear task and all others to the delete task, for example gesture 1 runs
    // MClearAppInfoAsyncTask.
    if (position < mDataList.size() && position >= 0) {
      MConfigInfoVO mInfo = mDataList.get(position);
      if (mInfo.getGesture() != 2 && mInfo.getGesture() != 1 && mInfo.getGesture() != 100) {
        MDeleteAppInfoAsyncTask mTask = new MDeleteAppInfoAsyncTask(mActivity.get(), m_handler,
            mDataList.get(position));
        mTask.execute();
      } else {
        MClearAppInfoAsyncTask mTask = new MClearAppInfoAsyncTask(mActivity.get(),
            m_handler, mDataList.get(position));
        mTask.execute();
      }
    } else {
      mActivity.get().showToastMessage(R.string.devicelist_toast_deleteFail, Toast.LENGTH_SHORT);
    }
  }

  /**
   * 与deleteConfigInfo相同的删除处理
   */
  public void clearConfigInfo(int position) {
    // Same checks and task choice as deleteConfigInfo; this is the method the delete dialog calls.
    if (position < mDataList.size() && position >= 0) {
      MConfigInfoVO mInfo = mDataList.get(position);
      if (mInfo.getGesture() != 2 && mInfo.getGesture() != 1 && mInfo.getGesture() != 100) {
        MDeleteAppInfoAsyncTask mTask = new MDeleteAppInfoAsyncTask(mActivity.get(), m_handler,
            mDataList.get(position));
        mTask.execute();
      } else {
        MClearAppInfoAsyncTask mTask = new MClearAppInfoAsyncTask(mActivity.get(),
            m_handler, mDataList.get(position));
        mTask.execute();
      }
    } else {
      mActivity.get().showToastMessage(R.string.devicelist_toast_deleteFail, Toast.LENGTH_SHORT);
    }
  }

  /**
   * 异步刷新快速拨打电话数据
   */
  private void refreshFastCallStart() {
    // The user name is passed as the task parameter; the result returns as REFRESH_FASTCALL_SUCC.
    MRefreshFastCallListAsyncTask mTask = new MRefreshFastCallListAsyncTask(
        mActivity.get(), m_handler, MConfigType.FASTCALL_TYPE);
    mTask.execute(eaApp.getCurUser().getUserName());
  }

  /**
   * 快速拨打完成后回调,刷新页面数据
   */
  private void refreshFastCallComplete() {
    mAdapter.notifyDataSetChanged();
  }

  /**
   * 长按删除对话框事件回调
   *
   * @param position
   */
  private void showDeleteDialog(final int position) {
    // position is already a data index; confirming passes it to clearConfigInfo, and cancelling
    // does nothing.
    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
    alert.setTitle(R.string.devicelist_dialog_point);
    alert.setMessage(R.string.devicelist_dialog_delete);
    alert.setPositiveButton(R.string.devicelist_dialog_sure,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog,
                              int whichButton) {
            clearConfigInfo(position);
          }
        });
    alert.setNegativeButton(R.string.devicelist_dialog_cancel,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface arg0, int arg1) {
          }
        });
    AlertDialog alerdialog = alert.create();
    alerdialog.show();
  }


  /**
   * 弹出设置手势或快速拨打电话的选项对话框
   *
   * @param position
   */
  public void showFastCallDialog(final int position) {
    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
    alert.setItems(this.getResources().getStringArray(R.array.moding_list_longclick),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Option 0 starts gesture setup for the entry; any other option opens the fast-call
            // screen with request code 1.
            if (which == 0) {
              setGesture(position);
            } else {
              mActivity.get().doStartActivityForResult(mActivity.get(), MFastCallActivity.class, 1);
            }
          }
        });
    AlertDialog alerdialog = alert.create();
    alerdialog.show();
  }

  public void showModelDialog(final int position) {
    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
    alert.setItems(
        this.getResources().getStringArray(R.array.moding_list_model_clickMenu),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
              setGesture(position);
            } else {
              // The popup is told which entry id it edits and that it came from an item click,
              // then centred on the content view; its save callback writes to mCurPosition, not to
              // this position.
              mdPhoneModePopup.setItemId(mDataList.get(position)
                  .getId());
              mdPhoneModePopup.setFromItemClick(true);
              mdPhoneModePopup.showAtLocation(
                  mContentView.get(),
                  Gravity.CENTER, 0, 0);
            }
          }
        });
    AlertDialog alerdialog = alert.create();
    alerdialog.show();
  }

  public void showVolumnDialog(final int position) {
    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity.get());
    alert.setItems(
        this.getResources().getStringArray(
            R.array.moding_list_volumn_clickMenu),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
              setGesture(position);
            } else {
              // Same flow as the mode dialog, using the volume popup, and its callback also writes
              // to mCurPosition.
              mdPhoneVolumePopup.setItemId(mDataList.get(
                  position).getId());
              mdPhoneVolumePopup.setFromItemClick(true);
              mdPhoneVolumePopup.showAtLocation(
                  mContentView.get(),
                  Gravity.CENTER, 0, 0);
            }
          }
        });
    AlertDialog alerdialog = alert.create();
    alerdialog.show();
  }

  /**
   * 刷新本地数据完成回调,刷新页面,包括快速拨打,智能启动,智能操作的数据
   */
  private void refreshLocalDataComplete() {
    Log.v("TAG", "end:" + System.currentTimeMillis());

    // Redraws from whatever the shared lists hold now, covering both fast-dial and function data.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * 异步刷新本地智能启动,智能操作的数据
   */
  private void refreshLocalDataStart() {
    Log.v("TAG", "start:" + System.currentTimeMillis());
    // isLoading is checked and set under the lock so that two refreshes do not both start a load.
    synchronized (loadLock) {
      if (!isLoading) {
        isLoading = true;
        MRefreshAppInfoAsyncTask mTask = new MRefreshAppInfoAsyncTask(
            mActivity.get().getApplicationContext(),
            m_handler, mType);
        // The task reads entries for the current user and mode and posts them back as message 5.
        mTask.execute(eaApp.getCurUser().getUserName());
      }
    }

  }

  /**
   * 启动服务执行对应功能,并关闭当前界面
   *
   * @param id MConfigInfoVO的id参数
   */
  private void doExecuteFunction(int id) {

    // The package is set on the intent so it resolves to this app's own service; the host activity
    // finishes right after starting it.
    Intent toService = new Intent(Defines.action_service_do).setPackage(mActivity.get().getPackageName());
    toService.putExtra(Defines.action_service_doId, id);
    mActivity.get().startService(toService);
    mActivity.get().doFinish();
  }

  @Override
  public void refreshUI() {
    // Reloads both lists; the function-list load is skipped if one is already running.
    refreshFastCallStart();
    refreshLocalDataStart();
  }

  @Override
  public void onVolumeChange(boolean isAuto2GestureClicked,
                             boolean isFromItemClick, boolean isUp) {
    mdPhoneVolumePopup.dismiss();
    // Up is stored as 1 and down as 0 on the entry at mCurPosition and written to storage; the
    // adapter is not notified here.
    int volume_state = isUp ? 1 : 0;
    MAppDataController appDataController = new MAppDataController(mActivity.get());
    mDataList.get(mCurPosition).setFunctionState(volume_state);
    appDataController.insertOrUpdateFunctionInfo(mDataList.get(mCurPosition));
  }

  @Override
  public void onSaveMode(boolean isAuto2GestureClicked,
                         boolean isFromItemClick, boolean isVoiceSelected,
                         boolean isVibrationSelected) {
    mdPhoneModePopup.dismiss();
    // Voice counts 2 and vibration 1, so both give 3, voice only 2, vibration only 1 and neither
    // 0; the code is stored on the entry at mCurPosition and persisted.
    int state_code = (isVoiceSelected ? 1 : 0) * 2 + (isVibrationSelected ? 1 : 0);
    MAppDataController appDataController = new MAppDataController(mActivity.get());
    mDataList.get(mCurPosition).setFunctionState(state_code);
    appDataController.insertOrUpdateFunctionInfo(mDataList.get(mCurPosition));
  }

}
