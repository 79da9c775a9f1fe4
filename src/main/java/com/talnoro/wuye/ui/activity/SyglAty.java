/*
 * Shows a draggable list of three fixed rows and a header with a title and a right-hand action
 * label. onCreate inflates the layout, lets ButterKnife fill the annotated fields and then wires
 * listeners in initView, so the fields must be bound before initView runs. SyglAdapter inflates
 * each row once and caches its child views in a ViewHolder. Pressing a row's td_iv handle passes 1
 * to lv.setmLongClickTime. Tapping a row's del_iv reads that row's position back from the view
 * tag.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.ui.widget.CanDragListView;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.ShowToast;
import com.xiao.xiao.R;

import java.util.List;

public class SyglAty extends AutoLayoutActivity implements View.OnClickListener, CanDragListView.OnChanageListener {
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.lv)
    CanDragListView lv;
    @Bind(R.id.add_rl)
    RelativeLayout addRl;
    private SyglAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sygl);
        // Binding must come after setContentView, because the generated binder looks each id up in
        // the inflated layout and fails for any id it cannot find.
        ButterKnife.bind(this);
        // initView dereferences the bound fields, so it has to run after bind.
        initView();
    }

    private void initView() {
        headTitleTv.setText(getResources().getString(R.string.首页管理));
        addZu.setText(getResources().getString(R.string.完成));
        backLl.setOnClickListener(this);
        addRl.setOnClickListener(this);
        addZu.setOnClickListener(this);
        adapter = new SyglAdapter();
        lv.setAdapter(adapter);
        // The list reports drag moves to onChange and the end of a drag to onStop, each with a
        // from and a to position.
        lv.setOnChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back_ll and add_zu have cases; any other id, such as add_rl, matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.back_ll:

                finish();
                break;
            case R.id.add_zu:

                break;
        }

    }


    @Override
    public void onChange(int from, int to) {
    }

    @Override
    public void onStop(int from, int to) {
    }

    /**
     * One adapter instance serves as the touch listener for every row's drag handle and the click
     * listener for every row's delete icon.
     */
    public class SyglAdapter extends BaseAdapter implements View.OnTouchListener, View.OnClickListener {

        @Override
        public int getCount() {
            // The count is a constant, so the list always shows three rows whatever data is passed
            // in.
            return 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the row position, for example 0, 1 or 2.
            return i;
        }

        public void addItems(List<ResultListBean> resultListBeans) {
            Logger.i("---->>comment goods items:" + resultListBeans);
            // notifyDataSetChanged makes the list call getCount and getView again and redraw.
            notifyDataSetChanged();
        }

        public void setItems(List<ResultListBean> items) {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                // Inflating with a null parent means the root layout params of item_gl_sygl are
                // not applied to the row.
                view = LayoutInflater.from(SyglAty.this).inflate(R.layout.item_gl_sygl, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) view.findViewById(R.id.iv);
                vh.del_iv = (ImageView) view.findViewById(R.id.del_iv);
                // The position is stored as an Integer tag; onClick turns it back into an int with
                // toString and parseInt.
                vh.del_iv.setTag(i);
                vh.td_iv = (ImageView) view.findViewById(R.id.td_iv);
                vh.name_tv = (TextView) view.findViewById(R.id.name_tv);
                vh.bm_tv = (TextView) view.findViewById(R.id.bm_tv);
                vh.gg_tv = (TextView) view.findViewById(R.id.gg_tv);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // Listeners are attached on every call, for new and recycled rows alike.
            vh.td_iv.setOnTouchListener(this);
            vh.del_iv.setOnClickListener(this);
            vh.del_iv.setTag(i);

            return view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN triggers the call; move and up events pass straight through.
                lv.setmLongClickTime(1);
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.del_iv:
                    // -1 marks failure: a missing tag or a non-numeric one throws, the exception
                    // is swallowed, and i stays -1. A tag of 2 gives "2" and then 2.
                    int i = -1;
                    try {
                        i = Integer.parseInt(view.getTag().toString());
                    } catch (Exception e) {
                    }

                    if (i == -1) {
                        ShowToast.Show(SyglAty.this, getResources().getString(R.string.未知错误));
                        return;
                    }
                    break;


            }

        }

        /**
         * Holds a row's child views, so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            ImageView iv;
            TextView name_tv;
            TextView gg_tv;
            TextView bm_tv;
            //删除条目
            ImageView del_iv;
            //调整位置
            ImageView td_iv;
        }
    }


}
