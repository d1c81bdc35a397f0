/*
 * Records camera video with microphone audio into a timestamped 3GP file under external storage,
 * then renames the file to include how many seconds were recorded. startRecording sets up a
 * MediaRecorder on first use, gets a fresh path from newFileName, then prepares and starts the
 * recorder and launches a Timer that counts seconds into timeSize. stopRecording stops and frees
 * the recorder and camera, cancels the timer and renames the file. Every failure path goes through
 * release, which frees the recorder and then the camera. newFileName reads context, so
 * startRecording must have stored it first.
 */
package com.zalveto.easmartpower.mding.phonefuc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zalveto.easmartpower.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MovieRecorder {

	/**
	 * Stored by startRecording. newFileName needs it for its toast and its string resource.
	 */
	private Context context = null;
	/**
	 * Absolute path of the current output file, or null when storage is unmounted or the file
	 * could not be created. The rename in stopRecording does not update it, so getFileName still
	 * returns the timestamp-only path.
	 */
	private String lastFileName;
	
	private Camera camera = null;
	private MediaRecorder mediarecorder;

	/**
	 * 初始化摄像头
	 */
	private void initCamera(SurfaceView mSurfaceView) {
		// Opens the default camera and shows its preview on the surface. unlock at the end hands
		// the camera over to a MediaRecorder.
		camera = Camera.open();
		camera.getParameters();
		try {
			camera.setPreviewDisplay(mSurfaceView.getHolder()); //摆放预览画面
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
		camera.unlock();
	}

	/**
	 * 结束摄像头使用
	 */
	private void quitCamera() {
		if (camera != null) {
			// A failing stopPreview is only logged, so release and the null reset still run.
			try {
				camera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * Set true once start succeeds and false on any failed start.
	 */
	boolean isRecording;
	Timer timer;
	/**
	 * Incremented on the timer thread and reset to 0 at each start.
	 */
	int timeSize = 0;
	
	/**
	 * Returns 0 once recording has started. Returns -1 when no output file could be made, or after
	 * releasing everything when prepare or start fails.
	 */
	public int startRecording(
		SurfaceView mSurfaceView,Context context
	){	
		
		Log.v("", "生成资源");
		this.context = context;
		
		// The recorder is only configured on first use; a failed start frees it, so the next call
		// configures a new one. Sources must be set before the output format, and the format
		// before the encoders and sizes, or MediaRecorder throws IllegalStateException.
		if (mediarecorder == null) {
			mediarecorder = new MediaRecorder();
			mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediarecorder.setVideoSize(352, 288);
			mediarecorder.setVideoFrameRate(15);
			mediarecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
		}
		
		Log.v("video log", "part2");
		
		// Each call records into a new file, even when the recorder is reused.
		lastFileName = newFileName();
		
		if(lastFileName==null) return -1;
		
		mediarecorder.setOutputFile(lastFileName);
		
		try{
			try {
				mediarecorder.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				isRecording=false;
				release();
				return -1;
			}

			mediarecorder.start();
			
			isRecording=true;
			
			timeSize = 0;
			timer = new Timer();
			// 每秒累计一次录制时长
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timeSize++;
				}
			}, 0, 1000);
		}catch (IllegalStateException e) {
			e.printStackTrace();
			isRecording=false;
			release();
			return -1;
		}catch (Exception e) {
			e.printStackTrace();
			isRecording=false;
			release();
			return -1;
		}
		return 0;
	}
	
	public String getFileName(){
		return lastFileName;
	}
	
	public void stopRecording() {
		if (mediarecorder != null) {
			try {
				// If stop or release throws, the catch frees everything and returns early, so the
				// timer cancel and the rename below are skipped.
				mediarecorder.stop();
				mediarecorder.release();
				mediarecorder = null;
				
				//结束摄像设备
				quitCamera();
			} catch (Exception e) {
				e.printStackTrace();
				//资源都释放掉先
				release();
				return;
			}
			
				timer.cancel();
				
				if(lastFileName!=null&&!"".equals(lastFileName)){
					File file = new File(lastFileName);
					// Strips the extension and appends the tick count: yyyy_MM_dd_HH_mm_ss.3gp
					// with timeSize 12 becomes yyyy_MM_dd_HH_mm_ss_12s.3gp in the same directory.
					String fileNameString = file.getName().substring(0, file.getName().lastIndexOf(".3gp"));
					fileNameString +="_"+timeSize+"s.3gp";
					String AbsolutePath =  file.getParentFile().getAbsolutePath();
					file.renameTo(new File(AbsolutePath+"/"+fileNameString));
				}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public String newFileName(){
		String res = null;
		// Storage that is not mounted gives a toast and a null result, which startRecording turns
		// into -1.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, 
				context.getString(R.string.m_camera_no_sdcard), 
				Toast.LENGTH_SHORT
			).show();
			return res;
		}
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		// The name has one-second precision, so two calls in the same second produce the same
		// path. createNewFile then returns false and that path is used again.
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String t = format.format(d1);
		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getCanonicalFile() + "/Video");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File mCurrentFile = new File(Environment
					.getExternalStorageDirectory().getCanonicalFile()
					+ "/Video/" + t + ".3gp");
			// Creates the empty file up front. An IOException here or in getCanonicalFile leaves
			// res null.
			mCurrentFile.createNewFile();
			res = mCurrentFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Stops and frees the recorder, then the camera. quitCamera runs even when the recorder is
	 * null, so this is safe to call on any path; a failed start calls it too.
	 */
	public void release(){
		if (mediarecorder != null) {
			try{
                mediarecorder.stop();
			}catch(Exception e){
				// stop throws when nothing was recorded; the recorder is freed all the same.
				e.printStackTrace();
			}
			try{
                mediarecorder.release();
                mediarecorder = null;
                // The camera is nulled here, so the quitCamera call below does nothing for it.
                // When there was no recorder, quitCamera does the stopping and releasing itself.
                if(camera!=null){
	                camera.release();
	                camera = null;
                }
			}catch(Exception e){
				e.printStackTrace();
			}
        }
		
		//结束摄像设备
		quitCamera();
		
		Log.v("", "资源释放掉了");
	}
}
