package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list laid out left to right. Only the items in view are attached; items that scroll out are
 * kept per view type and handed back to the adapter as convertView. It scrolls and flings with a
 * horizontal drag; taps go to the items themselves. Without an exact height it is as tall as its
 * first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private final List<LinkedList<View>> mRecycled = new ArrayList<LinkedList<View>>();

	/** Content coordinate of the left edge of the view. */
	private int mScroll;
	/** Adapter position of child 0, and its left edge in content coordinates. */
	private int mFirstPosition;
	private int mFirstLeft;
	private boolean mDataChanged;

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private float mDownX, mLastX;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mFirstPosition = 0;
			mFirstLeft = 0;
			mScroll = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mRecycled.clear();
		removeAllViewsInLayout();
		mScroller.forceFinished(true);
		mFirstPosition = 0;
		mFirstLeft = 0;
		mScroll = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position is the first one in view. */
	@Override
	public void setSelection(int position) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			recycle(mFirstPosition + i, getChildAt(i));
		}
		removeAllViewsInLayout();
		int left = 0;
		for (int i = 0; mAdapter != null && i < position && i < mAdapter.getCount(); i++) {
			View item = obtainView(i);
			measureItem(item, MeasureSpec.makeMeasureSpec(
					getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
			left += item.getMeasuredWidth();
			recycle(i, item);
		}
		mFirstPosition = position;
		mFirstLeft = left;
		mScroll = left;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View first = obtainView(0);
			measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			recycle(0, first);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(mFirstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			if (mFirstPosition >= mAdapter.getCount()) {
				mFirstPosition = 0;
				mFirstLeft = 0;
				mScroll = 0;
			}
			mDataChanged = false;
		}
		fill();
	}

	/** Drops the items scrolled out, adds the ones scrolled in, and places them all. */
	private void fill() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (mScroll < 0) {
			mScroll = 0;
		}
		while (getChildCount() > 0 && mFirstLeft + getChildAt(0).getMeasuredWidth() <= mScroll) {
			View child = getChildAt(0);
			mFirstLeft += child.getMeasuredWidth();
			removeViewInLayout(child);
			recycle(mFirstPosition, child);
			mFirstPosition++;
		}
		int right = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		while (getChildCount() > 0 && right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= mScroll + width) {
			View child = getChildAt(getChildCount() - 1);
			right -= child.getMeasuredWidth();
			removeViewInLayout(child);
			recycle(mFirstPosition + getChildCount(), child);
		}
		while (mFirstLeft > mScroll && mFirstPosition > 0) {
			mFirstPosition--;
			View child = addItem(mFirstPosition, 0);
			mFirstLeft -= child.getMeasuredWidth();
		}
		while (right < mScroll + width && mFirstPosition + getChildCount() < count) {
			View child = addItem(mFirstPosition + getChildCount(), -1);
			right += child.getMeasuredWidth();
		}
		// At the end of the list: no scrolling past the last item.
		if (mFirstPosition + getChildCount() >= count && right < mScroll + width
				&& mScroll > 0) {
			mScroll = Math.max(0, right - width);
			mScroller.forceFinished(true);
			fill();
			return;
		}
		int x = mFirstLeft - mScroll + getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		invalidate();
	}

	private View addItem(int position, int index) {
		View child = obtainView(position);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		measureItem(child, MeasureSpec.makeMeasureSpec(
				getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		return child;
	}

	private void measureItem(View child, int parentHeightSpec) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = ViewGroup.getChildMeasureSpec(parentHeightSpec, 0, params.height);
		child.measure(widthSpec, heightSpec);
	}

	private View obtainView(int position) {
		int type = mAdapter.getItemViewType(position);
		View convertView = null;
		if (type >= 0 && type < mRecycled.size()) {
			convertView = mRecycled.get(type).poll();
		}
		return mAdapter.getView(position, convertView, this);
	}

	private void recycle(int position, View child) {
		int type = mAdapter.getItemViewType(position);
		if (type < 0) {
			return;
		}
		while (mRecycled.size() <= type) {
			mRecycled.add(new LinkedList<View>());
		}
		mRecycled.get(type).offer(child);
	}

	private void scrollContentTo(int scroll) {
		mScroll = scroll;
		fill();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mScroller.forceFinished(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				scrollContentTo(mScroll + (int) (mLastX - ev.getX()));
				mLastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) mVelocityTracker.getXVelocity();
				if (Math.abs(velocity) > mMinFlingVelocity) {
					mScroller.fling(mScroll, 0, -velocity, 0, 0, Integer.MAX_VALUE, 0, 0);
					postInvalidateOnAnimation();
				}
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollContentTo(mScroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}
}
