/*
 * Runs a fixed pool of worker threads that take image requests from a shared static queue and
 * report each result to the request's own Handler. addTask queues a request, or moves an
 * already-queued URL to the front, and wakes the waiting workers. A worker first looks for a
 * cached file under ImageUtil.NET_IMAGES that is at least the requested size. If there is none, it
 * downloads the image over HTTP, saves a rounded-corner copy there and posts LOAD_SUCCESS or
 * LOAD_FAILE with the request's id and which as message arguments. The queue and all waiting share
 * the locker monitor. getInstance creates and starts the singleton, and interruptThread stops the
 * workers and clears it, so the next getInstance builds a new pool.
 */
package com.zalveto.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalveto.base.BaseActivity;
import com.zalveto.commons.ImageLoadUtil;
import com.zalveto.easmartpower.R;
import com.zalveto.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Vector;

public class ImageLoaderManage implements WebImageListener{
	
	public static final String url_head="!!!!!!!!!!!!!!!!!!!!!!!!";
	
	public static final int COMPARE_ = 101;
	public static final int DOWNLOAD_ = 202;

	private static final int maxThread = 3;                                 // 最大工作线程数
	
	/**
	 * Applied as both the connect timeout and the read timeout of every connection.
	 */
	public static final int TIMEOUT =20000;							    // TCP/IP链接超时时间
	
	/**
	 * Sent as Message.what, with the request id in arg1, which in arg2 and a BitmapInfo as obj.
	 */
	public static final int LOAD_SUCCESS = 0;                           //图片加载成功
	
	public static final int LOAD_FAILE = -1;                            //图片加载错误
	
	/**
	 * Static, so every instance shares one FIFO queue; workers take from index 0, and compound
	 * reads and writes happen under locker.
	 */
	public static       Vector<ImageLoader>   sendQueue=new Vector<ImageLoader>();

	/**
	 * A zero-length array serves only as the monitor for queue access and for wait/notifyAll.
	 */
	private static int[] locker = new int[0];                              // 锁对象

	/**
	 * Volatile so that workers see the stop flag set by interruptThread without holding a lock.
	 */
	protected volatile boolean isRun=false;

	/**
	 * Threads are created in the constructor and started once by startTask; a Thread cannot be
	 * started twice, so after interruptThread a new pool comes from getInstance.
	 */
	private NetThread[] threadPool = new NetThread[maxThread];

	private static  Proxy   wapProxy;
	
	private static ImageLoaderManage imageLoaderManage;
	
	/**
	 * Creates and starts a pool on the first call, or on the first call after interruptThread has
	 * cleared the singleton.
	 */
	public static ImageLoaderManage getInstance(){
		if(imageLoaderManage == null){
			imageLoaderManage = new ImageLoaderManage();
			imageLoaderManage.startTask();
		}
		return imageLoaderManage;
	}

	/**
	 * Returns the current pool without creating one, so it is null before getInstance or after
	 * interruptThread.
	 */
	public static ImageLoaderManage get(){
		return imageLoaderManage;
	}
	public ImageLoaderManage(){

		for (int i = 0;i < maxThread;i++){
			threadPool[i] = new NetThread();
		}

	}

	public class NetThread extends Thread{

		@Override
		public void run() {
			while(isRun){
				ImageLoader info;
				synchronized (locker){
					// 队列为空时等待，停止运行后退出线程
					while(sendQueue.size()==0){
						try{
							locker.wait();
						}catch(InterruptedException ex){}
						if(!isRun)
							return;
					}

					// The head is taken and removed under the same lock, so no two workers get the
					// same request.
					info = sendQueue.firstElement();
					sendQueue.removeElementAt(0);
				}
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {}
				
				// A usable cached file satisfies the request without any network access.
				if(loadLocalImg(info,ImageLoaderManage.this))
					continue;
				if(info.isImg_loaded)
					continue;
				// Passing this as listener makes finished() wake the other workers once the
				// download ends.
				loadImg(info,ImageLoaderManage.this);
			}
		}

	}

	
	public void startTask(){
        if (isRun) {
        	throw new IllegalStateException("Communicator already in using or disposed!");
        }
        
    	isRun=true;
    	for(int i = 0;i < maxThread;i++){
    		threadPool[i].start();
    	}
	}

