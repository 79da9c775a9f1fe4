/*
 * Builds its screen in code, with no layout file. A grey AutoLinearLayout holds a header from
 * AtySetHeadUtil and, below it, a PullToRefreshView wrapping a ListView. A pull up or down waits
 * one second and then either moves the paging offset forward or resets it, calls load and ends the
 * refresh state. Clicking add_zu opens SyglAty.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.ui.adapter.GlsplbAdapter;
import com.talnoro.wuye.util.AtySetHeadUtil;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

public class SytjAty extends AutoLayoutActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView ptrv;
    private ListView listview;
    private GlsplbAdapter adapter;
    /**
     * STATE_REFRESH and STATE_MORE are the two values that state can take: reload from the start,
     * or append the next page.
     */
    protected int STATE_REFRESH = 1;
    protected int STATE_MORE = 2;
    /**
     * start is the paging offset and limit the page size; the footer pull moves start forward by
     * 10.
     */
    private int start = 0;
    private int limit = 10;
    private int state = STATE_REFRESH;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle must come first, because it creates ptrv, and init registers listeners on
        // ptrv.
        initTitle();
        init();
        load();
    }

    private void load() {

    }

    private void init() {
        adapter = new GlsplbAdapter(SytjAty.this, "首页推荐");
        listview.setAdapter(adapter);
        ptrv.setOnFooterRefreshListener(this);
        ptrv.setOnHeaderRefreshListener(this);
    }

    private void initTitle() {
        ptrv = new PullToRefreshView(this);
        listview = new ListView(this);
        ptrv.addView(listview);
        AutoLinearLayout head_ll = new AutoLinearLayout(this);
        // An opaque ARGB color fills the whole root layout behind the header and the list.
        head_ll.setBackgroundColor(0xFFF6F6F6);
        AtySetHeadUtil.setContentV(head_ll,getResources().getString(R.string.首页推荐),getResources().getString(R.string.管理), this, this);
        head_ll.addView(ptrv);
        setContentView(head_ll);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_zu:
                Intent i_gl=new Intent(SytjAty.this,SyglAty.class);
                startActivity(i_gl);
                break;
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // postDelayed runs the body on the UI thread after 1000 ms, so the state changes and
        // adapter calls all happen on the main thread.
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("上拉加载");
                // Each pull adds 10 to the offset, so successive pulls give 10, 20, 30 and so on.
                start = start + 10;
                state = STATE_MORE;
                load();
                adapter.notifyDataSetChanged();
                ptrv.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        ptrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.out.println("下拉更新");
                // A header pull resets the offset to 0, so the next load starts again from the
                // first page.
                start = 0;
                state = STATE_REFRESH;
                load();
                ptrv.onHeaderRefreshComplete();
            }
        }, 1000);
    }
}
