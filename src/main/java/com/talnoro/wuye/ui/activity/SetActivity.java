/*
 * Settings screen for a signed-in user: it shows the user's avatar, opens screens for changing the
 * picture, password and phone number and a screen named DyyAty, and handles logout. onCreate reads
 * the stored session id and builds two server URLs from it: one to fetch the login info and one to
 * log out. A broadcast receiver registered in onResume reloads the avatar from the server whenever
 * a TOUXIANG broadcast arrives. An EventBus subscription closes the screen when the
 * language-change message is posted, and the logout path ends by starting LoginActivity.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.MingPianBean;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.widget.CircleImg;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout dyy_ll;
    ImageView iv_back;
    RelativeLayout rl_txsc;
    LinearLayout rl_mmxg;
    LinearLayout rl_ghsjh;
    TextView tv_exit;
    CircleImg imag;
    /**
     * Logout endpoint; like url2 below it carries the session id and is fixed once in onCreate.
     */
    String url;
    String url2;
    Gson gson = new Gson();
    /**
     * Created lazily on the first onResume and stays null until then, which is how onResume avoids
     * registering twice.
     */
    private BulletinBroadcastReceiver receiver;
    String sion;
    /**
     * Avatar path passed in by the launching intent; it is appended to the image host in initView.
     */
    String urltouxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_layout);
        // Registration is paired with the unregister call in onDestroy, so events are only
        // delivered while the activity exists.
        EventBus.getDefault().register(this);
        // These reads must come before initView, because initView uses urltouxiang to choose
        // between loading the image and showing the default drawable.
        urltouxiang=getIntent().getStringExtra("urltouxiang");
        sion= getSharedPreferences("USERDATE",		Context.MODE_PRIVATE).getString("sessionId",		"");
        url=Constant.INTERFACE+"/wap/user.Login/login_out?sessionid="+sion;
        url2= Constant.INTERFACE+"/wap/user.SalesmanMgr/getLoginInfo?sessionid="+sion;
        initView();
    }

    @Subscribe
    public void OnEvent(StrEvent event) {
        // Only the language-change message finishes the screen; any other StrEvent is ignored.
        if (event.getMsg().equals("更改语言")) {
        finish();
        }
    }


    /**
     * Requests the login info from url2 and refreshes the avatar from it; it is only reached
     * through the TOUXIANG broadcast receiver.
     */
    private void getData() {
        post(url2, new RequestCallBack<String>() {
            /**
             * 请求开始
             */
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
            }

            /**
             * 请求成功
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                // If the result is null, only the loading dialog is dismissed and the avatar is
                // left as it was.
                if (responseInfo.result != null) {
                    MingPianBean bean = gson.fromJson(responseInfo.result, MingPianBean.class);
                    String status=bean.getRet_status();
                    // With an "ok" status, a non-empty avatar path loads the remote image and an
                    // empty one falls back to the default drawable; any other status shows a
                    // failure toast.
                    if(status.equals("ok")){
                        if(!TextUtils.isEmpty(bean.getAvatar_paths())){
                            FinalImageLoader.getInstance().loadImage( "http://img.avatars.example" +bean.getAvatar_paths(),imag);
                        } else {imag.setImageResource(R.drawable.touxiang);

                        }

                    }else{
                        Toast.makeText(SetActivity.this,getResources().getString(R.string.获取信息失败),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register only once; it is unregistered in onDestroy
        if (receiver == null) {
        receiver = new BulletinBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("TOUXIANG");
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED stops other apps from delivering TOUXIANG to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
        unregisterReceiver(receiver);
        }

    }

    private void initView() {
        dyy_ll=(LinearLayout)findViewById(R.id.dyy_ll);
        rl_txsc=(RelativeLayout)findViewById(R.id.rl_txsc);
        rl_mmxg=(LinearLayout)findViewById(R.id.rl_mmxg);
        rl_ghsjh=(LinearLayout)findViewById(R.id.rl_ghsjh);
        tv_exit=(TextView)findViewById(R.id.tv_exit);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        imag=(CircleImg)findViewById(R.id.iv_touxiang);
        // Same empty-path fallback as in getData, so the screen shows the default picture until a
        // path is known.
        if(!TextUtils.isEmpty(urltouxiang)){
            FinalImageLoader.getInstance().loadImage(   "http://img.avatars.example" +urltouxiang,imag);
        }else{
            imag.setImageResource(R.drawable.touxiang);
        }
        rl_txsc.setOnClickListener(this);
        rl_mmxg.setOnClickListener(this);
        rl_ghsjh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        dyy_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_txsc:
                Intent up=new Intent(SetActivity.this,UploadPictureActivity.class);
                startActivity(up);
                break;
            case R.id.rl_mmxg:
                Intent in=new Intent(SetActivity.this,PassWordChangeActivity.class);
                // Passes a fixed "where" value; how it is used is decided by
                // PassWordChangeActivity.
                in.putExtra("where","业务版");
                startActivity(in);
                break;
            case R.id.rl_ghsjh:
                Intent in2=new Intent(SetActivity.this,ChangePhoneNumberActivity.class);
                startActivity(in2);
                break;
            case R.id.dyy_ll:
                Intent i_dyy=new Intent(this,DyyAty.class);
                startActivity(i_dyy);
                break;
            case R.id.tv_exit:
                exit();
                break;
        }
    }

    /**
     * Posts the logout request; the screen only leaves when the server answers with an "ok"
     * status.
     */
    private void exit() {
        post(url, new RequestCallBack<String>() {
            /**
             * 请求开始
             */
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
               Log.i("resultonFailure", error.getMessage()+msg);
            }

            /**
             * 请求成功
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                if (responseInfo.result != null) {
                    SuccessBean bean = new Gson().fromJson(responseInfo.result, SuccessBean.class);
					   // Any status other than "ok" leaves the user on this screen with only the
					   // dialog dismissed.
					   if (bean.getRet_status()
                        .equals("ok")) {
                        Log.i("------result---->", bean.getRet_status());
                        // The GUANBI broadcast goes out before LoginActivity starts and this
                        // activity finishes, so receivers listening for that action are notified
                        // of the logout first.
                        Intent in1 = new Intent("GUANBI");
                        sendBroadcast(in1);
                        Intent in = new Intent(SetActivity.this,LoginActivity.class);
                        startActivity(in);
                        finish();
                    }

                }
            }
        });
    }
    /**
     * Inner class, so onReceive can call the activity's getData directly; it is registered only
     * for the TOUXIANG action.
     */
    class BulletinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast triggers a new server fetch, and each fetch shows the
            // loading dialog.
            if (intent.getAction().equals("TOUXIANG")) {
                getData();
            }
        }
    }
}
