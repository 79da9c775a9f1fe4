/*
 * A two-option selection screen whose chosen value is kept in SharedTools under the key "语言".
 * onCreate binds the views, then initInfo loads the stored value into yuyan_s, initView sets up
 * the title bar and listeners, and initDyy shows the check icon that matches the loaded value.
 * Tapping a row only changes yuyan_s and the icons. The save button writes yuyan_s to storage,
 * posts a StrEvent on the default EventBus and closes the screen, while the back button closes it
 * without saving.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DyyAty extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.jtzw_iv)
    ImageView jtzwIv;
    @Bind(R.id.jtzw_rl)
    RelativeLayout jtzwRl;
    @Bind(R.id.ftzw_iv)
    ImageView ftzwIv;
    @Bind(R.id.ftzw_rl)
    RelativeLayout ftzwRl;


    /**
     * This field is kept non-null so the equals calls in initDyy never throw.
     */
    private String yuyan_s="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_dyy);
        ButterKnife.bind(this);
        initInfo();
        initView();
        // initDyy must run after initInfo, because it reads the yuyan_s value that initInfo loads.
        initDyy();
    }

    private void initInfo() {
        System.out.println(Locale.getDefault().getLanguage());
        // Any exception from the lookup falls back to an empty value instead of crashing onCreate.
        try {
            yuyan_s = SharedTools.getShared("语言",this);
        } catch (Exception e) {
            yuyan_s = "";
        }
        if (yuyan_s==null||yuyan_s.equals("")) {
            yuyan_s = "";
        }
    }

    private void initDyy() {
        // Only these two exact values select an icon, and any other value leaves both icons as the
        // layout defines them.
        if (yuyan_s.equals("简体中文")){
            jtzwIv.setVisibility(View.VISIBLE);
            ftzwIv.setVisibility(View.GONE);
        }else if(yuyan_s.equals("繁体中文")){
            jtzwIv.setVisibility(View.GONE);
            ftzwIv.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        headTitleTv.setText(this.getResources().getString(R.string.多语言));
        addZu.setText(this.getResources().getString(R.string.保存));
        // This is an ARGB literal whose leading 0xFF alpha makes the color fully opaque.
        addZu.setTextColor(0xFF4BA2F2);
        backLl.setOnClickListener(this);
        jtzwRl.setOnClickListener(this);
        ftzwRl.setOnClickListener(this);
        addZu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jtzw_rl:
                jtzwIv.setVisibility(View.VISIBLE);
                ftzwIv.setVisibility(View.GONE);
                yuyan_s = "简体中文";
                break;
            case R.id.ftzw_rl:
                ftzwIv.setVisibility(View.VISIBLE);
                jtzwIv.setVisibility(View.GONE);
                yuyan_s = "繁体中文";
                break;
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                // This saves the current yuyan_s, which is still the value loaded by initInfo if
                // no row was tapped.
                SharedTools.saveShared("语言", getApplicationContext(), yuyan_s);
                // The value is saved before the event is posted, so a subscriber that reads the
                // stored value sees the new one.
                EventBus.getDefault().post(new StrEvent("更改语言"));
                finish();
                break;

        }
    }
}
