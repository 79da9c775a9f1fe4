/*
 * Shows the customers the current session can serve, lets the user highlight one, and asks the
 * server to switch the session to that customer. onCreate reads the islogin extra and the stored
 * sessionId, then load fetches the list. The entry whose custId equals the returned curcustid
 * seeds both select_id (the highlighted row) and MyID. SelectAdapter reads list, select_id and
 * MyID straight from the activity, so tapping a row only moves select_id and redraws. The enter
 * buttons post the highlighted custId and open the home screen. The exit button unregisters push,
 * unless the interface equals Constant.TextDome, and then calls exit to log out.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.NetCheckUtil;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectFuwuAty extends AutoLayoutActivity implements
        View.OnClickListener {

    private ListView select_lv;
    /**
     * Customers parsed from the list response. It stays null until load succeeds with a non-empty
     * list, and the enter buttons test for that null before indexing into it.
     */
    private List<Cust_list> list;
    /**
     * Created in initView but attached to the ListView only in load, after list has been assigned.
     */
    private SelectAdapter adapter;
    private String sessionId;
    private String url;
    /**
     * Rebuilt on every enter tap from the highlighted custId, so it always reflects the current
     * selection.
     */
    private String url1;
    private Gson gson;
    private LoaddialogUtil loaddialog;
    private Button jinru_btn, tuichu_btn, jinru2_btn;
    /**
     * Row highlighted in the list and sent by the enter buttons. It starts at 0, so when no custId
     * matches curcustid the first customer is highlighted and sent.
     */
    private int select_id = 0;
    /**
     * Chosen once from the intent. It decides which enter control is visible and whether this
     * activity finishes after a successful switch.
     */
    private boolean islogin;
    // index of the customer the session currently serves
    private int MyID = 0;
    private LinearLayout jinru_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_fuwuqi);

        // initInfo must run first: initView reads islogin, and load needs url and loaddialog.
        initInfo();
        initView();
        load();
    }

    /**
     * Posts to the list URL without parameters. A null result does nothing, and a failure only
     * hides the dialog. On status "ok" with a non-empty cust_list, it stores the list, finds the
     * current customer and attaches the adapter; any other outcome shows a toast.
     */
    private void load() {

        post(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                loaddialog.showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loaddialog.dismissLoadingDialog();
                System.out.println(arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loaddialog.dismissLoadingDialog();
                gson = new Gson();
                Log.i("", String.valueOf(arg0.result));
                System.out.println(arg0.result);
                if (arg0.result != null) {
                    FuwuShangBean bean = gson.fromJson(arg0.result,
                            FuwuShangBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        if (bean.getCust_list().size() != 0) {
                            list = bean.getCust_list();
                            // Scans every entry without breaking, so when several custIds equal
                            // curcustid the last one wins; e.g. ids [A, B, A] with curcustid A
                            // give select_id = MyID = 2.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getCustId()
                                        .equals(bean.getCurcustid())) {
                                    select_id = i;
                                    MyID = i;
                                }
                            }
                            // Attaching the adapter only here means getCount is never called while
                            // list is still null.
                            select_lv.setAdapter(adapter);
                        } else {

                            Toast.makeText(SelectFuwuAty.this,
                                    getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT)
                                    .show();

                        }
                    } else {

                        Toast.makeText(SelectFuwuAty.this,
                                getResources().getString(R.string.请求失败), Toast.LENGTH_SHORT)
                                .show();

                    }
                }

            }
        });
    }

    private void initInfo() {
        // A missing extra counts as false, which selects the non-login layout and the finishing
        // branch after a switch.
        islogin = getIntent().getBooleanExtra("islogin", false);
        loaddialog = new LoaddialogUtil(this);
        SharedPreferences preferences = getSharedPreferences("USERDATE",
                Context.MODE_PRIVATE);
        // Falls back to an empty string when no session is stored; the value is appended to every
        // request URL unchanged.
        sessionId = preferences.getString("sessionId", "");
        url = Constant.INTERFACE
                + "/wap/user.Login/list_servecust?sessionid=" + sessionId;

    }

    private void initView() {
        jinru2_btn = (Button) findViewById(R.id.jinru_btn2);
        jinru_ll = (LinearLayout) findViewById(R.id.jinru_ll);
        adapter = new SelectAdapter();
        jinru_btn = (Button) findViewById(R.id.jinru_btn);
        tuichu_btn = (Button) findViewById(R.id.tuichu_btn);
        jinru_btn.setOnClickListener(this);
        jinru2_btn.setOnClickListener(this);
        tuichu_btn.setOnClickListener(this);

        select_lv = (ListView) findViewById(R.id.select_lv);

        // Exactly one of jinru_btn2 and the jinru_ll block is shown, decided once from islogin.
        if (islogin) {
            jinru2_btn.setVisibility(View.VISIBLE);
            jinru_ll.setVisibility(View.GONE);
        } else {
            jinru2_btn.setVisibility(View.GONE);
            jinru_ll.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both enter buttons post the chosen custId twice, as a path segment and as seller_id.
            // If tapped before the list has loaded, nothing is sent.
            case R.id.jinru_btn2:
                if (list == null) {
                    break;
                }

                // The path ends with the customer id and the query carries the session; e.g.
                // custId 42 gives INTERFACE + "/wap/user.Login/salesChgServecust/42?sessionid=" +
                // sessionId.
                url1 = Constant.INTERFACE
                        + "/wap/user.Login/salesChgServecust/"
                        + list.get(select_id).getCustId()
                        + "?sessionid="
                        + sessionId;

                Map<String, Object> params2 = new HashMap<String, Object>();
                params2.put("seller_id", list.get(select_id).getCustId());

                post(url1, params2, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loaddialog.showLoadingDialog();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        loaddialog.dismissLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        loaddialog.dismissLoadingDialog();
                        gson = new Gson();
                        Log.i("", String.valueOf(arg0.result));
                        System.out.println(arg0.result);
                        if (arg0.result != null) {
                            try {

                                JSONObject object = new JSONObject(arg0.result);

                                // This response is read with JSONObject rather than Gson.
                                // getString throws JSONException when ret_status is absent, and
                                // the catch below only prints it.
                                if (object.getString("ret_status").equals("ok")) {
                                    // The saved name is taken from select_id as it stands when the
                                    // response arrives, not when the button was tapped.
                                    SharedTools
                                            .saveShared(
                                                    "custName",
                                                    getApplicationContext(),
                                                    list.get(select_id)
                                                            .getCustName());
                                    // After login, the home screen is pushed on top and this
                                    // activity stays. Otherwise the GUANBI broadcast goes out
                                    // first, then home opens and this activity finishes.
                                    if (islogin) {
                                        Intent i2 = new Intent(
                                                SelectFuwuAty.this,
                                                HomeGroupFragmentActivity.class);
                                        startActivity(i2);
                                    } else {

                                        Intent intent = new Intent("GUANBI");
                                        sendBroadcast(intent);

                                        Intent i = new Intent(SelectFuwuAty.this,
                                                HomeGroupFragmentActivity.class);
                                        startActivity(i);
                                        finish();

                                    }
                                } else {
                                    Toast.makeText(
                                            SelectFuwuAty.this,
                                            getResources().getString(
                                                    R.string.提交失败), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                break;
            // Same request and response handling as jinru_btn2 above; a change to one must be
            // mirrored in the other.
            case R.id.jinru_btn:
                if (list == null) {
                    break;
                }

                url1 = Constant.INTERFACE
                        + "/wap/user.Login/salesChgServecust/"
                        + list.get(select_id).getCustId()
                        + "?sessionid="
                        + sessionId;

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("seller_id", list.get(select_id).getCustId());

                post(url1, params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loaddialog.showLoadingDialog();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        loaddialog.dismissLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        loaddialog.dismissLoadingDialog();
                        gson = new Gson();
                        Log.i("", String.valueOf(arg0.result));
                        System.out.println(arg0.result);
                        if (arg0.result != null) {
                            try {

                                JSONObject object = new JSONObject(arg0.result);

                                if (object.getString("ret_status").equals("ok")) {
                                    SharedTools
                                            .saveShared(
                                                    "custName",
                                                    getApplicationContext(),
                                                    list.get(select_id)
                                                            .getCustName());
                                    if (islogin) {
                                        Intent i2 = new Intent(
                                                SelectFuwuAty.this,
                                                HomeGroupFragmentActivity.class);
                                        startActivity(i2);
                                    } else {

                                        Intent intent = new Intent("GUANBI");
                                        sendBroadcast(intent);

                                        Intent i = new Intent(SelectFuwuAty.this,
                                                HomeGroupFragmentActivity.class);
                                        startActivity(i);
                                        finish();

                                    }
                                } else {
                                    Toast.makeText(
                                            SelectFuwuAty.this,
                                            getResources().getString(
                                                    R.string.提交失败), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.tuichu_btn:
                // When the interface matches Constant.TextDome, push unregistration is skipped and
                // logout is requested at once.
                if (Constant.getINTERFACE().equals(Constant.TextDome)) {
                    exit();
                } else {
                    loaddialog.showLoadingDialog();
                    // Logout waits for push unregistration to succeed. On failure the dialog
                    // closes and the message is shown, and exit is never called, so the session
                    // stays logged in.
                    XGPushManager.unregisterPush(this, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            loaddialog.dismissLoadingDialog();
                            Log.d("TPush", "注册成功，设备token为：" + data);
                            exit();
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            loaddialog.dismissLoadingDialog();
                            ShowToast.Show(SelectFuwuAty.this, msg);
                            Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one button per customer from the activity's list. The MyID row shows its tv marker,
     * and the select_id row gets the filled background with white text.
     */
    public class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder vh = null;
            // A new row is inflated only when there is no view to recycle; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(SelectFuwuAty.this).inflate(
                        R.layout.item_select_fuwuqi, null);
                vh.tv = (TextView) convertView.findViewById(R.id.tv);
                vh.btn = (Button) convertView.findViewById(R.id.btn);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Both branches set visibility, so a recycled row never keeps the marker of the row it
            // showed before.
            if (MyID == position) {
                vh.tv.setVisibility(View.VISIBLE);
            } else {
                vh.tv.setVisibility(View.GONE);
            }

            if (select_id == position) {
                vh.btn.setBackgroundResource(R.drawable.login_bg);
                vh.btn.setTextColor(Color.WHITE);
            } else {
                vh.btn.setBackgroundResource(R.drawable.select_false);
                vh.btn.setTextColor(0xff4eabe6);
            }

            // A fresh listener is set on each bind so it captures this row's position. A tap moves
            // select_id and calls notifyDataSetChanged, which restyles both the old and the new
            // highlighted rows.
            vh.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    select_id = position;
                    adapter.notifyDataSetChanged();
                }
            });

            vh.btn.setText(list.get(position).getCustName());

            return convertView;
        }

        class ViewHolder {
            Button btn;
            TextView tv;
        }

    }

    /**
     * Checks connectivity first. Without a connection it calls the callback's onFailure directly
     * with a network-error message and an empty string; onStart is not called, so no loading
     * dialog appears.
     */
    public <T> void post(String path, RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException e = new HttpException(
                    getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(e, "");
        } else {
            MyHttpClient.getInstance(this).post(path, callback);
        }
    }

    /**
     * Gson target for the list response; its field names match the JSON keys ret_status, rpc_msg,
     * cust_list and curcustid.
     */
    public class FuwuShangBean {

        String ret_status;
        String rpc_msg;
        List<Cust_list> cust_list;
        String curcustid;

        public String getCurcustid() {
            return curcustid;
        }

        public void setCurcustid(String curcustid) {
            this.curcustid = curcustid;
        }

        public String getRet_status() {
            return ret_status;
        }

        public void setRet_status(String ret_status) {
            this.ret_status = ret_status;
        }

        public String getRpc_msg() {
            return rpc_msg;
        }

        public void setRpc_msg(String rpc_msg) {
            this.rpc_msg = rpc_msg;
        }

        public List<Cust_list> getCust_list() {
            return cust_list;
        }

        public void setCust_list(List<Cust_list> cust_list) {
            this.cust_list = cust_list;
        }

    }

    /**
     * One customer entry, filled by Gson from the custId and custName keys.
     */
    public class Cust_list {

        String custId;
        String custName;

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

    }

    /**
     * Same connectivity guard as the two-argument post, but it also hands params to MyHttpClient
     * along with the path.
     */
    public <T> void post(String path, Map<String, Object> params,
                         RequestCallBack<T> callback) {
        if (!NetCheckUtil.checkConnection(getApplicationContext())) {
            HttpException e = new HttpException(
                    getResources().getString(R.string.网络错误请检查网络));
            callback.onFailure(e, "");
        } else {

            MyHttpClient.getInstance(this).post(path, params, callback);
        }
    }

    /**
     * Requests logout for the stored session. Only a non-null response with status "ok" broadcasts
     * GUANBIYYD, opens LoginActivity and finishes; a failure is only logged, and any other status
     * does nothing.
     */
    private void exit() {
        String url = Constant.INTERFACE + "/wap/user.Login/login_out?sessionid="
                + sessionId;
        post(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("resultonFailure", arg0.getMessage() + arg1);

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (arg0.result != null) {
                    SuccessBean bean = new Gson().fromJson(arg0.result, SuccessBean.class);
                    if (bean.getRet_status().equals("ok")) {
                        Log.i("------result---->", bean.getRet_status());
                        Intent intent = new Intent("GUANBIYYD");
                        sendBroadcast(intent);

                        Intent i = new Intent(SelectFuwuAty.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }

        });
    }

}
