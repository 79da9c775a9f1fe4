/*
 * Shows the static tuihuanhuo_layout screen; it loads no data and sets no listeners.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;

import com.xiao.xiao.R;

/*
退换货
 */
public class TuiHuanHuoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuihuanhuo_layout);
    }
}
