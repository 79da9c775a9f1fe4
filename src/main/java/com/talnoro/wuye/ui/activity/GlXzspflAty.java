/*
 * Opens the product category selection screen by setting its layout. A private helper sets up the
 * header: it titles the screen, sets the text of the add label and then hides it, and wires the
 * back area to close the activity.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

public class GlXzspflAty extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_xzspfl);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv= (TextView) findViewById(R.id.add_zu);
        // The text is set even though the label is hidden on the next line.
        add_zu_tv.setText("筛选");
        add_zu_tv.setVisibility(View.GONE);
        tittle_tv.setText("选择商品分类");

        // Tapping the back area only finishes this activity and returns no result.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
