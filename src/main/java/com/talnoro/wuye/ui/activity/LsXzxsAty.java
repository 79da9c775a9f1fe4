/*
 * Builds a new sales order: the user picks a customer, a handler and goods, and the screen keeps
 * running totals and submits the order to the server. Goods come in two ways: as a batch from the
 * product picker or one at a time through the barcode scanner, which runs a search and then a
 * quantity dialog. Each added item is kept twice at the same index, once in list for display and
 * once in al as a request row. The running quantity and amount totals are updated together with
 * them, and swipe-delete removes the same index from both lists. The customer comes back through
 * an EventBus event; the handler comes from a list dialog or from saved login data. The discount
 * and fee fields recompute the payable amount on every keystroke.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.bean.MdBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.ui.adapter.DingdanXiangqingAdapter;
import com.talnoro.wuye.ui.dialog.DingdanDialog;
import com.talnoro.wuye.ui.myinterface.GoodlistClick;
import com.talnoro.wuye.ui.widget.InScrollListview2;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.SharedTools;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.xiao.xiao.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LsXzxsAty extends AutoLayoutActivity implements View.OnClickListener{

    private MdBean bean;

    /**
     * Session id read in initInfo and appended to every request URL this screen builds.
     */
    private String sion;

    private String url_md;

    private String url_post;

    /**
     * xsmd_tv, xzkh_tv and jbr_tv show names, but their view tags hold the store, customer and
     * handler ids that couldPost checks and Post sends.
     */
    private TextView xsmd_tv,hjsl_tv,hjje_tv,xzkh_tv,jbr_tv,ssje_tv;

    private RelativeLayout xzkh_rl,jbr_rl,ssje_rl;

    private ImageView ls_add,ls_saoma;

    private InScrollListview2 sp_lv;

    /**
     * Running total in currency units, since each item's price string is divided by 100 before
     * being multiplied by its quantity; it is shown unformatted in hjje_tv.
     */
    private double sp_price;

    private EditText zkl_et,yhe_et;

    private LinearLayout sp_ll;
    /**
     * Running sum of item amounts; every add, replace or delete path adjusts it by the item's
     * amount rather than recounting list.
     */
    private int sp_num=0;

    private DingdanXiangqingAdapter adapter;
    /**
     * Goods shown in the list view; the index of each entry must match the same index in al.
     */
    private List<Goodslist> list=new ArrayList<>();
    private String goodsSearchUrl;

    /**
     * Request rows for ordersList with skuId, price (already divided by 100), amount and remark,
     * one per entry of list at the same position.
     */
    private ArrayList<Map<String, Object>> al=new ArrayList<>();

    /**
     * One shared watcher on both the discount and fee fields, so editing either one re-runs
     * setZjje.
     */
    private MyTextWatcher textwatcher=new MyTextWatcher();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initInfo must run first because the URLs need the session id, and initView must run
        // before linitSwipLv, which configures the sp_lv it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_xzxs_aty);
        EventBus.getDefault().register(this);
        initInfo();
        initTitle();
        initView();
        linitSwipLv();
    }

    private void LoadMd(){
        Map<String,Object> params =new HashMap<>();
        params.put("start",0);
        params.put("limit",1);
        Xpost.post(this, url_md, params, new SetSuccesClick() {
            @Override
            public void Set(String d) {
                bean =new Gson().fromJson(d,MdBean.class);
                if (bean.getResultlist().size()!=0){
                    xsmd_tv.setText(bean.getResultlist().get(0).getWh_name());
                    xsmd_tv.setTag(bean.getResultlist().get(0).getWh_id());
                }
            }
        });
    }

    /**
     * Receives the customer picked in GlKhlbAty, which this screen opens with the same "选择客户"
     * marker; other StrEvent messages are ignored. It works only between register in onCreate and
     * unregister in onDestroy.
     */
    @Subscribe
    public void onEvent(StrEvent event){
        if (event.getMsg().equals("选择客户")){
            xzkh_tv.setText(event.getName());
            xzkh_tv.setTag(event.getId());
        }
    }

    /**
     * Reads the session id from the "USERDATE" preferences, using an empty string when it is
     * absent, and builds the goods search, order submit and store query URLs from it.
     */
    private void initInfo() {
        sion =getSharedPreferences("USERDATE",MODE_PRIVATE).getString("sessionId","");
        goodsSearchUrl= Constant.INTERFACE+"/wap/goods.SearchGoods/queryGoods?sessionid="+sion;
        url_post=Constant.INTERFACE+"/wap_mgr/deal.DealMgr/addMsDeal?sessionid="+sion;
        url_md=Constant.INTERFACE+"/wap_mgr/stocks.StoreMgr/queryStore?sessionid="+sion;
    }

    /**
     * The adapter is created here but attached to sp_lv only once goods are added, so the list
     * starts empty.
     */
    private void initView() {

        sp_lv=(InScrollListview2)findViewById(R.id.sp_lv);
        adapter=new DingdanXiangqingAdapter(this);
        adapter.setHavehuohao(true);
        adapter.setIsred(true);
        ssje_rl=(RelativeLayout)findViewById(R.id.ssje_rl);
        ls_add=(ImageView)findViewById(R.id.ls_add);
        ls_saoma=(ImageView)findViewById(R.id.ls_saoma);
        ls_add.setOnClickListener(this);
        ls_saoma.setOnClickListener(this);

        xsmd_tv=(TextView)findViewById(R.id.xsmd_tv);
        hjsl_tv=(TextView)findViewById(R.id.hjsl_tv);
        hjje_tv=(TextView)findViewById(R.id.hjje_tv);
        xzkh_tv=(TextView)findViewById(R.id.xzkh_tv);
        jbr_tv=(TextView)findViewById(R.id.jbr_tv);

        xzkh_rl=(RelativeLayout)findViewById(R.id.xzkh_rl);
        jbr_rl=(RelativeLayout)findViewById(R.id.jbr_rl);
        xzkh_rl.setOnClickListener(this);
        jbr_rl.setOnClickListener(this);


        ssje_tv=(TextView)findViewById(R.id.ssje_tv);
        zkl_et=(EditText)findViewById(R.id.zkl_et);
        yhe_et=(EditText)findViewById(R.id.yhe_et);

        zkl_et.addTextChangedListener(textwatcher);
        yhe_et.addTextChangedListener(textwatcher);
        sp_ll=(LinearLayout)findViewById(R.id.sp_ll);
//经办人，销售门店
        String jbr_name=SharedTools.getShared("empName",this);
        String jbr_id=SharedTools.getShared("empNo",this);
        // The handler defaults to the logged-in employee only when a name is saved; otherwise
        // jbr_tv keeps a null tag and couldPost will ask for a handler.
        if (jbr_name!=null&&!jbr_name.equals("")){
            jbr_tv.setText(jbr_name);
            jbr_tv.setTag(jbr_id);
        }
        // The sales store always comes from the saved shop_name and shop_id, and that id is what
        // Post sends as shopId.
        xsmd_tv.setText(SharedTools.getShared("shop_name",this));
        xsmd_tv.setTag(SharedTools.getShared("shop_id",this));
    }

    private void initTitle() {
        LinearLayout back_ll=(LinearLayout)findViewById(R.id.back_ll);
        TextView add_zu=(TextView)findViewById(R.id.add_zu);
        add_zu.setOnClickListener(this);
        add_zu.setText(getResources().getString(R.string.保存));

        TextView title=(TextView)findViewById(R.id.head_title_tv);
        title.setText(getResources().getString(R.string.新增销售));

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsXzxsAty.this.finish();
            }
        });
    }

    /**
     * Every click target registered in initView and initTitle ends up here; the back button has
     * its own listener.
     */
    @Override
    public void onClick(View v) {
        Intent ixiugai;
        switch (v.getId()){
            case R.id.add_zu://保存
                Post();
                break;
            case R.id.xzkh_rl:
                Intent i_kehu=new Intent(this,GlKhlbAty.class);
                i_kehu.putExtra("what","选择客户");
                startActivity(i_kehu);
                break;
            case R.id.jbr_rl:
                // The salesman list is loaded from the server each time the row is tapped, and the
                // chosen id and name replace the current handler.
                String list_url3= Constant.INTERFACE+"/wap_mgr/user.SalesmanMgr/listCustSales?sessionid="+sion;
                MyDialog.LoadListDialog(this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String name) {
                        jbr_tv.setText(name);
                        jbr_tv.setTag(id);
                    }
                });
                break;
            case R.id.ls_add:
                // Opens the product picker for the saved shop; the results return through
                // onActivityResult with result code 2000.
                Intent iadd=new Intent(this,ProductActivity.class);
                String shop_id= SharedTools.getShared("shop_id",getApplicationContext());
                iadd.putExtra("id",shop_id);
                iadd.putExtra("isguanli",true);
                iadd.putExtra("dingtui","选货21");
                startActivityForResult(iadd,2000);

                break;
            case R.id.ls_saoma:
                // The scanner returns through onActivityResult with result code 1000, carrying the
                // code under "assetLabelNo".
                ixiugai=new Intent(this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali","修改订单");
                startActivityForResult(ixiugai,1000);
                break;
        }
    }


    /**
     * Nothing is sent unless couldPost passes and the fee field is blank or a number. On success
     * the screen shows a toast, posts a StrEvent so other screens can react, and closes.
     */
    private void Post(){
        if (couldPost()){
            Map<String,Object> params=new HashMap<>();
            // Ids come from view tags and not from the shown text; couldPost has already made sure
            // the customer and handler tags are set.
            params.put("buyerId",xzkh_tv.getTag());
            params.put("shopId",xsmd_tv.getTag());

            params.put("csgWayId",2);
            params.put("payTypeId",3);
            params.put("flatId",1);
            params.put("remarkB","");
            params.put("remarkS","");
            // A blank discount field means 100, so the price is unchanged. Non-blank text is
            // parsed as an int, so a value such as "90" is sent as 90.
            int zkl=0;
            if (zkl_et.getText().toString()!=null&&!zkl_et.getText().toString().equals("")){
                zkl=Integer.parseInt(zkl_et.getText().toString());
            }else {
                zkl=100;
            }

            params.put("discRate",zkl);
            double yhe_d=0;
            // A blank fee field sends 0; otherwise the text is parsed as a double, and text that is
            // not a number is refused with a toast.
            if (yhe_et.getText().toString()!=null&&!yhe_et.getText().toString().equals("")){
                try{
                    yhe_d=Double.parseDouble(yhe_et.getText().toString());
                }catch (NumberFormatException e){
                    ShowToast.Show(this,getResources().getString(R.string.请输入优惠金额));
                    return;
                }
            }else {
                yhe_d=0;
            }
            params.put("feeDe",yhe_d);

            // The handler is sent by its displayed name from the text, not by the id held in
            // jbr_tv's tag.
            params.put("creator",jbr_tv.getText().toString());

            params.put("ordersList",al);
            Xpost.post(this, url_post, params, new SetSuccesClick() {
                @Override
                public void Set(String d) {
                    ShowToast.Show(getApplicationContext(),getResources().getString(R.string.新增销售单成功));
                    EventBus.getDefault().post(new StrEvent(getResources().getString(R.string.销售单)));
                    finish();
                }
            });
        }

    }

    /**
     * The checks run in a fixed order (goods, then customer, then handler), and only the first
     * failing one shows a toast.
     */
    private boolean couldPost() {
        boolean isok=false;
        if (list!=null&&list.size()!=0){
            if (xzkh_tv.getTag()==null){
                ShowToast.Show(this,getResources().getString(R.string.请选择客户));
            }else if (jbr_tv.getTag()==null){
                ShowToast.Show(this,getResources().getString(R.string.请选择经办人));
            }else {
                isok=true;
            }
        }else {
            ShowToast.Show(this,getResources().getString(R.string.请选择商品));
        }
        return isok;
    }

    /**
     * Dispatches on resultCode, not requestCode, so each opened screen must set 2000 or 1000 as
     * its result code; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==2000){
            Bundle b =data.getExtras();
            int num_xh=b.getInt("num");
            // The picker puts the item count under "num" and each Goodslist under its index as a
            // string key: "0", "1", and so on.
            for (int i = 0; i < num_xh; i++) {
                Goodslist gl = (Goodslist) b.getSerializable(i+"");
                list.add(gl);

                sp_num=sp_num+Integer.parseInt(gl.getAmount());

                // Prices arrive in hundredths; for example price "1250" with amount "3" gives 12.5
                // per unit, which adds 37.5 to sp_price and 3 to sp_num.
                double jiage= Double.parseDouble(gl.getPrice())/100;
                int num= Integer.parseInt(gl.getAmount());
                sp_price=sp_price+(num*jiage);

                hjje_tv.setText("$"+sp_price);
                hjsl_tv.setText(""+sp_num);
                setZjje();


                // This row is appended in the same step as list.add above, which keeps al aligned
                // with list by index.
                Map<String,Object> hm=new HashMap<>();
                hm.put("skuId",gl.getSku_id());
                hm.put("price",Double.parseDouble(gl.getPrice())/100);
                hm.put("amount",gl.getAmount());
                hm.put("remark",gl.getRemark());
                al.add(hm);
            }

            // The adapter is re-attached after each change to redraw the list, and the goods and
            // payable sections are made visible once something has been added.
            adapter.setItems(list);
            sp_lv.setAdapter(adapter);
            sp_ll.setVisibility(View.VISIBLE);
            ssje_rl.setVisibility(View.VISIBLE);


        }else if (resultCode==1000){
            Bundle extras = data.getExtras();
            String number = extras.getString("assetLabelNo");
            onLoadShangPinSousuo(number);
        }
    }

    /**
     * Takes the scanned code and searches for goods. Only the first match is offered in
     * DingdanDialog; an empty result shows a toast instead.
     */
    private void onLoadShangPinSousuo(String catid) {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);

        Xpost.post(this, goodsSearchUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String d) {
                ShangPinListBean tp = new Gson().fromJson(d, ShangPinListBean.class);
                if (tp.getResultlist().size() != 0) {
                    ResultListBean item = tp.getResultlist().get(0);

                    DingdanDialog.Show(item, LsXzxsAty.this, new GoodlistClick() {
                        @Override
                        public void Set(Goodslist gl) {
                            // The dialog's chosen Goodslist updates the totals in the same way a
                            // picker result does, and is then added to the end of both list and
                            // al.
                            sp_num=sp_num+Integer.parseInt(gl.getAmount());
                            hjsl_tv.setText("" + sp_num);

                            double jiage= Double.parseDouble(gl.getPrice())/100;
                            int num= Integer.parseInt(gl.getAmount());
                            sp_price=(num*jiage)+sp_price;
                            hjje_tv.setText("$"+sp_price);
                            setZjje();

                            list.add(gl);
                            adapter.setItems(list);
                            sp_lv.setAdapter(adapter);
                            sp_ll.setVisibility(View.VISIBLE);
                            ssje_rl.setVisibility(View.VISIBLE);

                            Map<String,Object> hm=new HashMap<>();
                            hm.put("skuId",gl.getSku_id());
                            hm.put("price",Double.parseDouble(gl.getPrice())/100);
                            hm.put("amount",gl.getAmount());
                            hm.put("remark",gl.getRemark());
                            al.add(hm);
                        }
                    });
                } else {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));
                }
            }

        });
    }

    private void onLoadShangPinSousuo2(String catid, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", 0);
        map.put("search_key", catid);
        map.put("start", 0);
        map.put("limit", 5);

        Xpost.post(this, goodsSearchUrl, new SetSuccesClick() {
            @Override
            public void Set(String d) {
                ShangPinListBean tp = new Gson().fromJson(d, ShangPinListBean.class);
                if (tp.getResultlist().size() != 0) {
                    ResultListBean item = tp.getResultlist().get(0);

                    DingdanDialog.Show2(item, list.get(position), LsXzxsAty.this, new GoodlistClick() {
                        @Override
                        public void Set(Goodslist gl) {
                            sp_num=sp_num-Integer.parseInt(list.get(position).getAmount());
                            hjsl_tv.setText("" + sp_num);

                            double jiage1= Double.parseDouble(list.get(position).getPrice())/100;
                            int num1= Integer.parseInt(list.get(position).getAmount());
                            sp_price=sp_price-(num1*jiage1);
                            hjje_tv.setText("$"+sp_price);

                            list.remove(position);
                            al.remove(position);

                            sp_num=sp_num+Integer.parseInt(gl.getAmount());
                            hjsl_tv.setText("" + sp_num);

                            double jiage= Double.parseDouble(gl.getPrice())/100;
                            int num= Integer.parseInt(gl.getAmount());
                            sp_price=(num*jiage)+sp_price;
                            hjje_tv.setText("$"+sp_price);
                            setZjje();

                            list.add(position,gl);
                            adapter.setItems(list);
                            sp_lv.setAdapter(adapter);
                            sp_ll.setVisibility(View.VISIBLE);
                            ssje_rl.setVisibility(View.VISIBLE);

                            Map<String,Object> hm=new HashMap<>();
                            hm.put("skuId",gl.getSku_id());
                            double price=Double.parseDouble(gl.getPrice());
                            hm.put("price",price/100);
                            hm.put("amount",gl.getAmount());
                            hm.put("remark",gl.getRemark());
                            al.add(position,hm);
                        }
                    });
                } else {
                    ShowToast.Show(getApplicationContext(), getResources().getString(R.string.没有该商品));
                }
            }

        });
    }
    /**
     * Gives each row a single red swipe action, 90dp wide, that deletes that item.
     */
    private void linitSwipLv(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(LsXzxsAty.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.删除));
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        sp_lv.setMenuCreator(creator);
        sp_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete action created above.
                switch (index){
                    case 0:
                        // The item's amount and price are subtracted before it is removed, because
                        // both values are read from list at this position.
                        sp_num=sp_num-Integer.parseInt(list.get(position).getAmount());
                        hjsl_tv.setText("" + sp_num);

                        double jiage= Double.parseDouble(list.get(position).getPrice())/100;
                        int num= Integer.parseInt(list.get(position).getAmount());
                        sp_price=sp_price-(num*jiage);
                        hjje_tv.setText("$"+sp_price);
                        setZjje();

                        // The entry is removed from list and al at the same position so the two
                        // stay aligned.
                        list.remove(position);

                        al.remove(position);

                        adapter.setItems(list);
                        adapter.setHavehuohao(true);
                        sp_lv.setAdapter(adapter);
                        // Once the last item is deleted, the goods and payable sections are hidden
                        // again.
                        if (list.size()==0){
                            sp_ll.setVisibility(View.GONE);
                            ssje_rl.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Computes the payable amount as sp_price times discount/100 minus the fee; both fields are
     * read again on each call.
     */
    private void setZjje(){
        double zkl_d=100;
        if (zkl_et.getText().toString()!=null&&!zkl_et.getText().toString().equals("")){
            zkl_d=Double.parseDouble(zkl_et.getText().toString());
        }else{
            zkl_d=100;
        }

        double yhe_e=0;
        if (yhe_et.getText().toString()!=null&&!yhe_et.getText().toString().equals("")){
            try{
                // Fee text that cannot be parsed leaves no payable amount shown; saving refuses it.
                yhe_e=Double.parseDouble(yhe_et.getText().toString());
            }catch (Exception e){
                ssje_tv.setText("");
                return;
            }

        }else {
            yhe_e=0;
        }
        // For example, sp_price 37.5 with discount 90 and fee 5 gives 33.75 - 5 = 28.75, shown as
        // "$28.75".
        double zjje_d=sp_price*(zkl_d/100);
        zjje_d=zjje_d-yhe_e;
        // "#.00" always prints two decimals and drops a leading zero, so 0.5 is shown as ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        ssje_tv.setText("$"+df.format(zjje_d));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; for example, at density 2.0, 90dp
     * gives 180.5, which becomes 180.
     */
    public int dp2px(float dp) {
        float v = getResources().getDisplayMetrics().density;
        return (int) (v * dp + 0.5f);
    }

    /**
     * Only onTextChanged does any work, so the payable amount is recalculated after every
     * character typed into the discount or fee field.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setZjje();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
