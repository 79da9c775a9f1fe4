/*
 * Shows a collection screen for the record whose id arrives in the "id" extra: a fixed header with
 * only a back button, and a FragmentDaiShouKuan placed in shoukuan_fl. initView must run before
 * initFragment, because the fragment receives the id when it is constructed.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoro.wuye.ui.fragment.FragmentDaiShouKuan;
import com.xiao.xiao.R;

public class StoreShoukuanActivity extends BaseActivity implements View.OnClickListener {
    private String id;

    private TextView title, add_zu;

    private LinearLayout back;

    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_shoukuan);
        initView();
        initFragment();
    }

    private void initFragment() {
        // Built directly with this activity, 3 and the id. The id is null when the extra is
        // absent.
        FragmentDaiShouKuan skf = new FragmentDaiShouKuan(this,3, id);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever fragment shoukuan_fl already holds.
        ft.replace(R.id.shoukuan_fl, skf);
        ft.commit();

    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        title = (TextView) findViewById(R.id.head_title_tv);
        add_zu = (TextView) findViewById(R.id.add_zu);
        back = (LinearLayout) findViewById(R.id.back_ll);
        add_zu.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.收款));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }
}
