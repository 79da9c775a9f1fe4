/*
 * Collects a customer group and a customer area as filter criteria and returns them through
 * EventBus. Each row opens its own picker screen, passing the current id and name. The picker's
 * answer comes back as a StrEvent, and OnEvent writes it into the row's label while keeping the id
 * in the view tag. Such an answer, a back press or the back button then builds one StrEvent
 * carrying both selections, posts it and closes; a row whose tag is null is sent as empty strings.
 * The screen stays registered with EventBus from onCreate to onDestroy so it can receive the
 * pickers' answers.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.evenbus.StrEvent;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlSxkh1Aty extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout gl_fenzu_rl, gl_quyu_rl;
    private TextView gl_fenzu_tv, gl_quyu_tv;
    /**
     * Message 1 is the only message handled. It moves building and posting the combined result,
     * plus finish, onto the queue of the thread that created the activity, instead of running them
     * inside the EventBus delivery.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                StrEvent strEvent = new StrEvent("筛选客户");
                // A null tag means the row was never filled, so the id and name are sent empty
                // rather than the label's default text.
                if (gl_fenzu_tv.getTag() == null) {
                    strEvent.setId1("");
                    strEvent.setName("");
                } else {
                    strEvent.setId1(gl_fenzu_tv.getTag().toString());
                    strEvent.setName(gl_fenzu_tv.getText().toString());
                }
                if (gl_quyu_tv.getTag() == null) {
                    strEvent.setId2("");
                    strEvent.setStr("");
                } else {
                    // The area selection travels in id2 and str, while the group uses id1 and
                    // name, so a receiver must read these pairs accordingly.
                    strEvent.setId2(gl_quyu_tv.getTag().toString());
                    strEvent.setStr(gl_quyu_tv.getText().toString());
                }
                EventBus.getDefault().post(strEvent);
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Builds the same payload as the handler and the back button, so leaving the screen by any
        // route reports the current selections.
        StrEvent strEvent = new StrEvent("筛选客户");
        if (gl_fenzu_tv.getTag() == null) {
            strEvent.setId1("");
            strEvent.setName("");
        } else {
            strEvent.setId1(gl_fenzu_tv.getTag().toString());
            strEvent.setName(gl_fenzu_tv.getText().toString());
        }
        if (gl_quyu_tv.getTag() == null) {
            strEvent.setId2("");
            strEvent.setStr("");
        } else {
            strEvent.setId2(gl_quyu_tv.getTag().toString());
            strEvent.setStr(gl_quyu_tv.getText().toString());
        }
        EventBus.getDefault().post(strEvent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxkh1);
        // Registers before any picker can be opened, so answers from GlSxkhfzAty and GlSxkhqyAty
        // reach OnEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        intView();
    }

    private void initInfo() {
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only the two picker answers are handled, and other StrEvent messages are ignored here.
        // Either answer ends the screen, so choosing a group returns at once, with the area left
        // as it was.
        if (event.getMsg().equals("客户分组")) {
            gl_fenzu_tv.setText(event.getName());
            // The id goes into the tag, the same place intView puts the incoming fz_id. This lets
            // the null-tag checks treat both sources alike.
            gl_fenzu_tv.setTag(event.getId());
            handler.sendEmptyMessage(1);
        } else if (event.getMsg().equals("客户区域")) {
            gl_quyu_tv.setText(event.getName());
            gl_quyu_tv.setTag(event.getId());
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void intView() {
        gl_fenzu_rl = (RelativeLayout) findViewById(R.id.gl_fenzu_rl);
        gl_quyu_rl = (RelativeLayout) findViewById(R.id.gl_quyu_rl);
        gl_fenzu_rl.setOnClickListener(this);
        gl_quyu_rl.setOnClickListener(this);
        gl_fenzu_tv = (TextView) findViewById(R.id.gl_fenzu_tv);
        gl_quyu_tv = (TextView) findViewById(R.id.gl_quyu_tv);
        // Expects the fz_id and qy_id extras to be non-null. An empty id leaves the tag null,
        // which marks the row as unset.
        if (!getIntent().getStringExtra("fz_id").equals("")) {
            gl_fenzu_tv.setTag(getIntent().getStringExtra("fz_id"));
            gl_fenzu_tv.setText(getIntent().getStringExtra("fz_name"));
        }
        if (!getIntent().getStringExtra("qy_id").equals("")) {
            gl_quyu_tv.setTag(getIntent().getStringExtra("qy_id"));
            gl_quyu_tv.setText(getIntent().getStringExtra("qy_name"));
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.筛选客户));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrEvent strEvent = new StrEvent("筛选客户");
                if (gl_fenzu_tv.getTag() == null) {
                    strEvent.setId1("");
                    strEvent.setName("");
                } else {
                    strEvent.setId1(gl_fenzu_tv.getTag().toString());
                    strEvent.setName(gl_fenzu_tv.getText().toString());
                }
                if (gl_quyu_tv.getTag() == null) {
                    strEvent.setId2("");
                    strEvent.setStr("");
                } else {
                    strEvent.setId2(gl_quyu_tv.getTag().toString());
                    strEvent.setStr(gl_quyu_tv.getText().toString());
                }
                EventBus.getDefault().post(strEvent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_fenzu_rl:
                Intent i_fenzu = new Intent(this, GlSxkhfzAty.class);
                // The id is sent only when one is set, but the name is always sent, even while the
                // label holds its default text.
                if (gl_fenzu_tv.getTag() != null) {
                    i_fenzu.putExtra("id", gl_fenzu_tv.getTag().toString());
                }
                i_fenzu.putExtra("name", gl_fenzu_tv.getText().toString());
                startActivity(i_fenzu);
                break;
            case R.id.gl_quyu_rl:
                Intent i_quyu = new Intent(this, GlSxkhqyAty.class);
                if (gl_quyu_tv.getTag() != null) {
                    i_quyu.putExtra("id", gl_quyu_tv.getTag().toString());
                }
                i_quyu.putExtra("name", gl_quyu_tv.getText().toString());
                startActivity(i_quyu);
                break;
        }
    }
}
