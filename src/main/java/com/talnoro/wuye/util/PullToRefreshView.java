package com.talnoro.wuye.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Vertical container around one scrolling child (a ListView, GridView or ScrollView). Pulling
 * down while the child is at its top shows a header and, when released past the header height,
 * calls OnHeaderRefreshListener; pulling up while the child is at its bottom does the same with a
 * footer and OnFooterRefreshListener. The view stays open until onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	private int mRefreshHeight;
	private int mTouchSlop;

	private int mPullState = PULL_NONE;
	private boolean mRefreshing;
	private float mDownY;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The header sits above the top edge (negative margin), so it is seen only while the view is
	 * scrolled down; the footer is added after the content once the view is attached.
	 */
	private void init() {
		setOrientation(VERTICAL);
		mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		mHeaderView = new ProgressBar(getContext());
		LayoutParams headerParams = new LayoutParams(mRefreshHeight, mRefreshHeight);
		headerParams.gravity = Gravity.CENTER_HORIZONTAL;
		headerParams.topMargin = -mRefreshHeight;
		addView(mHeaderView, 0, headerParams);

		mFooterView = new ProgressBar(getContext());
		mFooterView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mFooterView.getParent() == null) {
			LayoutParams footerParams = new LayoutParams(mRefreshHeight, mRefreshHeight);
			footerParams.gravity = Gravity.CENTER_HORIZONTAL;
			addView(mFooterView, footerParams);
		}
	}

	/** The scrolling child: the first child that is neither header nor footer. */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView) {
				return child;
			}
		}
		return null;
	}

	/** Which pull a vertical move of deltaY starts, or PULL_NONE when the child scrolls itself. */
	private int pullFor(float deltaY) {
		View content = getContentView();
		if (mRefreshing || content == null) {
			return PULL_NONE;
		}
		if (deltaY > 0 && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
			return PULL_DOWN;
		}
		if (deltaY < 0 && mOnFooterRefreshListener != null && !content.canScrollVertically(1)) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = e.getY() - mDownY;
			if (Math.abs(deltaY) > mTouchSlop) {
				mPullState = pullFor(deltaY);
				if (mPullState != PULL_NONE) {
					mDownY = e.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return true;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Half of the finger's way, so the pull feels heavier than a scroll.
			int offset = (int) ((e.getY() - mDownY) / 2);
			if (mPullState == PULL_NONE && Math.abs(offset) > 0) {
				mPullState = pullFor(offset);
			}
			if (mPullState == PULL_DOWN) {
				scrollTo(0, -Math.max(offset, 0));
			} else if (mPullState == PULL_UP) {
				mFooterView.setVisibility(View.VISIBLE);
				scrollTo(0, Math.max(-offset, 0));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** Opens the view at the header or footer height and refreshes, or closes it when short. */
	private void release() {
		if (mPullState == PULL_DOWN && -getScrollY() >= mRefreshHeight) {
			mRefreshing = true;
			scrollTo(0, -mRefreshHeight);
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else if (mPullState == PULL_UP && getScrollY() >= mRefreshHeight) {
			mRefreshing = true;
			scrollTo(0, mRefreshHeight);
			mOnFooterRefreshListener.onFooterRefresh(this);
		} else {
			reset();
		}
		mPullState = PULL_NONE;
	}

	private void reset() {
		mRefreshing = false;
		scrollTo(0, 0);
		mFooterView.setVisibility(View.INVISIBLE);
	}

	public void onHeaderRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
