package com.zalveto.easmartpower.mding.add.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.ActivityMoSao;
import com.zalveto.easmartpower.mding.add.zxing.client.android.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描页的消息处理：在解码线程里解码预览帧，结果交回 ActivityMoSao.handleDecode
 */
public final class MoSaoHandler extends Handler {

	private static final String BARCODE_BITMAP = "barcode_bitmap";

	/**
	 * PREVIEW: a frame request is outstanding. SUCCESS: a result was delivered and the next frame
	 * waits for restart_preview. DONE: shutting down.
	 */
	private enum State { PREVIEW, SUCCESS, DONE }

	private final ActivityMoSao activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	public MoSaoHandler(ActivityMoSao activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		// Starting in SUCCESS lets restartPreviewAndDecode pass its check and request the first
		// frame.
		state = State.SUCCESS;
		// Preview must run first; requestPreviewFrame does nothing without it.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		// Acts only after a success, so a second frame request is never made while one is
		// outstanding.
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			Bitmap barcode = (Bitmap) message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			// 没解出来，取下一帧继续
			state = State.PREVIEW;
			// The preview callback is one-shot, so each failed frame has to ask for the next one.
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	/** 解码线程：整帧亮度数据交给 zxing 解码 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		try {
			// The whole frame is decoded, not just the framing rect.
			source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 这一帧里没有码
		} catch (RuntimeException e) {
			// 帧数据不完整
		} finally {
			// Cleared after every frame so reader state does not carry into the next decode.
			reader.reset();
		}
		if (rawResult != null) {
			Message message = obtainMessage(R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			// Safe to use source here: a result exists only after source was built.
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			sendEmptyMessage(R.id.decode_failed);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms; an interrupt just ends the wait.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread already posted, so none reach the activity after
		// shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
			activity.drawViewfinder();
		}
	}
}
