package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Swipe-menu list whose rows can be dragged into a new order. Holding a row still for
 * mLongClickTime ms picks it up; a copy of it follows the finger and its place in the list is
 * left empty. Each time the finger reaches another row the listener's onChange(from, to) moves
 * the item (the owner reorders its data and notifies the adapter); on release onStop gets the
 * position where the drag began and where it ended. Moving before the time is up scrolls or
 * swipes as usual.
 */
public class CanDragListView extends SwipeMenuListView {
	private OnChanageListener onChangeListener;
	private int mLongClickTime = ViewConfiguration.getLongPressTimeout();
	private final int mTouchSlop;

	private float mDownX, mDownY;
	private long mDownTime;
	private boolean mDragging;
	private int mStartPosition = INVALID_POSITION;
	private int mDragPosition = INVALID_POSITION;
	private Bitmap mDragBitmap;
	private float mDragY;
	private float mOffsetY;
	private final Paint mDragPaint = new Paint();

	private final Runnable mStartDrag = new Runnable() {
		@Override
		public void run() {
			startDrag();
		}
	};

	public CanDragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDragPaint.setAlpha(200);
	}

	public void setOnChangeListener(OnChanageListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/** How long (ms) a row must be held before it can be dragged. */
	public void setmLongClickTime(int longClickTime) {
		this.mLongClickTime = longClickTime;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownTime = ev.getDownTime();
			// The rows see the touch first: a drag handle may shorten mLongClickTime.
			boolean handled = super.dispatchTouchEvent(ev);
			postDelayed(mStartDrag, mLongClickTime);
			return handled;
		case MotionEvent.ACTION_MOVE:
			if (mDragging) {
				dragTo(ev.getY());
				return true;
			}
			if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
				removeCallbacks(mStartDrag);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mStartDrag);
			if (mDragging) {
				stopDrag();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startDrag() {
		int position = pointToPosition((int) mDownX, (int) mDownY);
		if (position == INVALID_POSITION || onChangeListener == null) {
			return;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragBitmap));
		mOffsetY = mDownY - row.getTop();
		mDragY = mDownY;
		mStartPosition = mDragPosition = position;
		mDragging = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		// The rows and the list stop their own handling of this touch.
		MotionEvent cancel = MotionEvent.obtain(mDownTime, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	private void dragTo(float y) {
		mDragY = y;
		// Near the top or bottom edge the list scrolls along.
		int edge = getHeight() / 8;
		if (y < edge) {
			scrollListBy(-mTouchSlop);
		} else if (y > getHeight() - edge) {
			scrollListBy(mTouchSlop);
		}
		int position = pointToPosition(getWidth() / 2, (int) y);
		if (position != INVALID_POSITION && position != mDragPosition) {
			onChangeListener.onChange(mDragPosition, position);
			mDragPosition = position;
		}
		invalidate();
	}

	private void stopDrag() {
		mDragging = false;
		mDragBitmap = null;
		invalidate();
		onChangeListener.onStop(mStartPosition, mDragPosition);
	}

	/** The row of the dragged item is left empty while its copy follows the finger. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (mDragging && getFirstVisiblePosition() + indexOfChild(child) == mDragPosition) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragging && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mOffsetY, mDragPaint);
		}
	}

	public interface OnChanageListener {
		/** The dragged item moved from position from to position to. */
		void onChange(int from, int to);

		/** The drag that began at from ended at to. */
		void onStop(int from, int to);
	}
}
