/*
 * Shows a second about screen with a back icon, the version label and a hotline row. Tapping the
 * row opens a dialog from MyDialog.ShowRexianDialog whose two callbacks each dial a different
 * number with ACTION_CALL.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoro.wuye.util.MyDialog;
import com.xiao.xiao.R;

public class AboutXiaoXiaoActivity extends BaseActivity implements View.OnClickListener {
    ImageView img;
    private LinearLayout kfrx_ll;
    private TextView tv_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutxiaoxiao_layout);
        img = (ImageView) findViewById(R.id.iv_back);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // The version is appended directly. When getVersion has nothing to return, Java string
        // concatenation prints "null" after the prefix.
        tv_version.setText("逍逍version" + getVersion());
        kfrx_ll = (LinearLayout) findViewById(R.id.kfrx_ll);
        kfrx_ll.setOnClickListener(this);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Holds the last version name read. getVersion returns it as a fallback, so it stays null
     * until a lookup succeeds.
     */
    String version;

    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            return version;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kfrx_ll:
                // rexian1 and rexian2 are the dialog's two choices, each mapped to its own number.
                // The dialog decides which one is called.
                MyDialog.ShowRexianDialog(AboutXiaoXiaoActivity.this, new MyDialog.RexianClick() {

                    @Override
                    public void rexian2() {
                        Intent i2 = new Intent(
                                Intent.ACTION_CALL, Uri
                                .parse("tel:000-00000002"));
                        startActivity(i2);
                    }

                    @Override
                    public void rexian1() {
                        Intent i2 = new Intent(
                                Intent.ACTION_CALL, Uri
                                .parse("tel:000-00000001"));
                        startActivity(i2);
                    }
                });
                break;
        }
    }
}
