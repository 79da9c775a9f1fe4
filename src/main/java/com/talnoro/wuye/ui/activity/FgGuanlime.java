/*
 * Management profile page that shows the company and employee names, the logo and the days left
 * before expiry, all taken from the getLoginInfo request. Taps route to account, settings,
 * feedback, contact and recharge screens, or to logout. onCreateView sets the static context
 * first, because initInfo reads preferences through it. initInfo also registers with EventBus and
 * builds the URL, initView wires the clicks, and Load fetches and fills the fields. A matching
 * StrEvent reruns Load. Logout unregisters push unless the interface equals Constant.TextDome,
 * then calls login_out and broadcasts GUANBI on an "ok" status.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.SuccessBean;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.fragment.BaseFragment;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.LoaddialogUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.xiao.xiao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FgGuanlime extends BaseFragment implements View.OnClickListener{
    private TextView gl_gsmc, gl_name,days_tv;
    private RelativeLayout gl_zhxx_rl, gl_sz_rl, gl_jyfk_rl, gl_lxxx_rl, gl_czxf_rl;
    private Button gl_tuichu_btn;
    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;
    private ImageView gl_iv;
    private String sion,url,url2;
    /**
     * Holds the last parsed login info; each successful Load replaces it.
     */
    private GlZhxxAty.ZhxxBean bean;
	/**
	 * Milliseconds from now until the account end time, computed in Load.
	 */
	private long time;
	private LoaddialogUtil loaddialog;



    public FgGuanlime() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_guanlime, null);
        // This must run before initInfo, which reads the session id through the static context.
        context = getActivity();
        initInfo();
        initView(view);
        Load();
        return view;
    }

	private void Load() {
		Xpost.post(context,url,new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result,GlZhxxAty.ZhxxBean.class);
                gl_gsmc.setText(bean.getCust_name());
                gl_name.setText(bean.getEmp_name());
                SimpleDateFormat dateaa=new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
				// If the end time fails to parse, date stays at roughly now. time is then slightly
				// negative, day_i truncates to 0, and the red label shows 0.
				try {
					date = dateaa.parse(bean.getEnd_time());
				} catch (ParseException e) {
					e.printStackTrace();
				}
                time = date.getTime()-System.currentTimeMillis();
                // 1000*60*60*24 is 86,400,000, which fits an int, and the long division truncates
                // toward zero. For example, 10 days 20 hours gives 10 (grey), 15 days 23 hours
                // gives 15 (grey), and a past end time gives a negative count (red).
                int day_i=(int) (time/(1000*60*60*24));
                // When more than 15 days remain, neither branch runs and days_tv keeps the
                // visibility and text it already had.
                if(day_i>5&&day_i<=15){
                    days_tv.setVisibility(View.VISIBLE);
                    days_tv.setText(day_i+context.getString(R.string.天后到期));
                    days_tv.setTextColor(0xFF4A4A4A);
                }else if(day_i<=5){
                    days_tv.setVisibility(View.VISIBLE);
                    days_tv.setText(day_i+context.getString(R.string.天后到期));
                    days_tv.setTextColor(0xFFD0021B);
                }
                // The logo path is appended to a fixed image host and loaded only when it is
                // non-empty.
                if (!TextUtils.isEmpty(bean.getLogo_pic())) {
                    FinalImageLoader.getInstance().loadImage("http://img.shop.example" + bean.getLogo_pic(), gl_iv);
                }
            }
        });
	}

	private void initInfo() {
		// This registration is paired with the unregister in onDestroyView, so each created view
		// registers exactly once.
		EventBus.getDefault().register(this);
		loaddialog = new LoaddialogUtil(getActivity());
		SharedPreferences setting = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
		sion = setting.getString("sessionId", "");
		url = Constant.INTERFACE+"/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid="+sion;
	}
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After the view is gone, the static field points at the application context instead of
        // the Activity.
        context = getActivity().getApplicationContext();
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so Load is started from
     * whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(StrEvent msg) {
        if (msg.getMsg().equals("管理修改信息")) {
            Load();
        }
    }
    /**
     * The application context stored here is replaced by the host Activity once onCreateView runs.
     */
    public static FgGuanlime newInstance(Context mcontext) {
        FgGuanlime f = new FgGuanlime();
        context = mcontext.getApplicationContext();
        return f;
    }

    private void initView(View view) {
        days_tv = (TextView) view.findViewById(R.id.days_tv);
        gl_iv = (ImageView) view.findViewById(R.id.gl_iv);
        gl_gsmc = (TextView) view.findViewById(R.id.gl_gsmc);
        gl_name = (TextView) view.findViewById(R.id.gl_name);
        gl_zhxx_rl = (AutoRelativeLayout) view.findViewById(R.id.gl_zhxx_rl);
        gl_sz_rl = (AutoRelativeLayout) view.findViewById(R.id.gl_sz_rl);
        gl_jyfk_rl = (AutoRelativeLayout) view.findViewById(R.id.gl_jyfk_rl);
        gl_lxxx_rl = (AutoRelativeLayout) view.findViewById(R.id.gl_lxxx_rl);
        gl_czxf_rl = (AutoRelativeLayout) view.findViewById(R.id.gl_czxf_rl);
        gl_tuichu_btn = (Button) view.findViewById(R.id.gl_tuichu_btn);

        gl_zhxx_rl.setOnClickListener(this);
        gl_sz_rl.setOnClickListener(this);
        gl_jyfk_rl.setOnClickListener(this);
        gl_lxxx_rl.setOnClickListener(this);
        gl_czxf_rl.setOnClickListener(this);
        gl_tuichu_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //账号信息
            case R.id.gl_zhxx_rl:
                Intent i_zhxx = new Intent(context, GlZhxxAty.class);
                startActivity(i_zhxx);
                break;
            //设置
            case R.id.gl_sz_rl:
                Intent i_set = new Intent(context, GlSetAty.class);
                startActivity(i_set);
                break;
            //建议反馈
            case R.id.gl_jyfk_rl:
                Intent i_jyfk = new Intent(context, AdviceActivity.class);
                i_jyfk.putExtra("from","管理");
                startActivity(i_jyfk);
                break;
            //联系信息
            case R.id.gl_lxxx_rl:
                Intent i_lx = new Intent(context, AboutAty.class);
                i_lx.putExtra("name",context.getString(R.string.移动云进销存));
                startActivity(i_lx);
                break;
            //充值消费
            case R.id.gl_czxf_rl:
                Intent i_czxf = new Intent(context, CzxfAty.class);
                startActivity(i_czxf);
                break;
            case R.id.gl_tuichu_btn:
                // When the interface equals TextDome, the confirmation dialog and push unregister
                // are skipped and logout runs directly.
                if(Constant.getINTERFACE().equals(Constant.TextDome)){
                    exit();
                }else {
                    // After the user confirms, a loading dialog covers the push unregister. Only a
                    // successful unregister goes on to exit; a failure shows the message and the
                    // user stays logged in.
                    MyDialog.ShowDialog4(context, new OnEtDialog() {

                        @Override
                        public void Set(String s) {
                            loaddialog.showLoadingDialog();
                            XGPushManager.unregisterPush(getActivity(), new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    loaddialog.dismissLoadingDialog();
                                    Log.d("TPush", "注册成功，设备token为：" + data);
                                    exit();

                                }
                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    loaddialog.dismissLoadingDialog();
                                    showToast(msg);
                                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                                }
                            });

                        }
                    });
                }
                break;
        }
    }

    private void exit() {
        String url22 = Constant.INTERFACE+"/wap_mgr/user.Login/login_out?sessionid="+sion;
        // post comes from BaseFragment. No loading dialog is shown, and a failure is only logged.
        post(url22, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("resultonFailure", arg0.getMessage()+arg1);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if(arg0.result!=null){
                    SuccessBean bean = new Gson().fromJson(arg0.result,SuccessBean.class);
                    // A GUANBI broadcast is sent only for ret_status "ok"; any other status leaves
                    // the page as it is.
                    if(bean.getRet_status().equals("ok")){
                        Log.i("------result---->",bean.getRet_status());
						// The broadcast goes through the static context, which may be the
						// application context by this time. This code sends it but does not clear
						// the stored session id.
						Intent in1 = new Intent("GUANBI");
						context.sendBroadcast(in1);
                    }
                }
            }
        });
    }

	/**
	 * Opens a two-choice dialog, and each choice starts ACTION_CALL to a fixed number. ACTION_CALL
	 * places the call directly, which needs the CALL_PHONE permission.
	 */
	public void TakePhoto() {
		MyDialog.ShowRexianDialog(context, new MyDialog.RexianClick() {
			@Override
			public void rexian1() {
				Intent intent1 = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:555-0100"));
				startActivity(intent1);
			}

			@Override
			public void rexian2() {
				Intent intent2 = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:555-0101"));
				startActivity(intent2);
			}
		});
	}
}