	/**
	 * The flag is cleared before interrupting, so workers that wake see it and exit; a worker in
	 * the middle of a download finishes that item and then leaves at the loop test.
	 */
	public void interruptThread(){
		isRun=false;
    	for(int i = 0;i < maxThread;i++){
    		threadPool[i].interrupt();
    	}
		imageLoaderManage = null;
	}
	

	/**
	 * Maps the URL's last path segment into the cache folder, e.g. ".../a/b.png" becomes
	 * NET_IMAGES/b.png. Only the bounds are decoded, so no pixels are loaded. A cached 200x150
	 * file satisfies a 100x100 request, but an 80x150 file does not. Any Throwable counts as a
	 * miss, which leads to a download.
	 */
	private boolean loadLocalImg(ImageLoader info,WebImageListener listener){
		
		boolean isLoaded = false;
		
		if(TextUtils.isEmpty(info.url) || info.imgHandler == null)
			return false;
		
		String fileName = info.url.substring(info.url.lastIndexOf("/")+1);
		
		String fullPath = ImageUtil.NET_IMAGES+File.separator+fileName;
		
		File imgfile = new File(fullPath);
		if(imgfile.exists()){
			try{
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inJustDecodeBounds = true;
			    BitmapFactory.decodeFile(fullPath, options);
			    if(options.outWidth>=info.width&&options.outHeight>=info.height){
					BitmapInfo bitmapInfo = new BitmapInfo();
					bitmapInfo.url = info.url;
					bitmapInfo.localUri = Uri.parse(imgfile.getPath());
					Message msg = info.imgHandler.obtainMessage(LOAD_SUCCESS, info.id, info.which, bitmapInfo);
					msg.sendToTarget();
					isLoaded = true;
			    }
			}catch(Throwable e){
				isLoaded = false;
			}
		}
		return isLoaded;
	}
	
	/**
	 * 异步加载网络图片
	 * @param inputInfo
	 * @param listener
	 */
	public void loadImg(ImageLoader inputInfo,WebImageListener listener){

		if(TextUtils.isEmpty(inputInfo.url) || inputInfo.imgHandler == null)
			return;
		
		final Handler mImgHandler = inputInfo.imgHandler;
		String myUrl = inputInfo.url;
		
		String fileName = myUrl.substring(myUrl.lastIndexOf("/")+1);
		
		String fullPath = ImageUtil.NET_IMAGES+File.separator+fileName;
		
		String locatePath = inputInfo.locatePath;
		
		final int myId = inputInfo.id;

		final int myWhich = inputInfo.which;
		
		BitmapInfo info = new BitmapInfo();
		
		HttpURLConnection conn = null;
		InputStream is = null;

		Bitmap bitmap = null;
		
		try {
			
			// The app-wide BaseActivity context supplies the connectivity check and the error
			// text.
			conn = makeHttpURLConnection(BaseActivity.mContext,myUrl, "GET");
			
			// Only a 200 response is read; any other code leaves bitmap null and produces
			// LOAD_FAILE.
			if (conn.getResponseCode() == 200) {
				
				is = conn.getInputStream();
				
				try {
					byte[] data = readStream(is);
					if(data!=null)
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					
				} catch (OutOfMemoryError outOfMemoryError) {
					Log.e("OutOfMemoryError", outOfMemoryError.toString());
					System.gc();
				}
			}
			if(bitmap!=null){
				// The rounded copy (radius 2.0f) is saved to the same path loadLocalImg checks, so
				// later requests hit the cache; the downloaded bitmap is then recycled.
				String imgpath = ImageUtil.saveBitmap2SD(ImageLoadUtil.getRoundedCornerBitmap(bitmap,2.0f), ImageUtil.NET_IMAGES+File.separator+fileName);
				
				if(bitmap!=null&&!bitmap.isRecycled())
					bitmap.recycle();
				
				info.url = myUrl;
				
				File file = new File(imgpath);
				// If the saved file is missing, success is still reported, but with a null
				// localUri.
				if(file.exists()){
					info.localUri = Uri.fromFile(file);
				}
				
				Message msg = mImgHandler.obtainMessage(LOAD_SUCCESS, myId, myWhich, info);
				msg.sendToTarget();
			}
			else{
				info.url = myUrl;
				Message msg = mImgHandler.obtainMessage(LOAD_FAILE, myId, myWhich, info);
				msg.sendToTarget();
			}
			
		} catch (Exception e) {
			Log.e("ImageLoaderManage", e.toString());
			info.url = myUrl;
			Message msg = mImgHandler.obtainMessage(LOAD_FAILE, myId, myWhich, info);
			msg.sendToTarget();
		}finally{
			
			// Runs for every outcome, so waiting workers are always woken; the stream and the
			// connection are released afterwards.
			listener.finished();
			if(is!=null)
				try {
					is.close();
				} catch (IOException e) {}
			if(conn!=null)
				conn.disconnect();
			
		}
	}

