/*
 * Lets the user pick values for up to five spec slots and returns them to the caller as three
 * parallel lists. Slots start from the "mc_id", "z_id" and "name" lists in the intent, where index
 * i of each list fills slot i. Tapping a slot opens a picker screen, and the picker's choice comes
 * back as a StrEvent through EventBus into OnEvent. That is why the activity stays registered from
 * onCreate until onDestroy, even while those screens are on top. The confirm button packs the
 * filled slots into a "筛选规格" event and closes.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.evenbus.StrEvent;
import com.xiao.xiao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddggAty extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Slot i uses gg_rl[i], gg_tv[i] and xuan_id[i]. The text view's tag holds the value id, and
     * empty text marks the slot as unused.
     */
    private RelativeLayout[] gg_rl = new RelativeLayout[5];
    private TextView[] gg_tv = new TextView[5];
    private int[] gg_rlid = new int[]{R.id.gg_rl1, R.id.gg_rl2, R.id.gg_rl3,
            R.id.gg_rl4, R.id.gg_rl5};
    private int[] gg_tvid = new int[]{R.id.gg_tv1, R.id.gg_tv2, R.id.gg_tv3,
            R.id.gg_tv4, R.id.gg_tv5};
    private int id1;
    private String[] xuan_id = new String[5];
    private ArrayList<String> mc_id;
    private ArrayList<String> z_id;
    private ArrayList<String> name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_addgg);
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        initView();
    }

    private void initInfo() {
        mc_id = new ArrayList<String>();
        z_id = new ArrayList<String>();
        name = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mc_id = bundle.getStringArrayList("mc_id");
            z_id = bundle.getStringArrayList("z_id");
            name = bundle.getStringArrayList("name");
        }
        // When there are no extras the lists stay empty, so initView's filling loop runs zero
        // times.
        if (z_id.size() != 0) {
            System.out.println(z_id.get(0));
        }
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        if (event.getMsg().equals("筛选规格值1")) {
            // The event's id is the slot index as text; for example, "2" updates the third slot.
            // It must parse to a number from 0 to 4 to address the arrays.
            String s = event.getId();
            int index = Integer.parseInt(s);
            System.out.println(index);
            System.out.println(gg_tv[0].getText().toString());
            System.out.println(gg_tv[1].getText().toString() + "这是1");
            xuan_id[index] = event.getId1();
            gg_rl[index].setTag(event.getId2());
            gg_tv[index].setText(event.getName());
            gg_tv[index].setTag(event.getId3());
            System.out.println(gg_tv[0].getText().toString() + "：：：");
            System.out.println(gg_tv[1].getText().toString() + "这是1：：：：");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        for (int i = 0; i < gg_rlid.length; i++) {
            gg_rl[i] = (RelativeLayout) findViewById(gg_rlid[i]);
            gg_tv[i] = (TextView) findViewById(gg_tvid[i]);
            gg_rl[i].setOnClickListener(this);
        }

        // This assumes at most five names, and that mc_id and z_id are at least as long as name,
        // since all three are read by the same index.
        for (int i = 0; i < name.size(); i++) {
            xuan_id[i] = mc_id.get(i);
            gg_tv[i].setText(name.get(i));
            gg_tv[i].setTag(z_id.get(i));
        }
    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_tv = (TextView) findViewById(R.id.add_zu);
        add_tv.setText(getResources().getString(R.string.确定));
        add_tv.setOnClickListener(this);
        tittle_tv.setText(getResources().getString(R.string.添加规格));
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_zu) {
            // Calling removeAll with the list itself empties it, so the lists are rebuilt from the
            // current slots rather than appended to.
            mc_id.removeAll(mc_id);
            z_id.removeAll(z_id);
            name.removeAll(name);
            // Only slots with text are kept, in slot order. For example, if slots 0 and 2 are
            // filled, each list gets two entries and slot 2's data moves to index 1.
            for (int i = 0; i < gg_tv.length; i++) {
                if (gg_tv[i].getText().toString() != null
                        && !gg_tv[i].getText().toString().equals("")) {
                    mc_id.add(xuan_id[i]);
                    z_id.add((String) gg_tv[i].getTag());
                    name.add(gg_tv[i].getText().toString());
                }
            }

            StrEvent event = new StrEvent("筛选规格");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("mc_id", mc_id);
            bundle.putStringArrayList("z_id", z_id);
            bundle.putStringArrayList("name", name);
            event.setBundle(bundle);
            EventBus.getDefault().post(event);
            finish();

        } else {
            for (int i = 0; i < gg_rlid.length; i++) {
                if (v.getId() == gg_rlid[i]) {
                    // A null tag means the slot was never filled from the intent or an event. The
                    // picker then starts at GuigeAty1 with all current xuan_id selections. A
                    // filled slot goes straight to GuigeAty3 with its xuan_id entry and tag value.
                    if (gg_tv[i].getTag() == null) {
                        Intent i_qd = new Intent(AddggAty.this, GuigeAty1.class);
                        i_qd.putExtra("id", i);
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("xuan_id", xuan_id);
                        i_qd.putExtras(bundle);
                        startActivity(i_qd);
                    } else {
                        Intent gg3 = new Intent(AddggAty.this, GuigeAty3.class);
                        gg3.putExtra("id", i);
                        gg3.putExtra("id1", xuan_id[i]);
                        String id3 = (String) gg_tv[i].getTag();
                        gg3.putExtra("id3", id3);
                        startActivity(gg3);
                    }
                }
            }

        }
    }
}
