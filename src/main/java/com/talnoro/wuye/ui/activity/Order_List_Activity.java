/*
 * Hosts one order-list fragment chosen by the num string extra. onCreate wires the back arrow to
 * finish and then calls initFragment. initFragment parses num and replaces the contents of the
 * R.id.replace container with the matching fragment in a single committed transaction.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.talnoro.wuye.ui.fragment.FragmentAllOrder;
import com.talnoro.wuye.ui.fragment.FragmentAllTuiHuoOrder;
import com.talnoro.wuye.ui.fragment.FragmentDaiShengHe;
import com.talnoro.wuye.ui.fragment.FragmentDaiShouKuan;
import com.talnoro.wuye.ui.fragment.FragmentDaipeisong;
import com.talnoro.wuye.ui.fragment.FragmentDishes;
import com.xiao.xiao.R;

public class Order_List_Activity extends BaseActivity {
    private ImageView iv_back;

    /**
     * Holds the parsed num extra. It stays 0 until initFragment runs.
     */
    private int fr_num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragment();
    }

    public void initFragment() {
        Intent intent = getIntent();
        // num must be a decimal integer string. Integer.parseInt throws NumberFormatException on
        // null or non-numeric text, so onCreate fails when the extra is missing.
        fr_num = Integer.parseInt(intent.getStringExtra("num"));
        // Values 1 to 7 each build one fragment, passing this activity and, except in case 5, an
        // int. Cases 1, 2 and 3 pass their own number, while case 4 passes 1.
        switch (fr_num) {
            case 1:
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction trans = manager.beginTransaction();
                trans.replace(R.id.replace, new FragmentDaiShengHe(this, 1));
                trans.commit();
                break;
            case 2:
                FragmentTransaction trans2 = getSupportFragmentManager()
                        .beginTransaction();
                trans2.replace(R.id.replace, new FragmentDaipeisong(this, 2));
                trans2.commit();
                break;
            case 3:
                FragmentTransaction trans3 = getSupportFragmentManager()
                        .beginTransaction();
                trans3.replace(R.id.replace, new FragmentDaiShouKuan(this, 3));
                trans3.commit();
                break;
            case 4:
                FragmentTransaction trans4 = getSupportFragmentManager()
                        .beginTransaction();
                trans4.replace(R.id.replace, new FragmentAllOrder(this, 1));
                trans4.commit();
                break;
            case 5:
                FragmentTransaction trans5 = getSupportFragmentManager()
                        .beginTransaction();
                        // Case 5 is the only fragment built from the activity alone.
                        trans5.replace(R.id.replace, new FragmentDishes(this));

                trans5.commit();
                break;

            case 6:
                FragmentTransaction trans6 = getSupportFragmentManager()
                        .beginTransaction();
                // Cases 6 and 7 use the same fragment class and differ only in the int passed: 1
                // for case 6, 2 for case 7.
                trans6.replace(R.id.replace, new FragmentAllTuiHuoOrder(this, 1));

                trans6.commit();
                break;
            case 7:
                FragmentTransaction trans7 = getSupportFragmentManager()
                        .beginTransaction();
                trans7.replace(R.id.replace, new FragmentAllTuiHuoOrder(this, 2));

                trans7.commit();
                break;

            // Any other number commits no transaction, leaving the container empty below the back
            // arrow.
            default:
                break;
        }
    }


}
