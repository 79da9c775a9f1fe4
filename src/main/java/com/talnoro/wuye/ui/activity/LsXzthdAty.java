/*
 * Screen for entering a return order. It sets up its layout, sends clicks on the back row, save
 * label, add and scan icons and selection row to one onClick, and reacts to two toggles. The
 * toggle held in Switch picks the mode: when checked, the goods row is hidden and the selection
 * row opens LsXsdAty; otherwise it opens XzthdGlnoAty. The add, scan and select paths into
 * XzthdGlnoAty differ only in their "from" extra.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

public class LsXzthdAty extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    /**
     * The field shares its name with the Switch class, and in expressions such as
     * Switch.isChecked() the simple name resolves to this field, so those are calls on the bound
     * toggle.
     */
    @Bind(R.id.Switch)
    Switch Switch;
    @Bind(R.id.swhitch_ll)
    LinearLayout swhitchLl;
    @Bind(R.id.sel_tv)
    TextView selTv;
    @Bind(R.id.sel_rl)
    RelativeLayout selRl;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.saoma)
    ImageView saoma;
    @Bind(R.id.xzsp_rl)
    RelativeLayout xzspRl;

    private Switch tuishou_s;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which throws otherwise.
        // Binding needs the layout in place, and initView needs the bound fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_ls_xzthd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tuishou_s = (Switch) findViewById(R.id.tuishou_s);

        headTitleTv.setText(getResources().getString(R.string.新增退货单));
        backLl.setOnClickListener(this);
        addZu.setOnClickListener(this);
        addZu.setText(getResources().getString(R.string.保存));
        add.setOnClickListener(this);
        saoma.setOnClickListener(this);
        selRl.setOnClickListener(this);
        // Every change is passed to Xpost.setIstuishou; this screen never reads the value back.
        tuishou_s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Xpost.setIstuishou(isChecked);
            }
        });
        // The listener fires only on later changes, so until the user flips the toggle, xzspRl
        // visibility and selTv text are whatever the layout declares.
        Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xzspRl.setVisibility(View.GONE);
                    selTv.setText(getResources().getString(R.string.选择关联销售单));
                } else {
                    xzspRl.setVisibility(View.VISIBLE);
                    selTv.setText(getResources().getString(R.string.选择客户));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                // Saving only shows a toast, and its text depends on the current mode.
                if (Switch.isChecked()) {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.请选择关联销售单));
                } else {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.商品和客户));
                }
                break;
            case  R.id.saoma:
                Intent to1 = new Intent(LsXzthdAty.this, XzthdGlnoAty.class);
                // The "from" value ("saoma", "add" or "xzkh") is the only thing telling
                // XzthdGlnoAty which entry opened it.
                to1.putExtra("from", "saoma");
                startActivity(to1);
                break;
            case R.id.add:
                Intent to2 = new Intent(LsXzthdAty.this, XzthdGlnoAty.class);
                to2.putExtra("from", "add");
                startActivity(to2);
                break;
            case R.id.sel_rl:
                // Same mode test as the toggle listener: checked opens LsXsdAty with xzglzh set to
                // true, and unchecked opens XzthdGlnoAty with "from" set to "xzkh".
                if (Switch.isChecked()) {
                    Intent i_kehu = new Intent(LsXzthdAty.this, LsXsdAty.class);
                    i_kehu.putExtra("xzglzh", true);
                    startActivity(i_kehu);
                } else {
                    Intent to = new Intent(LsXzthdAty.this, XzthdGlnoAty.class);
                    to.putExtra("from", "xzkh");
                    startActivity(to);
                }
                break;
        }
    }
}
