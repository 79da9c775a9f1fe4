/*
 * Base activity for screens. In onCreate it creates a loading dialog and registers a connectivity
 * receiver, and in onResume and onPause it reports page begin and end to StatService. Its request
 * helpers, post for HTTP and executeRequest for TCP, check connectivity first and report failure
 * through the callback instead of sending anything. The receiver updates mHasNetwork through
 * haveNetWork and noHaveNetWork and calls hooks that subclasses can override. onDestroy cancels
 * this activity's TCP tasks, unregisters the receiver and dismisses the dialog.
 */
package com.talnoro.wuye.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.talnoro.wuye.bean.parser.Parser;
import com.talnoro.wuye.bus.UserDataManager;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.net.AsyncTcpClient;
import com.talnoro.wuye.net.ErrorCode;
import com.talnoro.wuye.net.RequestCallback;
import com.talnoro.wuye.ui.dialog.LoadingDialog;
import com.talnoro.wuye.util.JsonUtil;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.NetCheckUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.stat.StatService;
import com.xiao.xiao.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Every subclass inherits this same tag, so StatService records every screen under the page
     * name BaseActivity.
     */
    protected static final String TAG = "BaseActivity";

    protected LoadingDialog mProgressDailog;
    /**
     * Starts false and stays false after the first connected broadcast, because that broadcast
     * skips haveNetWork. It only turns true after a later connected report.
     */
    protected boolean mHasNetwork;
    //第一次进入是否有网

    private boolean  isFirst = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadingDialog(this);
        registerBoradcastReceiver();
    }

    @Override
    protected void onResume(){
        super.onResume();
        StatService.trackBeginPage(this, TAG);
    }

    @Override
    protected void onPause(){
        super.onPause();
        StatService.trackEndPage(this, TAG); 
    }

    @Override
    public Resources getResources(){
        // Runs on every call: it replaces the current configuration with Configuration defaults,
        // for example setting font scale back to 1, so the system text-size setting does not
        // change layouts.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * post请求带请求体
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void post(String url, Map<String, Object> params, RequestCallBack<T> callback) {
        // When offline, onFailure receives an HttpException with the network-error message and the
        // request is never sent.
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error, error.getMessage());
            return;
        }
        MyHttpClient.getInstance(this).post(url, params, callback);
    }

    /**
     * post请求不带请求体
     *
     * @param url
     * @param callback
     * @param <T>
     */
    public <T> void post(String url, RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException error = new HttpException(getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error, error.getMessage());
            return;
        }
        MyHttpClient.getInstance(this).post(url, callback);
    }

    /**
     * 数据请求回调
     *
     * @param funcId
     * @param params
     * @param callback
     */
    public <T> void executeRequest(String funcId, Map<String, Object> params, Parser<T> parser,
                                   RequestCallback<T> callback) {
        // When offline, the TCP path fails with error code -100. Passing this lets onDestroy
        // cancel the activity's pending tasks.
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            ErrorCode error = new ErrorCode(-100, null,getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(error);
            return;
        }
        AsyncTcpClient.getInstance().executeRequest(this, funcId, params, parser, callback);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UserDataManager.getInstance().resestUserData(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped in try because registration may have failed, and unregistering
        // a receiver that was never registered throws.
        AsyncTcpClient.getInstance().cancelTasks(this);
        try{
            unregisterReceiver(mBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
        dismissLoadingDialog();
    }


    protected LoadingDialog createLoadingDialog(Context context) {
        mProgressDailog = LoadingDialog.createDialog(context);
        return mProgressDailog;
    }

    /**
     * Both dialog helpers check for null and for the current showing state, so calling either one
     * twice has no further effect.
     */
    public void showLoadingDialog() {
        if (mProgressDailog != null && !mProgressDailog.isShowing()) {
            mProgressDailog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mProgressDailog != null && mProgressDailog.isShowing()) {
            mProgressDailog.dismiss();
        }
    }

    /**
     * No null check: this needs the dialog created in onCreate.
     */
    protected void setLoadingDialogMessage(String strMessage) {
        mProgressDailog.setMessage(strMessage);
    }



    //注册广播
    public void registerBoradcastReceiver(){
        // Two actions are registered, but onReceive acts only on CONNECTIVITY_ACTION, so Wi-Fi
        // state intents are ignored.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBroadcastReceiver, myIntentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 当有网时后续做的操作
     */
    public void haveNetWork(){
    	mHasNetwork = true;
    }
    /**
     * 网络可用时调用
     */
    protected void onNetworkConnected(){}

    /**
     * 当没有网时后续做的操作
     */
    protected void noHaveNetWork(){
    	mHasNetwork = false;
    }

    protected void onNetworkDisconnected(){

    }

    /**
     * CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once. When that
     * first report is connected, it calls onNetworkConnected but not haveNetWork and then clears
     * isFirst. A disconnected report shows a toast, clears mHasNetwork and leaves isFirst
     * unchanged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = connectivityManager
                        .getActiveNetworkInfo();
                if (networkinfo == null || !networkinfo.isAvailable()) {

                    showToast(getResources().getString(R.string.网络错误));
                    noHaveNetWork();
                    onNetworkDisconnected();
                    Logger.d(TAG, "没有可用网络");

                } else {
                    String name = networkinfo.getTypeName();
                    onNetworkConnected();
                    //第一次进入且有网时不调用haveNetWork
                    if(!isFirst){
                        haveNetWork();
                    }
                    isFirst = false;
                    Log.d(TAG, "当前网络名称态" + name);
                }
            }
        }
    };

    public void showToast(CharSequence text){
        Toast.makeText(this,text,Toast.LENGTH_LONG).show();
    }


    /**
     * Serializes the map with JsonUtil as a JSON request body. If encoding fails, the params are
     * returned without a body.
     */
    public RequestParams converParams(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        params.setContentType("application/json");

        String json = JsonUtil.mapToJson(map);
        Log.i("tag", json+"-----json");
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
