/*
 * Settings screen that opens three sub-screens and keeps one on/off preference. The switch writes
 * the string "true" or "false" under the key "管理图片" through SharedTools whenever it changes, and
 * initTupian sets it from that stored value at startup. The screen closes itself when a StrEvent
 * with the message "更改语言" arrives on the EventBus.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlSetAty extends AutoLayoutActivity implements View.OnClickListener {

    private RelativeLayout gl_dysz_rl;

    private RelativeLayout gl_xgmm;

    private RelativeLayout gl_dyy;

    private Switch tupian_s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unregistered in onDestroy so the bus does not keep this activity alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.aty_gl_set);
        initTitle();
        initView();
        initTupian();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Closes this screen when another screen posts this message.
        if (event.getMsg().equals("更改语言")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initView() {
        gl_dyy = (RelativeLayout) findViewById(R.id.gl_dyy);
        gl_dysz_rl = (RelativeLayout) findViewById(R.id.gl_dysz_rl);
        gl_dysz_rl.setOnClickListener(this);
        gl_xgmm = (RelativeLayout) findViewById(R.id.gl_xgmm_rl);
        gl_xgmm.setOnClickListener(this);
        gl_dyy.setOnClickListener(this);

        tupian_s=(Switch)findViewById(R.id.tupian_s);

        // Persists the state as a string, not a boolean, and initTupian compares against that same
        // string.
        tupian_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    SharedTools.saveShared("管理图片",GlSetAty.this,"true");
                }else{
                    SharedTools.saveShared("管理图片",GlSetAty.this,"false");
                }
            }
        });
    }

    /**
     * Runs after the listener is attached. Any stored value other than exactly "false" turns the
     * switch on; because the switch starts off, that change fires the listener and writes "true"
     * back.
     */
    private void initTupian(){
        if(SharedTools.getShared("管理图片",this).equals("false")){
            tupian_s.setChecked(false);
        }else{
            tupian_s.setChecked(true);
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu = (TextView) findViewById(R.id.add_zu);
        // The shared header's right-hand action is hidden because this screen has no action.
        add_zu.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.设置));
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_dysz_rl:
                Intent i_dysz = new Intent(this, DysetAty.class);
                startActivity(i_dysz);
                break;
            case R.id.gl_xgmm_rl:
                Intent i_xgmm = new Intent(this, PassWordChangeActivity.class);
                // Passes "where" so the password screen knows which part of the app it was opened
                // from.
                i_xgmm.putExtra("where", "管理版");
                startActivity(i_xgmm);
                break;
            case R.id.gl_dyy:
                Intent i_dyy = new Intent(this, DyyAty.class);
                startActivity(i_dyy);
                break;

        }
    }
}