	/**
	 * 生成httpConnection对象
	 * @param context
	 * @param url
	 * @param requestMethod
	 * @return
	 * @throws IOException
	 */
	private HttpURLConnection makeHttpURLConnection(Context context,String url,String requestMethod) throws IOException{
		
		NetworkInfo mNetworkInfo=null;
		
		if(context!=null){
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			mNetworkInfo = cm.getActiveNetworkInfo();
		}
		
		// With no active network, no connection object is created and the caller gets an
		// IOException.
		if(mNetworkInfo==null||!isNetworkAvailable(mNetworkInfo)){
			throw new IOException(context.getString(R.string.m_network_disconnect));
		}

		HttpURLConnection conn=null;
		
		URL mURL = new URL(url);

		// On a WAP access point the request goes through a fixed HTTP proxy with extra headers;
		// otherwise it connects directly.
		if (isCMWAP(mNetworkInfo)) {
			conn = (HttpURLConnection) mURL.openConnection(getWapProxy());
			conn.setRequestProperty("X-Wap-Proxy-Cookie", "none");
			conn.setRequestProperty("Accept", "*/*");
		} else {
			conn = (HttpURLConnection) mURL.openConnection();
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);

		// POST also enables request output; a null method keeps the connection's default.
		if (requestMethod != null) {
			conn.setRequestMethod(requestMethod);

			if (requestMethod.equals("POST")) {
				conn.setDoOutput(true);
			}
		}
		conn.setDoInput(true);
		return conn;
	}
	
	private boolean isNetworkAvailable(NetworkInfo networkInfo){
		
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Case-insensitive substring test on the network's extra info, e.g. "CMWAP" gives true and
	 * "cmnet" gives false.
	 */
	public static boolean isCMWAP(NetworkInfo netinfo){
        if(netinfo!=null&&netinfo.getExtraInfo()!=null&&netinfo.getExtraInfo().toLowerCase().contains("wap")){
        	return true;
       }
        return false;
	}

	/**
	 * Synchronized lazy creation, so only one Proxy is ever built; the address is left unresolved.
	 */
	private static synchronized Proxy getWapProxy() {
		if(wapProxy==null)
			wapProxy = new Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress
					.createUnresolved("10.0.0.172", 80));
		return wapProxy;
	}
	
	/**
	 * 从InputStream中读取数据
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while( (len=inStream.read(buffer)) != -1){
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	
	  /**
     * 从绝对路径中获取图片名称
     * @param allPath
     * @return
     */
    private String GetImgName(String allPath){
    	String imgName=allPath;
    	while(imgName.indexOf("/")>-1){
    		imgName=imgName.substring(imgName.indexOf("/")+1,imgName.length());
    	}
    	return imgName;
    }
    
	/**
	 * 添加任务
	 *
	 * @param info
	 */
	public void addTask(ImageLoader info) {
		synchronized (locker) {
			if (!isExist(info)) {
				sendQueue.add(info);
			}else{
				sendQueue.removeElementAt(indexOf(info));
				sendQueue.insertElementAt(info, 0);
			}
			locker.notifyAll();
		}
	}
	
	/**
	 * 判断图片地址是否存在
	 * @return
	 */
	public boolean isExist(ImageLoader info){
		return indexOf(info) != -1;
	}

	/** The index of the queued task with info's URL, or -1. */
	private int indexOf(ImageLoader info){
		int size=sendQueue.size(); 
		int index=-1;
		for(int i=0;i<size;i++){
			ImageLoader temp = sendQueue.elementAt(i);
			if(temp.url!=null&&info.url!=null&&temp.url.equals(info.url)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 删除任务
	 *
	 * @param id
	 */
	public void deleteTask(int id) {
		
	}
	
	/**
	 * Drops only pending requests; the threads keep running, and downloads already under way still
	 * complete.
	 */
	public void onDestroy() {
		synchronized (locker) {
			if (sendQueue != null) {
				sendQueue.removeAllElements();
			}
			locker.notifyAll();
		}
	}

	@Override
	public void finished() {
		synchronized (locker) {
			locker.notifyAll();
		}
	}
	
}
