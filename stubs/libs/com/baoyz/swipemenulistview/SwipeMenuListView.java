// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry serves.
// Written from what the app calls: a ListView whose rows reveal a strip of buttons when swiped to the left.
package com.baoyz.swipemenulistview;

import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * The adapter given to setAdapter is wrapped: each row becomes the adapter's own view with a menu strip
 * (built by the SwipeMenuCreator from its SwipeMenuItems) laid out just past its right edge. A horizontal
 * drag scrolls the row to uncover the strip; on release the row stays open when more than half of the strip
 * shows, otherwise it closes. A tap on a strip button calls onMenuItemClick(position, menu, index) and then
 * closes the row unless the listener returns true. A touch anywhere else while a row is open closes it.
 * getAdapter() returns the wrapper (a WrapperListAdapter); getWrappedAdapter() gives the adapter that was set.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private MenuAdapter mMenuAdapter;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;
    private boolean mSwiping;
    private boolean mVertical;
    private boolean mSuperGotDown;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mMenuAdapter != null) {
            mMenuAdapter.mAdapter.unregisterDataSetObserver(mMenuAdapter.mObserver);
        }
        closeOpenRow();
        mMenuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(mMenuAdapter);
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mVertical = false;
                mTouchRow = rowAt(x, y);
                if (mOpenRow != null) {
                    boolean onOpenMenu = mTouchRow == mOpenRow
                            && x >= mOpenRow.getRight() - mOpenRow.getScrollX();
                    if (!onOpenMenu) {
                        // This gesture only closes (or drags) the open row; the list does not see it.
                        if (mTouchRow != mOpenRow) {
                            closeOpenRow();
                            mTouchRow = null;
                        }
                        mStartOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                        mSuperGotDown = false;
                        return true;
                    }
                }
                if (mTouchRow != null && mTouchRow.mMenuWidth == 0) {
                    mTouchRow = null;
                }
                mStartOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                mSuperGotDown = true;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (mTouchRow != null && !mVertical) {
                    float dx = x - mDownX;
                    float dy = y - mDownY;
                    if (!mSwiping) {
                        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                            mSwiping = true;
                            mDownX = x;
                            dx = 0;
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            if (mSuperGotDown) {
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                super.dispatchTouchEvent(cancel);
                                cancel.recycle();
                                mSuperGotDown = false;
                            }
                        } else if (Math.abs(dy) > mTouchSlop) {
                            mVertical = true;
                        }
                    }
                    if (mSwiping) {
                        mTouchRow.setOffset((int) (mStartOffset - dx));
                        return true;
                    }
                }
                return mSuperGotDown ? super.dispatchTouchEvent(ev) : true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mSuperGotDown ? super.dispatchTouchEvent(ev) : true;
                if (mSwiping) {
                    // Only the scrolled distance decides here: more than half of mMenuWidth opens
                    // the row, anything else closes it. The library also opens or closes a row on
                    // a quick fling, whatever the distance; this stub ignores swipe speed.
                    if (mTouchRow.getScrollX() * 2 > mTouchRow.mMenuWidth) {
                        if (mOpenRow != mTouchRow) {
                            closeOpenRow();
                        }
                        mTouchRow.setOffset(mTouchRow.mMenuWidth);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.setOffset(0);
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                } else if (!mSuperGotDown && mTouchRow != null) {
                    // A tap on the content of the open row closes it.
                    closeOpenRow();
                }
                mSwiping = false;
                mTouchRow = null;
                mSuperGotDown = false;
                return handled;
            default:
                return mSuperGotDown ? super.dispatchTouchEvent(ev) : true;
        }
    }

    private void onMenuButtonClick(MenuRow row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** Wraps the caller's adapter; each row it hands out is a MenuRow around the caller's own view. */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {

        final ListAdapter mAdapter;
        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                closeOpenRow();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                closeOpenRow();
                notifyDataSetInvalidated();
            }
        };

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(mObserver);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = mAdapter.getView(position, row.mContent, parent);
            row.setContent(content);
            row.setTag(content.getTag());
            if (row.mMenu == null || row.mCreator != mMenuCreator) {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row.setMenu(menu, mMenuCreator);
            }
            if (row != mOpenRow || row.mPosition != position) {
                row.setOffset(0);
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
            }
            row.mPosition = position;
            return row;
        }
    }

    /** One list row: the adapter's view filling the row, and the menu strip laid out right after it. */
    private class MenuRow extends ViewGroup {

        View mContent;
        final LinearLayout mMenuView;
        SwipeMenu mMenu;
        SwipeMenuCreator mCreator;
        int mMenuWidth;
        int mPosition;

        MenuRow(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView);
        }

        void setContent(View content) {
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mContent = content;
            addView(content, 0);
        }

        void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
            mMenu = menu;
            mCreator = creator;
            mMenuView.removeAllViews();
            mMenuWidth = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setGravity(Gravity.CENTER);
                if (item.getTitleSize() > 0) {
                    button.setTextSize(item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(MenuRow.this, index);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            setOffset(getScrollX());
            requestLayout();
        }

        /** Shows offset pixels of the menu strip (0 = closed, mMenuWidth = fully open). */
        void setOffset(int offset) {
            // Snaps straight to the clamped offset with scrollTo, so a row jumps open or shut at
            // once; the library's own rows animate opening and closing with a scroller.
            scrollTo(Math.max(0, Math.min(offset, mMenuWidth)), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            mContent.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, height));
            int h = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(mContent.getMeasuredWidth(), h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            int h = b - t;
            mContent.layout(0, 0, w, h);
            mMenuView.layout(w, 0, w + mMenuWidth, h);
        }
    }
}
