/*
 * Same month and year picker as SelectTimeActivity, on the same layout, but it returns the choice
 * on a DHJLNIANYUE broadcast. Months run 01 to 12 and years 2016 to 2027; each spinner's listener
 * stores its choice in yue or nian. The confirm text broadcasts both values and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 年月选择
 */
public class SelectTimeTwoActivity extends BaseActivity{

    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    Spinner sp_month;

    private ArrayAdapter<String> arr_adapter2;
    private List<String> data_list2;
    Spinner sp_year;

    TextView tv_sure;

    /**
     * Filled only by the spinner listeners; until a listener fires, the value is null and goes out
     * as null.
     */
    String nian;
    String yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttime_layout);

        sp_month = (Spinner) findViewById(R.id.sp_month);
        sp_year = (Spinner) findViewById(R.id.sp_year);

        data_list = new ArrayList<String>();
        // Zero-padded month strings, so e.g. March is sent as "03".
        data_list.add("01");
        data_list.add("02");
        data_list.add("03");
        data_list.add("04");
        data_list.add("05");
        data_list.add("06");
        data_list.add("07");
        data_list.add("08");
        data_list.add("09");
        data_list.add("10");
        data_list.add("11");
        data_list.add("12");

        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_month.setAdapter(arr_adapter);

        data_list2 = new ArrayList<String>();
        // Fixed list of twelve years; extending the range means adding entries here.
        data_list2.add("2016");
        data_list2.add("2017");
        data_list2.add("2018");
        data_list2.add("2019");
        data_list2.add("2020");
        data_list2.add("2021");
        data_list2.add("2022");
        data_list2.add("2023");
        data_list2.add("2024");
        data_list2.add("2025");
        data_list2.add("2026");
        data_list2.add("2027");

        arr_adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list2);
        arr_adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(arr_adapter2);

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data_list2 directly because the adapter wraps that same
                // list.
                nian = data_list2.get(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                yue = data_list.get(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A different action from SelectTimeActivity's NIANYUE, so only receivers
                // registered for DHJLNIANYUE get this choice. The activity finishes right after
                // without setting a result.
                Intent in = new Intent("DHJLNIANYUE");
                in.putExtra("nian",nian);
                in.putExtra("yue",yue);
                sendBroadcast(in);
                finish();
            }
        });
    }
}
