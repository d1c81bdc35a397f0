package com.zalveto.easmartpower.mding.add.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalveto.easmartpower.R;
import com.zalveto.easmartpower.mding.add.zxing.client.android.camera.CameraManager;

/**
 * 预览上的取景框：框外半透明遮罩，框线与中间的扫描线
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		// Nothing is drawn until CameraManager is initialised and a camera has been opened.
		Rect frame = manager == null ? null : manager.getFramingRect();
		if (frame == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// Four mask strips: full width above, left and right at frame height, full width below.
		canvas.drawRect(0, 0, w, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, w, h, paint);
		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		// 2 px border drawn inside the frame.
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
		canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);
		paint.setColor(getResources().getColor(R.color.viewfinder_laser));
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
