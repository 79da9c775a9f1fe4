/*
 * Lets the user pick one of two print templates and edit a text value, then saves both through
 * SharedTools. Each template is a row with a check image. initView restores the saved text and
 * template, and turns the template string into an index into iv_s. Tapping a row moves the check
 * to it; the save button writes iv_s[id] and the text, then finishes.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

/**
 * 模板设置
 */

public class MbszAty extends AutoLayoutActivity implements View.OnClickListener {
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.dy_et)
    EditText dyEt;
    /**
     * rl_id, iv_id and iv_s are parallel: index i names the same row's container, check image and
     * saved value.
     */
    private RelativeLayout[] rl = new RelativeLayout[2];
    private int[] rl_id = new int[]{R.id.fiftyeight_rl, R.id.eighty_rl};
    private ImageView[] gou_iv = new ImageView[2];
    private int[] iv_id = new int[]{R.id.fiftyeight_iv, R.id.eighty_iv};
    private String[] iv_s = new String[]{"58", "80"};
    /**
     * Index of the selected row, starting at 0 unless a saved template matches.
     */
    private int id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mbsz);
        ButterKnife.bind(this);

        initTitle();
        initView();

    }

    private void initView() {
        // Prefills the field only when the store returns a value.
        if(SharedTools.getShared("bluetooth",this) != null){
            dyEt.setText(SharedTools.getShared("bluetooth",this));
        }
        for (int i = 0; i < rl_id.length; i++) {
            // The rows are looked up here rather than through @Bind, and each one sends its clicks
            // to this activity's onClick.
            rl[i] = (RelativeLayout) findViewById(rl_id[i]);
            gou_iv[i] = (ImageView) findViewById(iv_id[i]);
            rl[i].setOnClickListener(this);
        }
        String dymb = SharedTools.getShared("打印模板",this);
        // A saved value is matched against iv_s; for example, "80" gives id 1. A non-empty value
        // that matches neither entry leaves id at its initial 0.
        if(dymb != null && !dymb.equals("")){
            for(int i = 0;i<iv_s.length;i++){
                if(iv_s[i].equals(dymb)){
                    id = i;
                }
            }
        }else {
            id = 0;
        }

        for (int j = 0; j < gou_iv.length; j++) {
            if (j == id) {
                gou_iv[j].setVisibility(View.VISIBLE);
            } else {
                gou_iv[j].setVisibility(View.GONE);
            }
        }
    }

    private void initTitle() {
        headTitleTv.setText(getResources().getString(R.string.模板设置));
        addZu.setText(getResources().getString(R.string.保存));
        addZu.setTextColor(0xff14beff);
        backLl.setOnClickListener(this);
        addZu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs on every click but matches only row ids; back and save fall through it to the
        // switch below, and row taps match no switch case.
        for (int i = 0; i < rl_id.length; i++) {
            if (view.getId() == rl_id[i]) {
                id = i;
                for (int j = 0; j < gou_iv.length; j++) {
                    if (i == j) {
                        gou_iv[j].setVisibility(View.VISIBLE);
                    } else {
                        gou_iv[j].setVisibility(View.GONE);
                    }
                }
            }
        }
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                // Back finishes without saving; save writes the selected entry, for example "58"
                // when the first row is checked.
                SharedTools.saveShared("打印模板",this,iv_s[id]);
                SharedTools.saveShared("bluetooth",this, dyEt.getText().toString());
                finish();
                break;
        }
    }
}
