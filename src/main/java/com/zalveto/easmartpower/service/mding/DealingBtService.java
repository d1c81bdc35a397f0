/*
 * Turns raw media-button and headset intents into click codes and audio routing changes.
 * onStartCommand counts presses into thecode and stamps timeLastUp. A Timer polls checkEnd every
 * 110 ms and broadcasts the count once the gap since the last press exceeds the configured
 * spacing, while a long press flushes the count at once with 100 added. Headset plug events pick
 * setHeadSet or setModing, either from the saved choice or from a system-alert dialog. Both the
 * plug state and the choice are kept in PreferenceUtil, and each event appends a trace to a log
 * file on external storage.
 */
package com.zalveto.easmartpower.service.mding;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import com.zalveto.commons.FileOperation;
import com.zalveto.commons.PreferenceUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.data.Defines;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DealingBtService extends Service{
	/**
	 * These values are saved under headSetConnectionState to remember the last routing applied;
	 * only FLAG_HEADSET is tested on plug-in.
	 */
	private static final int FLAG_MODING = 2;
	private static final int FLAG_HEADSET = 3;
	/**
	 * Holds the event time of the last press, and 0 means no sequence is pending; checkEnd
	 * subtracts it from SystemClock.uptimeMillis, so the extra must be on that clock.
	 */
	private long timeLastUp = 0;
	/**
	 * Counts the presses in the current sequence; a long press adds 100, so two presses followed
	 * by a long press give 102.
	 */
	private int thecode = 0;
	private long timeStartAct = 0;
	/**
	 * Created by the first non-null start command and shared by all later ones, so checkEnd runs
	 * on the timer's own thread, not the main thread.
	 */
	public Timer timer = null;
	TimerTask timerTask = new TimerTask(){
		public void run(){
			checkEnd();
		}
	};

    private MediaButtonReceiverCtrl mediaCtrl;
    private PreferenceUtil preUtil;
	
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent == null){
			
		}else{
			if(timer == null){
				timer = new Timer();
				// The first check comes after 110 ms and then every 110 ms, so a finished sequence
				// is reported at most about 110 ms after the spacing runs out.
				timer.schedule(timerTask, 110, 110);
			}
			String sAction = intent.getAction();
			if(sAction == null)
				sAction = "";
			if(sAction.contentEquals(Defines.nm_service_action_mbevent)){
				String op = intent.getStringExtra(Defines.nm_rawmb_op);
				// Each press bumps the count and moves timeLastUp forward, which restarts the
				// spacing wait for the whole sequence.
				if(op.contentEquals(Defines.v_rawmb_oppress)){
					long timeEvent = intent.getLongExtra(Defines.nm_rawmb_ltimeevent, -1);
					thecode ++;
					timeLastUp = timeEvent;
				}else if(op.contentEquals(Defines.v_rawmb_opheadset)){
					int state = intent.getIntExtra(Defines.nm_rawmb_nhsstate, -1);
					int mic = intent.getIntExtra(Defines.nm_rawmb_nhsmic, -1);

                    if(preUtil == null){
                        preUtil = new PreferenceUtil(this);
                    }

					boolean isErJiIn = preUtil.getBooleanValue("headSetState", false);
					boolean needAsk = false;


					// On plug-in the saved routing is reapplied: headset only if FLAG_HEADSET was
					// stored, and the other routing for any other value.
					if(state == 1){
						int preFlag = preUtil.getIntegerValue("headSetConnectionState");
						if(FLAG_HEADSET == preFlag){
							setHeadSet();
						}else if(FLAG_HEADSET == preFlag){
							setModing();
						}else {
							setModing();
						}
					}


					// needAsk is true only when the saved flag says unplugged and this event says
					// plugged, so a repeated plug-in does not ask again; any state other than 0,
					// including a missing extra (-1), counts as plugged.
					if(!isErJiIn && state == 1){
						needAsk = true;
						isErJiIn = true;
					}else if (state == 0){
						isErJiIn = false;
					}else if (state != 0){
						isErJiIn = true;
					}

					preUtil.saveBooleanInfo("headSetState", isErJiIn);

					AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
					Log.v("DealingHeadSet", "isOn:" + audioManager.isWiredHeadsetOn());
					StringBuffer sb = new StringBuffer();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = sdf.format(new Date());
					sb.append("\r\n=================================================");
					sb.append("time:" + date);
					sb.append("\r\n");

					sb.append("state:" +state + "\r\n");
					sb.append("mic:" +mic + "\r\n");
					sb.append("needAsk:" +needAsk + "\r\n");
					sb.append("isErJiIn:" +isErJiIn + "\r\n");
					sb.append("000ad==null:" + (ad == null));
					saveLog(sb.toString());

					if(state == 1 && mic == 1){
						if(needAsk) {
							// ad stays set until an unplug event clears it, so at most one dialog
							// is built between unplugs.
							if (ad == null) {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(R.string.m_dealing_bt_is_mding)
										.setPositiveButton(R.string.m_dealing_bt_mding, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												setModing();


											}
										})
										.setNegativeButton(R.string.m_dealing_bt_headset, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												setHeadSet();


											}
										});
								ad = builder.create();
								// TYPE_SYSTEM_ALERT lets a Service, which has no activity window,
								// show the dialog above other apps.
								ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

								ad.setCanceledOnTouchOutside(false);

								ad.show();

								ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										setModing();
									}
								});
							}
						}else if(state == 0){
							Intent i = new Intent();
							i.setAction("com.android.music.musicservicecommand.pause");
							sendBroadcast(i);
							if(ad != null)
								ad.dismiss();

							ad = null;

							setModing();
						}
					}else if(state == 0){
						// Unplugging pauses music through the music-service command broadcast,
						// drops any pending dialog, and restores the non-headset routing.
						Intent i = new Intent();
						i.setAction("com.android.music.musicservicecommand.pause");
						sendBroadcast(i);
						if(ad != null)
							ad.dismiss();
						ad = null;

						setModing();

					}
				}
			}else if(sAction.contentEquals(Defines.v_rawmb_op_longpress)){
				Log.v("", "got chang an");
				SoundCtrl.playShortVibrate(getApplicationContext());
				System.out.println("@@@@@@@@@@@@@@@@@+"+thecode);
				// A long press flushes the pending sequence at once: on its own it reports 100,
				// and after n presses it reports 100 + n. timeLastUp is zeroed first so the timer
				// does not report the same sequence again.
				if(thecode == 0){
					thecode = 100;
					timeLastUp = 0;
					broadCastClickCode(thecode);
					thecode = 0;
				}else if(thecode < 100){
					thecode += 100;
					timeLastUp = 0;
					broadCastClickCode(thecode);
					thecode = 0;
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

    private AlertDialog ad;

    /**
     * Appends by seeking to the file's current length. writeBytes keeps only the low byte of each
     * char. Failures are only printed.
     */
    private void saveLog(String log){


		String filePath =Environment.getExternalStorageDirectory().getPath()+File.separator+"media_log/log.txt";
		FileOperation.createDir(Environment.getExternalStorageDirectory().getPath()+File.separator+"media_log");
		if (filePath != null) {
			File myFile = new File(filePath);

			if (!myFile.exists())
			{
				try {
					myFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			RandomAccessFile randomFile;
			try {
				randomFile = new RandomAccessFile(filePath, "rw");
				long fileLength = randomFile.length();
				randomFile.seek(fileLength);
				randomFile.writeBytes(log);
				randomFile.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroy(){
		timerTask.cancel();
		if(timer != null)
			timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * With button_space unset (0) the spacing is 900 ms, so a press stamped at uptime 1000 is
	 * reported as code 1 on the first tick past 1900, for example at 1910. An exception still
	 * flushes and resets the count rather than leaving it pending.
	 */
	private void checkEnd(){
		try{
			if(timeLastUp > 0){
				long t = SystemClock.uptimeMillis();
                if(preUtil == null){
                    preUtil = new PreferenceUtil(this);
                }
				int value = preUtil.getIntegerValue("button_space");
				if(value == 0){
					value = 900;
				}
				if(t-timeLastUp>value){
					timeLastUp = 0;
					broadCastClickCode(thecode);
					thecode = 0;
				}
			}
		}catch(Exception e){
			timeLastUp = 0;
			broadCastClickCode(thecode);
			thecode = 0;
		}
	}
	
	/**
	 * Both setters need preUtil to have been created by an earlier headset event. Each stores its
	 * flag so the next plug-in can reapply it.
	 */
	private void setHeadSet(){
		HeadsetConnectionFunc.setDeviceConnectionState(0x80000010, 1, "");
		HeadsetConnectionFunc.setDeviceConnectionState(4, 1, "");
        preUtil.saveIntegerInfo("headSetConnectionState", FLAG_HEADSET);
	}
	
	private void setModing(){
		HeadsetConnectionFunc.setDeviceConnectionState(0x80000010, 0, "");
		HeadsetConnectionFunc.setDeviceConnectionState(4, 0, "");
		HeadsetConnectionFunc.setDeviceConnectionState(8, 0, "");
		HeadsetConnectionFunc.setDeviceConnectionState(0x80000001, 1, "");
		HeadsetConnectionFunc.setDeviceConnectionState(1, 1, "");
        preUtil.saveIntegerInfo("headSetConnectionState", FLAG_MODING);
	}
	
	/**
	 * Makes sure the menu service is running, then broadcasts the code. FuncReceiver picks this
	 * action up and forwards any nonzero code to the ACTIVITY_SERVICE_OPEN service.
	 */
	private void broadCastClickCode(int code){
		if(!FastMenu_Service.isRunning){
			try{
				Intent toService = new Intent(Defines.nm_service_func_service).setPackage(getPackageName());
				startService(toService);
				// Gives the menu service time to start; the main thread starts it, so it must not wait.
				if(Looper.myLooper() != Looper.getMainLooper())
					Thread.sleep(500);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		timeStartAct = SystemClock.uptimeMillis();
		Intent intent = new Intent(Defines.nm_yianniu_anction_code);
		intent.putExtra(Defines.nm_yianniu_value_code, code);
		sendBroadcast(intent);
	}
	
}
