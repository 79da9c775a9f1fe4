/*
 * Runs the login screen. The screen fills the account field from the "USERNAME" preferences and
 * starts fetching the area list as soon as it is created. The list arrives in quYuListBean;
 * picking an area sets quyu, which is sent as ncode, and quyu keeps its default until a pick. The
 * login button posts the typed credentials. On success it stores session and user fields in the
 * "USERDATE" preferences and through SharedTools, registers for push, and then opens the next
 * screen. A second path, from a bottom popup, posts one of two fixed accounts chosen by ttpp to
 * the sText address and opens the home screen without push registration.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.bean.CompanyFloorDoorBean;
import com.talnoro.wuye.bean.LoginSuccessBean;
import com.talnoro.wuye.bean.QuYuListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.QuYuListAdapter;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.AppActivityManager;
import com.talnoro.wuye.util.KeyBoardControl;
import com.talnoro.wuye.util.Logger;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.xiao.xiao.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private EditText et_search_pwd;
    Button login_btn;
    private EditText et_search_user;
    Gson gson = new Gson();
    AlertDialog dialog;
    LinearLayout ll_mfsy;
    LinearLayout ll_wxdl;
    LinearLayout ll_quyu;
    private CompanyFloorDoorBean.CompanyFloorDoorResultBean mClickedCompany;

    PopupWindow popupWindow;
    PopupWindow mPopupWindow;
    /**
     * Full address used only by goLoginText, so that request does not depend on whatever
     * Constant.INTERFACE holds at the time.
     */
    String sText = "https://m.app-host.example/demo/wap/user.Login/salesLogin";
    /**
     * Set only by the goQuYu callback and null until that response arrives; the area lists check
     * it before filling their adapter.
     */
    QuYuListBean quYuListBean;
    TextView tv_quyu;
    Button zhuce_btn;
    Button yanshi_btn;
    int i = 1;
    /**
     * Sent as ncode by goLogin; it keeps this default until a row is picked in dia or poputwo,
     * which replaces it with that row's ncode.
     */
    String quyu = "852";

    /**
     * Created once in initView and shared by every area list that is opened, so each list shows
     * whatever setItems last received.
     */
    QuYuListAdapter adapter;

    boolean isClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
        Logger.i("------LoginActivity------>>");
        setContentView(R.layout.activity_login);
        initView();
        // The area request starts here so the list is usually ready before ll_quyu is tapped. The
        // result lands later in the callback, not before onCreate returns.
        goQuYu();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initView() {
        et_search_user = (EditText) findViewById(R.id.et_search_user);
        et_search_pwd = (EditText) findViewById(R.id.et_search_pwd);
        login_btn = (Button) findViewById(R.id.login_btn);
        zhuce_btn = (Button) findViewById(R.id.zhuce_btn);
        yanshi_btn = (Button) findViewById(R.id.yanshi_btn);
        ll_mfsy = (LinearLayout) findViewById(R.id.ll_mfsy);
        ll_wxdl = (LinearLayout) findViewById(R.id.ll_wxdl);
        tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        ll_quyu = (LinearLayout) findViewById(R.id.ll_quyu);


        ll_wxdl.setOnClickListener(listener);
        ll_mfsy.setOnClickListener(listener);
        login_btn.setOnClickListener(listener);
        ll_quyu.setOnClickListener(listener);
        zhuce_btn.setOnClickListener(listener);


        // Holds only the account typed at the last login click; on first launch the default ""
        // leaves the field empty.
        SharedPreferences preferences = this.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
        et_search_user.setText(preferences.getString("name", ""));

        adapter = new QuYuListAdapter(this);

    }

    /**
     * Shows the area list in a new PopupWindow placed above the given view. A pick writes the
     * label into tv_quyu and the code into quyu, then closes the popup.
     */
    public void poputwo(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_quyu_layout,
                null);
        MyListView lv_shopcar = (MyListView) contentView.findViewById(R.id.lv_shopcar);

        // The adapter is attached only when at least one area exists; otherwise the list has no
        // adapter and shows nothing.
        if (quYuListBean != null && quYuListBean.getList_area() != null && quYuListBean.getList_area().size() > 0) {
            lv_shopcar.setAdapter(adapter);
            adapter.setItems(quYuListBean.getList_area());
        }

        lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes quYuListBean directly; this matches the row because
                // the adapter was fed that same list.
                tv_quyu.setText(quYuListBean.getList_area().get(position).getArea_name());
                quyu = quYuListBean.getList_area().get(position).getNcode();
                popupWindow.dismiss();
                i = 1;
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both zero arguments equal MeasureSpec.UNSPECIFIED, so the view reports its natural size,
        // and that size is used below to place the popup.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // 必须设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击popupWindow之外的区域，popupWindow就会消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        view.getLocationOnScreen(location);// 获得放置原来VIEW位置
        view.getLocationOnScreen(location);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            view.getLocationOnScreen(location);
            // x centers the popup on the anchor and y puts it just above. For example, an anchor
            // at x=100 with width 200, a popup 300 wide and 120 high, and an anchor top of 800
            // give x = 100+100-150 = 50 and y = 800-120 = 680.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
                            + view.getWidth() / 2 - popupWidth / 2,// 起始横坐标是原来VIEW的起始横坐标+原来VIVEW宽度一半-弹出窗口宽度的一半//居中
                    location[1] - popupHeight // 起始纵坐标是上述获取到的y坐标-弹出框自身的高
            );
        }

    }

    /**
     * Shows the area list inside an AlertDialog. The dialog is shown before its window content is
     * replaced, because AlertDialog sets up its own window content when shown.
     */
    public void dia() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_quyu_layout,
                null);
        MyListView lv_shopcar = (MyListView) contentView.findViewById(R.id.lv_shopcar);

        if (quYuListBean != null && quYuListBean.getList_area() != null && quYuListBean.getList_area().size() > 0) {
            lv_shopcar.setAdapter(adapter);
            adapter.setItems(quYuListBean.getList_area());
        }

        lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_quyu.setText(quYuListBean.getList_area().get(position).getArea_name());
                quyu = quYuListBean.getList_area().get(position).getNcode();
                // dialog is assigned further down in this same call, before show, so it is set by
                // the time any row can be clicked.
                dialog.dismiss();
                i = 1;
            }
        });


        dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();

        dialog.getWindow();
        // Clearing both flags lets the dialog window take focus and accept soft-keyboard input,
        // which AlertDialog windows block by default.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Opens a focusable bottom popup under the password field with two choices, tv1 and tv2, and a
     * confirm button. The choice lives in the ttpp field, so reopening the popup highlights the
     * last choice.
     */
    private void ShowPopWindow() {


        // 获取自定义布局文件item_showpopwindow.xml的视图
        View popupView = getLayoutInflater().inflate(R.layout.item_showpopwindow, null);
        ImageView pop_x = (ImageView) popupView.findViewById(R.id.pop_x);
        final TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) popupView.findViewById(R.id.tv2);
        Button btn = (Button) popupView.findViewById(R.id.btn);
        // 创建PopupWindow实例，宽度铺满，高度自适应
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow是否能响应点击事件
        mPopupWindow.setTouchable(true);
        // 设置PopupWindow是否能响应外部点击事件
        mPopupWindow.setOutsideTouchable(true);
        // 要为popWindow设置一个背景才有效
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The page background is dimmed while the popup is open. The dismiss listener restores
        // full alpha, so every close path (the close icon, the confirm button, the menu key, an
        // outside touch) undoes the dimming.
        final LinearLayout bg_ll = (LinearLayout) findViewById(R.id.bg_ll);

        bg_ll.setAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bg_ll.setAlpha(1f);
            }
        });

        pop_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Any value other than 1 highlights tv2.
        if (ttpp == 1) {

            tv1.setTextColor(0xFF14BEFF);
            tv2.setTextColor(0xFF4A4A4A);
        } else {

            tv2.setTextColor(0xFF14BEFF);
            tv1.setTextColor(0xFF4A4A4A);
        }


        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttpp = 1;
                tv1.setTextColor(0xFF14BEFF);
                tv2.setTextColor(0xFF4A4A4A);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttpp = 2;
                tv2.setTextColor(0xFF14BEFF);
                tv1.setTextColor(0xFF4A4A4A);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so dismissing the popup right after does not stop
                // it; its callbacks still run on the activity.
                goLoginText();
                mPopupWindow.dismiss();
            }
        });


        // The content view must be focusable, including in touch mode, before the key listener can
        // receive key presses.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of the menu key closes the popup and is consumed.
                // Every other key returns false and gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });


        // 设置popWindow的显示和消失动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // 显示在密码输入框下方
        mPopupWindow.showAsDropDown(et_search_pwd);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the first menu key press at activity level; repeats and every other key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Either 1 or 2, set in ShowPopWindow and read by goLoginText. Any other value would leave
     * empAcct out of the request.
     */
    int ttpp = 1;

    /**
     * Checks the phone first and then the password, so with both empty only the phone message
     * appears. isEmpty does not trim, so input of only spaces passes and is sent.
     */
    private void goLogin(String phone, String psd) {
        if (phone.isEmpty()) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (psd.isEmpty()) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("empAcct", phone);
            map.put("empPswd", psd);
            map.put("curver", "231");
            map.put("ncode", quyu);

            // The URL is built from Constant.INTERFACE when this call runs, so it uses the base
            // the login click set just before. onStart shows the loading dialog and both outcomes
            // dismiss it.
            post(Constant.INTERFACE + "/wap/user.Login/salesLogin", map, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }


                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    final Type listType = new TypeToken<LoginSuccessBean>() {
                    }.getType();
                    // A ret_status of "error" shows the server's rpc_msg. Any other status is
                    // treated as success.
                    final LoginSuccessBean tp = gson.fromJson(responseInfo.result, listType);
                    if (tp.getRet_status().equals("error")) {
                        Toast.makeText(LoginActivity.this, tp.getRpc_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Two stores are written. sessionId, name and custName go to "USERDATE"
                        // through this editor, and they are saved only by the commit after all
                        // puts; the other fields go through SharedTools, key by key.
                        SharedPreferences sharedPreferences = getSharedPreferences("USERDATE",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("sessionId", tp.user.getSessionId());
                        editor.putString("name", tp.user.getEmpName());
                        SharedTools.saveShared("custName", getApplicationContext(), tp.getUser().getCustName());
                        SharedTools.saveShared("empAcct", getApplicationContext(),
                                tp.getUser().getEmpAcct());
                        SharedTools.saveShared("acctType", getApplicationContext(),
                                tp.getUser().getAcctType());
                        SharedTools.saveShared("custNo", getApplicationContext(),
                                tp.getUser().getCustNo() + "");
                        SharedTools.saveShared("shop_id", getApplicationContext(),
                                tp.getShop_id());
                        SharedTools.saveShared("shop_name", getApplicationContext(),
                                tp.getShop_name());
                        SharedTools.saveShared("empNo", getApplicationContext(),
                                tp.getUser().getEmpNo() + "");
                        SharedTools.saveShared("empName", getApplicationContext(),
                                tp.getUser().getEmpName());
                        SharedTools.saveShared("sionhava", LoginActivity.this, "true");
                        SharedTools.saveShared("menu",getApplicationContext(), tp.getUser().getMenu());
                        editor.putString("custName", tp.user.getCustName());
                        editor.commit();

                        //启动信鸽推送
                        if (tp.getUser().getAcctType().equals("10")) {
                            XGPushManager.registerPush(getApplicationContext(), tp.getUser().getCustNo() + "_" + tp.getUser().getEmpNo(), new XGIOperateCallback() {
                                @Override

                                public void onSuccess(Object data, int flag) {
                                    dismissLoadingDialog();
                                    Log.d("TPush", "注册成功，设备token为：" + data);
                                    // A true is_chg_serve sends the user to SelectFuwuAty with
                                    // islogin set; otherwise to the home screen. Both branches
                                    // finish this activity so Back does not return here.
                                    if (tp.is_chg_serve()) {
                                        Intent intent = new Intent(LoginActivity.this, SelectFuwuAty.class);
                                        intent.putExtra("islogin", true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent in = new Intent(LoginActivity.this, HomeGroupFragmentActivity.class);
                                        startActivity(in);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    dismissLoadingDialog();
                                    showToast(msg);
                                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);

                                }
                            });

                        } else {
                            XGPushManager.registerPush(getApplicationContext(), tp.getUser().getCustNo() + "", new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    dismissLoadingDialog();
                                    Log.d("TPush", "注册成功，设备token为：" + data);

                                    // Same routing as the "10" branch; finish is shared after the
                                    // if so both targets close this screen.
                                    if (tp.is_chg_serve()) {
                                        Intent intent = new Intent(LoginActivity.this, SelectFuwuAty.class);
                                        intent.putExtra("islogin", true);
                                        startActivity(intent);
                                    } else {
                                        Intent in = new Intent(LoginActivity.this, HomeGroupFragmentActivity.class);
                                        startActivity(in);
                                    }
                                    finish();
                                }

                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    dismissLoadingDialog();
                                    showToast(msg);
                                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);

                                }
                            });

                        }

                    }
                }
            });
        }
    }


    /**
     * Fetches the area list through Xpost. Only the success callback appears here, and it replaces
     * quYuListBean with the parsed response.
     */
    private void goQuYu() {

        Xpost.post(LoginActivity.this, Constant.INTERFACE + "/wap/user.Login/list_login_area?", new SetSuccesClick() {
            @Override
            public void Set(String result) {
                dismissLoadingDialog();
                Log.i("", result);
                Log.w("post", result);//response日志
                // The whole bean is replaced, so lists opened later see the new areas, while a
                // list already open keeps the items it was given.
                quYuListBean = gson.fromJson(result, QuYuListBean.class);
            }
        });
    }


    /**
     * Logs in with a fixed account selected by ttpp. It first changes Constant.INTERFACE, so later
     * requests elsewhere that build on it use that base. On success it stores the same fields as
     * goLogin except menu and custName, skips push registration and opens the home screen.
     */
    private void goLoginText() {
        Constant.setINTERFACE("https://m.app-host.example/demo");

        Map<String, Object> map = new HashMap<String, Object>();
        if (ttpp == 1) {
            map.put("empAcct", "13800000001");
        } else if (ttpp == 2) {
            map.put("empAcct", "13800000002");
        }

        map.put("empPswd", "DEMO_PASSWORD");
        map.put("curver", "210");

        post(sText, map, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoadingDialog();
                Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoadingDialog();
                final Type listType = new TypeToken<LoginSuccessBean>() {
                }.getType();
                final LoginSuccessBean tp = gson.fromJson(responseInfo.result, listType);
                if (tp.getRet_status().equals("error")) {
                    Toast.makeText(LoginActivity.this, tp.getRpc_msg(), Toast.LENGTH_SHORT).show();
                } else {

                    SharedPreferences sharedPreferences = getSharedPreferences("USERDATE",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sessionId", tp.user.getSessionId());
                    editor.putString("name", tp.user.getEmpName());
                    SharedTools.saveShared("custName", getApplicationContext(), tp.getUser().getCustName());
                    SharedTools.saveShared("empAcct", getApplicationContext(),
                            tp.getUser().getEmpAcct());
                    SharedTools.saveShared("acctType", getApplicationContext(),
                            tp.getUser().getAcctType());
                    SharedTools.saveShared("custNo", getApplicationContext(), tp.getUser().getCustNo() + "");
                    SharedTools.saveShared("shop_id", getApplicationContext(),
                            tp.getShop_id());
                    SharedTools.saveShared("shop_name", getApplicationContext(),
                            tp.getShop_name());
                    SharedTools.saveShared("empNo", getApplicationContext(),
                            tp.getUser().getEmpNo() + "");
                    SharedTools.saveShared("empName", getApplicationContext(),
                            tp.getUser().getEmpName());
                    SharedTools.saveShared("sionhava", LoginActivity.this, "true");

                    editor.commit();
                    Intent in = new Intent(LoginActivity.this, HomeGroupFragmentActivity.class);
                    startActivity(in);

                }
            }
        });
    }



    /**
     * 触摸任何地方，只要不是触摸输入框，则删除输入框焦点
     *
     * @param ev
     * @return
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a touch that starts a gesture decides whether to hide the keyboard. KeyBoardControl
        // judges the focused view against the touch position, and the event is then dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (KeyBoardControl.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (imm != null) {

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了

        if (getWindow().superDispatchTouchEvent(ev)) {

            return true;
        }

        // Events other than ACTION_DOWN go to the window's view tree first and fall back to the
        // activity's onTouchEvent, the same order Activity uses by default.
        return onTouchEvent(ev);

    }


    /**
     * One click handler is shared by five views and switches on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_btn:
                    // The base address must change before goLogin runs, since goLogin builds its
                    // URL from Constant.INTERFACE. The account text is saved before validation, so
                    // even an empty entry replaces the stored one.
                    Constant.setINTERFACE("https://m.app-host.example/v2");
                    SharedPreferences preferences1 = LoginActivity.this.getSharedPreferences("USERNAME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences1.edit();
                    edit.putString("name", et_search_user.getText().toString());
                    edit.commit();
                    goLogin(et_search_user.getText().toString(), et_search_pwd.getText().toString());

                    break;
                case R.id.zhuce_btn:
                    startActivity(new Intent(LoginActivity.this, ZhuceActivity.class));
                    break;
                case R.id.ll_wxdl:
                    // This option does nothing except show a string resource as a toast.
                    showToast(getResources().getString(R.string.暂未开放));
                    break;
                case R.id.ll_mfsy:
                    ShowPopWindow();
                    break;
                case R.id.ll_quyu:
                    // The area picker opens as a dialog here; poputwo offers the same list as a
                    // popup.
                    dia();
                    break;
            }
        }
    };
}
