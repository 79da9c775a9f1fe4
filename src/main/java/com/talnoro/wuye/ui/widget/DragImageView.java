package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (1x to 4x) and, while zoomed in, pans with one. While
 * zoomed in it keeps the touches from its parent (a ViewPager), so paging waits until the image
 * is back at 1x.
 */
public class DragImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX, lastY;
	private boolean reseed;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						setScaleX(scale);
						setScaleY(scale);
						if (scale == 1f) {
							setTranslationX(0);
							setTranslationY(0);
						} else {
							moveBy(0, 0);
						}
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f
					&& !reseed) {
				moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
			}
			reseed = false;
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The first pointer may be the one lifted; the next move starts from the finger left.
			reseed = true;
			break;
		}
		getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
		return true;
	}

	/** Pans by (dx, dy), kept so that the zoomed image still covers the view's bounds. */
	private void moveBy(float dx, float dy) {
		float maxX = getWidth() * (scale - 1f) / 2f;
		float maxY = getHeight() * (scale - 1f) / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
	}
}
