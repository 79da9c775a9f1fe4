/*
 * A screen with a title bar, two rows that open other activities, an icon that shows a dialog, and
 * a switch whose checked state is kept in SharedTools under the key "自动打印". onCreate inflates the
 * layout and binds the fields through ButterKnife, then initTitle and initView set up the views.
 * initView first restores the switch from storage and only then attaches the listener that writes
 * every change back. All taps are routed to the single onClick handler.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

public class DysetAty extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.dayin_iv)
    ImageView dayinIv;
    @Bind(R.id.lysblj_rl)
    RelativeLayout lysbljRl;
    @Bind(R.id.mbsz_rl)
    RelativeLayout mbszRl;
    @Bind(R.id.gth_iv)
    ImageView gthIv;
    @Bind(R.id.zddy_s)
    Switch zddyS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_dyset);
        // Binding has to come before initTitle and initView, since both use the bound fields,
        // which stay null until bind runs.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initView() {
        lysbljRl.setOnClickListener(this);
        mbszRl.setOnClickListener(this);
        gthIv.setOnClickListener(this);
        // A null result leaves the switch in its layout default, and any stored value other than
        // "true" unchecks it.
        String zddy = SharedTools.getShared("自动打印", this);
        if (zddy != null) {
            if (zddy.equals("true")) {
                zddyS.setChecked(true);
            } else {
                zddyS.setChecked(false);
            }
        }
        // The listener is attached after the restore, so the setChecked calls above do not write
        // the value they just read back to storage.
        zddyS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedTools.saveShared("自动打印", DysetAty.this, "true");
                } else {
                    SharedTools.saveShared("自动打印", DysetAty.this, "false");
                }
            }
        });
    }

    private void initTitle() {
        headTitleTv.setText(this.getResources().getString(R.string.蓝牙设备连接));
        addZu.setVisibility(View.GONE);
        backLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // back_ll reaches this handler through initTitle, and the other three views through
        // initView.
        switch (view.getId()) {
            case R.id.lysblj_rl:
                Intent i_lj = new Intent(DysetAty.this, LysbljAty.class);
                startActivity(i_lj);
                break;
            case R.id.mbsz_rl:
                Intent i_mbsz = new Intent(DysetAty.this, MbszAty.class);
                startActivity(i_mbsz);
                break;
            case R.id.gth_iv:
                MyDialog.ShowDialogDyTs(DysetAty.this);
                break;
            case R.id.back_ll:
                finish();
                break;

        }
    }
}
