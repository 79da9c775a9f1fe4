/*
 * Shows one sales deal, picked by the deal_id intent extra, by loading getDealInfo and filling the
 * header fields and goods list in SetView. The bottom actions are cancel, approve and print. The
 * approve section is visible only while the deal's states value is 1. Approval and cancellation
 * both post a "销售单" StrEvent so the sales list reloads its first page. After approval the detail
 * is reloaded; after cancellation the screen closes. Printing uses whatever bean was loaded last,
 * so it relies on Load having completed at least once.
 */
package com.talnoro.wuye.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.BlueToothUtil;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 销售单详情
 */
public class LsXsdxqAty extends AutoLayoutActivity implements View.OnClickListener{
    private String sion; //会话ID
    private String deal_id;
    /**
     * All three endpoints are built in initInfo with the same stored session id in the query
     * string.
     */
    private String url;   //加载地址
    private String url_zuofei;//作废地址
    private Button zuofei_btn, shenhe_btn;
   
    private InScrollListview xsd_lv;
    private DingdanXiangqingAdapter adapter;
    /**
     * Replaced on every successful Load; SetView and printing read it, and it is null until the
     * first response arrives.
     */
    private OrderRecordDetailBean bean; 

    private TextView ywdh_tv,xsmd_tv,kh_tv,hjsl_tv,hjje_tv,zkl_tv,yhe_tv,zjje_tv,ssje_tv,ywsj_tv,jbr_tv;
    private ImageView dayin_iv;
    private String url_shenhe;   //请求审核地址
    /**
     * Shown only when the loaded deal's states is 1.
     */
    private LinearLayout shenhe_ll; //审核订单
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_ls_xsdxq);
        initInfo();
        initTitle();
        initView();
        Load();
    }

    /**
     * Fetches the full detail for deal_id; it runs from onCreate and again after a successful
     * approval.
     */
    private void Load() {
        Map<String, Object> map = new HashMap<>();
        map.put("deal_id", deal_id);
        //请求加载详情数据
        Xpost.post(this, url, map, new SetSuccesClick() {
            @Override
            public void Set(String data) {
                bean = new Gson().fromJson(data, OrderRecordDetailBean.class);
                // The UI is filled only after parsing, inside the success callback.
                SetView();
            }
        });
    }
    private List<BluetoothDevice> list;

    private void initInfo() {
        //获取deal_ID
        deal_id=getIntent().getStringExtra("deal_id");
        //获取存储的会话ID
        sion = getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        //请求地址
        url = Constant.INTERFACE+"/wap_mgr/deal.DealMgr/getDealInfo?sessionid="+sion;
        //取消订单地址
        url_zuofei=Constant.INTERFACE+"/wap_mgr/deal.DealMgr/cancelDeal?sessionid="+sion;
        //审核单据地址
        url_shenhe = Constant.INTERFACE+"/wap_mgr/deal.DealMgr/confirmMsDeals?sessionid="+sion;
    }

    private void initView() {
        dayin_iv = (ImageView) findViewById(R.id.dayin_iv);
        dayin_iv.setVisibility(View.VISIBLE);
        dayin_iv.setOnClickListener(this);

        adapter = new DingdanXiangqingAdapter(this);
        // Adapter flags are set before the list is bound.
        adapter.setHavehuohao(true);
        adapter.setIsred(true);
        xsd_lv = (InScrollListview) findViewById(R.id.xsd_lv);
        xsd_lv.setAdapter(adapter);
        zuofei_btn = (Button) findViewById(R.id.zuofei_btn);
        zuofei_btn.setOnClickListener(this);
        ywdh_tv = (TextView) findViewById(R.id.ywdh_tv);//业务单号
        xsmd_tv = (TextView) findViewById(R.id.xsmd_tv);//销售门店
        kh_tv = (TextView) findViewById(R.id.kh_tv);//客户
        hjsl_tv = (TextView) findViewById(R.id.hjsl_tv);//合计数量
        hjje_tv = (TextView) findViewById(R.id.hjje_tv);//合计金额
        zkl_tv = (TextView) findViewById(R.id.zkl_tv);//折扣率
        yhe_tv = (TextView) findViewById(R.id.yhe_tv);//优惠额
        zjje_tv = (TextView) findViewById(R.id.zjje_tv);//最终金额
        ssje_tv = (TextView) findViewById(R.id.ssje_tv);//实收金额
        ywsj_tv = (TextView) findViewById(R.id.ywsj_tv);//业务时间
        jbr_tv = (TextView) findViewById(R.id.jbr_tv);//经办人
        shenhe_btn = (Button) findViewById(R.id.shenhe_btn);
        shenhe_btn.setOnClickListener(this);
        shenhe_ll = (LinearLayout) findViewById(R.id.shenhe_ll);
    }

    private void SetView() {
        ywdh_tv.setText(bean.getDeal_info().getDeal_no());
        xsmd_tv.setText(bean.getDeal_info().getShop_name());
        kh_tv.setText(bean.getDeal_info().getBuyer_name());
        //重新定义合计数量
        int sl = 0;
        for (int i = 0;i < bean.getDeal_info().getGoods_list().size();i++) {
            int ks = Integer.parseInt(bean.getDeal_info().getGoods_list().get(i).getAmount());
            sl = sl + ks;
        }
        hjsl_tv.setText(sl+"");
        //其他赋值
        hjje_tv.setText("$"+ bean.getDeal_info().getTotal_fee_format());
        // n1 is shown as a percentage.
        zkl_tv.setText(bean.getDeal_info().getN1()+"%");
        yhe_tv.setText("$"+ bean.getDeal_info().getFee_de_format());
        zjje_tv.setText("$"+ bean.getDeal_info().getFinal_fee_format());
        ssje_tv.setText("$"+ bean.getDeal_info().getFee_payed_format());
        // dd1 is epoch milliseconds as a string; when it is missing or empty the value stays 0,
        // the epoch start.
        long ds = 0;
        String dds = bean.getDeal_info().getDd1();
        if(dds != null && !dds.equals("")){
            ds=Long.parseLong(dds);
        }
        // The date is formatted in the device's default time zone.
        DateFormat format =new SimpleDateFormat("yyyy-MM-dd");
        Date date =new Date(ds);
        String  dd1 = format.format(date);
        ywsj_tv.setText(dd1);
        jbr_tv.setText(bean.getDeal_info().getCreator());
        adapter.setItems(bean.getDeal_info().getGoods_list());
        adapter.notifyDataSetChanged();
        // Approval controls appear only for states 1, so a reload after approval can hide them.
        if(bean.getDeal_info().getStates()==1){
            shenhe_ll.setVisibility(View.VISIBLE);
        }else{
            shenhe_ll.setVisibility(View.GONE);
        }
    }
    private void initTitle() {
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.back_ll);
        TextView tittle_tv = (TextView) findViewById(R.id.head_title_tv);
        TextView add_zu_tv = (TextView) findViewById(R.id.add_zu);
        add_zu_tv.setVisibility(View.GONE);
        // The text is set even though the view is hidden just above.
        add_zu_tv.setText(getResources().getString(R.string.提交));
        tittle_tv.setText(getResources().getString(R.string.销售单详情));

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zuofei_btn:
                // Cancelling needs confirmation; only "yes" calls zuoFei, and "no" does nothing.
                MyDialog.ShowDialog(this,getResources().getString(R.string.是否取消订单), getResources().getString(R.string.是), getResources().getString(R.string.否), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        //确定取消订单
                        zuoFei();
                    }
                    @Override
                    public void no() {
                    }
                });
                break;
            case R.id.shenhe_btn:
                // Approval also needs confirmation before shenHe is called.
                MyDialog.ShowDialog(this,getResources().getString(R.string.是否审核订单), getResources().getString(R.string.是), getResources().getString(R.string.否), new MyDialog.NormalDClick() {
                    @Override
                    public void yes() {
                        //审核订单
                        shenHe();
                    }

                    @Override
                    public void no() {
                    }
                });
                break;
            case R.id.dayin_iv://打印
                // Prints the currently loaded bean.
                BlueToothUtil.Dayin(this,bean);
                break;
            default:
                break;
        }
    }
    /**
     * On success it notifies the list screen, may auto-print, shows a toast, then reloads so the
     * states value and the approval section are updated.
     */
    private void shenHe() {
        Map<String,Object> map = new HashMap<>();
        map.put("deal_id",deal_id);
        //请求审核
        Xpost.post(this, url_shenhe, map, new SetSuccesClick() {
            @Override
            public void Set(String data) {
                // The list screen reloads its first page when it receives this message.
                EventBus.getDefault().post(new StrEvent("销售单"));
                //判断打印状态
                    String zddy = SharedTools.getShared("自动打印",LsXsdxqAty.this);
                    // Auto-printing happens only when the stored "自动打印" value is exactly "true".
                    if(zddy != null && !zddy.equals("") && zddy.equals("true")){
                        // Prints the bean loaded before approval, since the reload below has not
                        // run yet.
                        BlueToothUtil.Dayin(LsXsdxqAty.this,bean);
                    }
                ShowToast.Show(LsXsdxqAty.this,getResources().getString(R.string.审核销售单成功));
                Load();
            }
        });
    }
    //作废订单
    private void zuoFei() {
        Map<String,Object> map = new HashMap<>();
        map.put("deal_id",deal_id);

        Xpost.post(this,url_zuofei,map,new SetSuccesClick() {
            @Override
            public void Set(String data) {
                EventBus.getDefault().post(new StrEvent("销售单"));
                ShowToast.Show(LsXsdxqAty.this,getResources().getString(R.string.取消销售单成功));
                finish();
            }
        });
    }
}
