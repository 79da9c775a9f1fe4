/*
 * Shows a task menu for one buyer, whose id arrives in the "id" extra. Three rows each open a task
 * screen and forward that same id under "id", and the back row finishes the activity. initInfo
 * reads the id before initView wires the click handlers that use it.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

public class StoreTaskActivity extends AutoLayoutActivity  implements View.OnClickListener {
    private String buyer_id;

    private TextView title, add_zu;

    private LinearLayout back;
    private RelativeLayout pzjl, cljc, kcsb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store_task);
        initInfo();
        initView();
    }

    private void initInfo() {
        // May be null when the extra is missing; it is forwarded unchanged.
        buyer_id = getIntent().getStringExtra("id");
    }

    private void initView() {
        pzjl = (RelativeLayout) findViewById(R.id.pzjl);
        cljc = (RelativeLayout) findViewById(R.id.cljc);
        kcsb = (RelativeLayout) findViewById(R.id.kcsb);
        title = (TextView) findViewById(R.id.head_title_tv);
        add_zu = (TextView) findViewById(R.id.add_zu);
        back = (LinearLayout) findViewById(R.id.back_ll);
        add_zu.setVisibility(View.GONE);
        back.setOnClickListener(this);

        pzjl.setOnClickListener(this);
        cljc.setOnClickListener(this);
        kcsb.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // pzjl, cljc and kcsb each start their own screen with the buyer id. Any other view id
        // does nothing.
        switch (view.getId()){

            case R.id.pzjl:
                Intent ipzjl = new Intent(this, TaskPzjlAty.class);
                ipzjl.putExtra("id", buyer_id);
                startActivity(ipzjl);
                break;
            case R.id.cljc:
                Intent icljc = new Intent(this, TaskCljcActivity.class);
                icljc.putExtra("id", buyer_id);
                startActivity(icljc);
                break;
            case R.id.kcsb:
                Intent ishangbao = new Intent(this, KucunShangbaoAty.class);
                ishangbao.putExtra("id",buyer_id);
                startActivity(ishangbao);
                break;
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }
}
