/*
 * Shows an about screen with a title bar and back link, a name passed in through the intent extra
 * "name", the installed version name, and rows that open a call dialog or a chat link. Row clicks
 * land in onClick, which switches on the view id. The chat row first asks checkApkExist whether a
 * given package is installed, and shows a short toast when it is not.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.util.MyDialog;
import com.xiao.xiao.R;

public class AboutAty extends AutoLayoutActivity implements View.OnClickListener {

    private TextView name_tv;
    private RelativeLayout gw_rl;
    private String name;
    private TextView bbh;
    private RelativeLayout about_phone;

    private RelativeLayout about_wechat;
    private RelativeLayout about_qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about);
        // This must run before initView, which copies name into name_tv. If the extra is absent,
        // name stays null.
        initInfo();
        initTitle();
        initView();
    }

    private void initInfo() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
    }

    private void initView() {
        gw_rl = (RelativeLayout) findViewById(R.id.gw_rl);
        gw_rl.setOnClickListener(this);
        name_tv = (TextView) findViewById(R.id.name);
        name_tv.setText(name);
        bbh = (TextView) findViewById(R.id.bbh);
        // If getVersion fails it returns an empty string, so the label then reads just "V_".
        bbh.setText("V_" + getVersion());
        about_phone = (RelativeLayout) findViewById(R.id.about_phone);
        about_phone.setOnClickListener(this);
        about_qq = (RelativeLayout) findViewById(R.id.about_qq);
        about_qq.setOnClickListener(this);
        about_wechat = (RelativeLayout) findViewById(R.id.about_wechat);
        about_wechat.setOnClickListener(this);

    }

    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_tv = (TextView) findViewById(R.id.add_zu);
        // The shared title layout carries an action button that this screen does not use, so it is
        // hidden.
        add_tv.setVisibility(View.GONE);
        tittle_tv.setText(getResources().getString(R.string.关于));
        back_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * Reads versionName for this app's own package from PackageManager. Any exception is printed
     * and an empty string is returned.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.about_phone:
                // Shows the hotline in a two-button dialog. Only the confirm button acts, dialing
                // the same number through ACTION_CALL; cancel does nothing.
                MyDialog.ShowDialog_noneirong(AboutAty.this, getResources().getString(R.string.客服热线) + "：000-00000000", getResources().getString(R.string.拨打), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {

                    @Override
                    public void yes() {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL, Uri
                                .parse("tel:000-00000000"));
                        startActivity(intent);
                    }

                    @Override
                    public void no() {

                    }
                });

                break;
            case R.id.about_wechat:
                // The chat dialog is offered only when checkApkExist finds the package. Its
                // confirm button then opens a chat URI for the same account number the dialog
                // displays.
                if (checkApkExist(AboutAty.this, "com.tencent.mobileqq")) {
                    MyDialog.ShowDialog_noneirong(AboutAty.this, getResources().getString(R.string.客服QQ) + ":123456789", getResources().getString(R.string.联系), getResources().getString(R.string.取消), new MyDialog.NormalDClick() {

                        @Override
                        public void yes() {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789" + "&version=1")));
                        }

                        @Override
                        public void no() {

                        }
                    });

                } else {
                    Toast.makeText(AboutAty.this, getResources().getString(R.string.本机未安装QQ应用), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns false at once for a null or empty name. Otherwise it asks PackageManager for the
     * application info and treats NameNotFoundException as not installed. The
     * GET_UNINSTALLED_PACKAGES flag also matches packages that were removed while their data was
     * kept.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
