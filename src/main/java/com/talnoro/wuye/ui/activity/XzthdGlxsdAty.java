/*
 * Creates a return order tied to an existing sales deal. On start it reads the deal id and session
 * id, fetches the deal, and fills the header, totals and goods list from the response. Pressing
 * save checks that a handler is chosen, then builds a request with an order-header map and one map
 * per goods line and posts it. Post reads the fetched bean, so it depends on Load's response
 * having arrived. On success it broadcasts an event and closes the screen.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.bean.OrderRecordDetailBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.widget.InScrollListview;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增退货单(关联销售单条件)
 */
public class XzthdGlxsdAty extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.dayin_iv)
    ImageView dayinIv;
    @Bind(R.id.head_auto)
    AutoRelativeLayout headAuto;
    @Bind(R.id.glxsd_tv)
    TextView glxsdTv;
    @Bind(R.id.kh_tv)
    TextView khTv;
    @Bind(R.id.thd_lv)
    InScrollListview thdLv;
    @Bind(R.id.hjsl_tv)
    TextView hjslTv;
    @Bind(R.id.hjje_tv)
    TextView hjjeTv;
    @Bind(R.id.jbr_tv)
    TextView jbrTv;
    @Bind(R.id.jbr_rl)
    RelativeLayout jbrRl;
    @Bind(R.id.zjje_tv)
    TextView zjjeTv;
    @Bind(R.id.thyy_et)
    EditText thyyEt;
    @Bind(R.id.stje_et)
    EditText stjeEt;
    private DingdanXiangqingAdapter adapter;
    /**
     * Taken from the launching intent and sent as the only parameter of the load request.
     */
    private String deal_id;
    /**
     * Session id from the USERDATE preferences, appended as a query parameter to every request URL
     * built here.
     */
    private String sion;
    private String url_load;
    private String url_post;
    /**
     * Filled by the load response; SetView and Post both read the deal and its goods list from it.
     */
    private OrderRecordDetailBean bean;
    /**
     * Not bound by ButterKnife but looked up in initView; its checked state decides each item's
     * retStorage value in Post.
     */
    private Switch tuishou_s;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_xzthd_glxsd);
        // Binding has to happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initInfo();
        initView();
        Load();
    }

    private void initInfo() {
        deal_id = getIntent().getStringExtra("deal_id");
        sion = this.getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url_load = Constant.INTERFACE + "/wap_mgr/deal.DealMgr/getDealInfo?sessionid="+sion;
        url_post = Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/retGoods?sessionid="+sion;
    }

    private void initView() {
        tuishou_s= (Switch) findViewById(R.id.tuishou_s);
        // The switch starts from the value returned by Xpost.istuishou().
        tuishou_s.setChecked(Xpost.istuishou());
        headTitleTv.setText(getResources().getString(R.string.新增退货单));
        backLl.setOnClickListener(this);
        addZu.setText(getResources().getString(R.string.保存));
        addZu.setOnClickListener(this);
        jbrRl.setOnClickListener(this);

        adapter = new DingdanXiangqingAdapter(this);
        adapter.setHavehuohao(true);
        adapter.setIsred(true);
        thdLv.setAdapter(adapter);

        // Presets the handler from stored employee data, keeping the name as text and the number
        // as the tag; if the name is empty the tag stays null and couldPost blocks saving until
        // one is picked.
        String jbr_name= SharedTools.getShared("empName",this);
        String jbr_id		 = SharedTools.getShared("empNo",this);
        if(jbr_name!=null&&!jbr_name.equals("")){
            jbrTv.setText(jbr_name);
            jbrTv.setTag(jbr_id);
        }

    }

    private void Load() {
        Map<String,Object> map = new HashMap<>();
        map.put("deal_id",deal_id);
        // The success callback parses the response into bean and then fills the views, so SetView
        // never runs before data exists.
        Xpost.post(this, url_load, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                bean = new Gson().fromJson(result,OrderRecordDetailBean.class);
                SetView();
            }
        });
    }

    private void SetView() {
        adapter.setItems(bean.getDeal_info().getGoods_list());
        adapter.notifyDataSetChanged();
        glxsdTv.setText(bean.getDeal_info().getDeal_no());
        khTv.setText(bean.getDeal_info().getBuyer_name());
        int num = 0;
        // Sums the string amounts of all goods lines, e.g. amounts "2" and "3" give 5; parseInt
        // throws on text that is not a whole number.
        for(int i = 0 ; i < bean.getDeal_info().getGoods_list().size() ; i++){
            int amount = Integer.parseInt(bean.getDeal_info().getGoods_list().get(i).getAmount());
             num += amount;
        }
        hjslTv.setText(""+num);//商品个数
        // The same formatted total fills three places; zjjeTv's text is parsed again in Post after
        // the "$" is removed.
        hjjeTv.setText("$"+bean.getDeal_info().getTotal_fee_format());//商品总金额
        zjjeTv.setText("$"+bean.getDeal_info().getTotal_fee_format());
        stjeEt.setHint( "$"+bean.getDeal_info().getTotal_fee_format());

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                Post();
                break;
            case R.id.jbr_rl://经办人
                // The chosen entry's id goes into the tag and its label into the text, the same
                // pair initView presets.
                String list_url3 = Constant.INTERFACE + "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid="+sion;
                MyDialog.LoadListDialog(XzthdGlxsdAty.this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        jbrTv.setText(value);
                        jbrTv.setTag(id);
                    }
                });
                break;
        }
    }

    private void Post() {
        if(bean!=null&&couldPost()){
            Map<String,Object> map = new HashMap<>();

            Map<String,Object> map1 = new HashMap<>();
            List<Map<String,Object>> map_list = new ArrayList<>();
            //添加新增退货单商品数据
            map1.put("buyerId",bean.getDeal_info().getBuyer_id());
            // These header values are fixed for every return order created from this screen.
            map1.put("payTypeId",3);
            map1.put("markstar",0);
            map1.put("n1",0);
            map1.put("n2",0);
            map1.put("n3",0);
            map1.put("n4",0);
            map1.put("n5",0);
            // shipTime is today's date as eight digits: year, month, day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str_time = formatter.format(curDate);
            map1.put("shipTime", str_time);
            map1.put("flatId",1);
            map1.put("reason",thyyEt.getText().toString());
            // creator is the handler's displayed name, not the id held in the tag.
            map1.put("creator",jbrTv.getText());
            //最终退货金额
            if(stjeEt.getText()!=null&&!stjeEt.getText().toString().equals("")){
                double finalFee = Double.parseDouble(stjeEt.getText().toString());
                map1.put("finalFee",Math.round(finalFee*100));
            }else {
                double finalFee=Double.parseDouble(zjjeTv.getText().toString().replace("$", ""));
                map1.put("finalFee",Math.round(finalFee*100));
            }

            //循环添加商品数据
            for(int i=0;i<bean.getDeal_info().getGoods_list().size();i++){
                Map<String,Object>map3 = new HashMap<>();
                map3.put("dealId",bean.getDeal_info().getDeal_id());
                map3.put("dealNo",bean.getDeal_info().getDeal_no());
                map3.put("skuId", bean.getDeal_info().getGoods_list().get(i).getSku_id());
                map3.put("pkgId",0);
                map3.put("pkgName","");
                // Prices are in cents and rounded to whole cents, e.g. a price of "1250.7" is sent as 1251.
                int price = (int) Math.round(Double.parseDouble(bean.getDeal_info().getGoods_list().get(i).getPrice()));
                int oprice = (int) Math.round(Double.parseDouble(bean.getDeal_info().getGoods_list().get(i).getO_price()));
                map3.put("price",price);
                map3.put("oPrice",oprice);
                map3.put("amount",bean.getDeal_info().getGoods_list().get(i).getAmount());
                map3.put("oAmount",0);
                map3.put("s1",bean.getDeal_info().getGoods_list().get(i).getRemark());
                map3.put("reasonId",0);
                // 1 when the switch is on, otherwise 2.
                if(tuishou_s.isChecked()){//退货入库
                    map3.put("retStorage", 1);
                }else {
                    map3.put("retStorage",2);
                }
                map3.put("reason",bean.getDeal_info().getGoods_list().get(i).getRemark());
                map3.put("dimType", bean.getDeal_info().getGoods_list().get(i).getDim_type());
                // Written on every pass, so the header keeps the last goods line's amount after
                // the loop.
                map1.put("amountUnit",bean.getDeal_info().getGoods_list().get(i).getAmount());
                map_list.add(map3);
            }


            // The request body has two keys: the order header map and the list of item maps.
            map.put("aapRetorder",map1);//新增退货单商品数据
            map.put("retorderItems",map_list);//商品数据

            Xpost.post(this, url_post, map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(XzthdGlxsdAty.this,getResources().getString(R.string.新增退货单成功));
                    // Posts a StrEvent so EventBus subscribers elsewhere can react to the new
                    // return order before this screen closes.
                    EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                    finish();
                }
            });

        }

    }

    private boolean couldPost() {
        boolean couldpost=true;
        // The only check is that a handler id is set, either preset in initView or picked from the
        // dialog.
        if(jbrTv.getTag()==null){
            couldpost=false;
            ShowToast.Show(XzthdGlxsdAty.this, getResources().getString(R.string.请选择经办人));
        }

        return couldpost;
    }
}
