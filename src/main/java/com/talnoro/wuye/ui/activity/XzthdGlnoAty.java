/*
 * Builds a return order on screen and sends it to the server. Goods come either from a
 * product-picker activity (result code 2000) or from a barcode scan that runs a search and opens a
 * quantity dialog. Each added Goodslist is appended to list, and sp_num and sp_price are kept as
 * running totals shown in four views. A swipe menu deletes a row and subtracts its share of the
 * totals. Post checks for a handler, goods and a customer, builds one header map plus one detail
 * map per item, sends them with Xpost, broadcasts a StrEvent on success and closes the screen. The
 * customer is chosen in GlKhlbAty and arrives back through EventBus.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XzthdGlnoAty extends AutoLayoutActivity implements View.OnClickListener{
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;
    @Bind(R.id.xzkh_tv)
    TextView xzkhTv;
    @Bind(R.id.xzkh_rl)
    RelativeLayout xzkhRl;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.saoma)
    ImageView saoma;
    @Bind(R.id.thd_lv)
    InScrollListview2 thdLv;
    @Bind(R.id.hjsl_tv)
    TextView hjslTv;
    @Bind(R.id.hjje_tv)
    TextView hjjeTv;
    @Bind(R.id.thyy_et)
    EditText thyyEt;
    @Bind(R.id.jbr_tv)
    TextView jbrTv;
    @Bind(R.id.jbr_rl)
    RelativeLayout jbrRl;
    @Bind(R.id.zjje_tv)
    TextView zjjeTv;
    @Bind(R.id.stje_et)
    EditText stjeEt;
    /**
     * Items in the order they were added. The adapter is given this same list through setItems, so
     * swipe-menu positions index straight into it.
     */
    private List<Goodslist> list=new ArrayList<>();
    private DingdanXiangqingAdapter adapter;
    private int sp_num=0;//货物数量
    /**
     * Both totals are changed by adding on every insert and subtracting on every delete; they are
     * never recomputed from list. sp_price is in whole units because each price string is divided
     * by 100 before it is summed.
     */
    private double sp_price=0;//货物总价
    /**
     * from decides which picker initView opens at once; url_post carries the session id read in
     * initInfo.
     */
    private String from,url_post;
    private String sessionId;
    private String searchUrl;//搜索商品
    /**
     * Checked gives every detail retStorage 1, unchecked gives 2. Its starting state comes from
     * Xpost.istuishou().
     */
    private Switch tuishou_s ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_xzthd_glno);
        ButterKnife.bind(this);
        // Registration happens before initView because the "xzkh" path opens the customer list,
        // whose choice comes back only as a StrEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initInfo must run first, because initView reads from and later clicks use sessionId.
        initInfo();
        initView();
        linitSwipLv();
    }
    @Subscribe
    public void onEvent(StrEvent event) {
        // Only events with this message are handled. The id put into the tag is what Post sends as
        // buyerId, and CouldPost treats a null tag as no customer chosen.
        if(event.getMsg().equals("选择客户")){
            xzkhTv.setText(event.getName());
            xzkhTv.setTag(event.getId());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void initInfo(){
        from=getIntent().getStringExtra("from");
        SharedPreferences sp = this.getSharedPreferences("USERDATE", MODE_PRIVATE);
        sessionId=sp.getString("sessionId","");
        url_post= Constant.INTERFACE+"/wap_mgr/deal.RetorderMgr/retGoods?sessionid="+sessionId;
        searchUrl=Constant.INTERFACE+"/wap/goods.SearchGoods/queryGoods?sessionid="+sessionId;
    }
    private void initView() {
        tuishou_s= (Switch) findViewById(R.id.tuishou_s);
        tuishou_s.setChecked(Xpost.istuishou());
        String jbr_name= SharedTools.getShared("empName",this);
        String jbr_id=SharedTools.getShared("empNo",this);//该登录用户的empNo
        // The handler is pre-filled only when a stored name exists. CouldPost checks the tag
        // (empNo), so without a stored name the user must pick one through jbr_rl.
        if(jbr_name!=null&&!jbr_name.equals("")){
            jbrTv.setText(jbr_name);
            jbrTv.setTag(jbr_id);
        }
        adapter=new DingdanXiangqingAdapter(this);
        adapter.setHavehuohao(true);
        adapter.setIsred(true);
        thdLv.setAdapter(adapter);
        headTitleTv.setText(getResources().getString(R.string.新增退货单));
        backLl.setOnClickListener(this);
        addZu.setText(getResources().getString(R.string.保存));
        addZu.setOnClickListener(this);
        jbrRl.setOnClickListener(this);
        add.setOnClickListener(this);
        saoma.setOnClickListener(this);
        xzkhRl.setOnClickListener(this);
        // Opens the matching picker as soon as the screen starts, so the user lands in it; any
        // other from value opens nothing.
        if(from.equals("add")){
            Intent iadd=new Intent(this, ProductActivity.class);
            iadd.putExtra("id","");
            iadd.putExtra("dingtui","退货2");
            startActivityForResult(iadd,2000);//ProductActivity添加商品
        }else if(from.equals("saoma")){
            Intent ixiugai=new Intent(this, MipcaActivityCapture.class);
            ixiugai.putExtra("nali","修改订单");
            startActivityForResult(ixiugai,1000);//扫描添加
        }else if(from.equals("xzkh")){
            Intent i_kehu=new Intent(this,GlKhlbAty.class);
            i_kehu.putExtra("what","选择客户");
            startActivity(i_kehu);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add:
                Intent iadd=new Intent(this,ProductActivity.class);
                iadd.putExtra("id","");
                iadd.putExtra("dingtui","退货2");
                startActivityForResult(iadd,2000);//ProductActivity添加商品
                break;
            case R.id.back_ll:
                finish();
                break;
            case R.id.add_zu:
                Post();
                break;
            case R.id.saoma:
                Intent ixiugai=new Intent(this, MipcaActivityCapture.class);
                ixiugai.putExtra("nali","修改订单");
                startActivityForResult(ixiugai,1000);//扫描添加
                break;
            case R.id.jbr_rl:
                String list_url3=Constant.INTERFACE+"/wap_mgr/user.SalesmanMgr/listCustSales?sessionid="+sessionId;
                // The dialog loads its choices from list_url3, and a selection overwrites both the
                // shown name and the id tag, replacing any pre-filled handler.
                MyDialog.LoadListDialog(this, list_url3, new MyDialog.ListClick() {
                    @Override
                    public void set(String id, String value) {
                        jbrTv.setText(value);
                        jbrTv.setTag(id);
                    }
                });
                break;
            case R.id.xzkh_rl:
                Intent i_kehu=new Intent(this,GlKhlbAty.class);
                i_kehu.putExtra("what","选择客户");
                startActivity(i_kehu);
                break;
            default:
                break;
        }
    }
    private void Post(){
        if(CouldPost()){
            Map<String,Object> map = new HashMap<>();
            Map<String,Object> retorder = new HashMap<>();
            List<Map<String,Object>> map_list=new ArrayList<>();
            retorder.put("buyerId",xzkhTv.getTag());//客户ID
            retorder.put("payTypeId",3);
            retorder.put("markstar",0);
            retorder.put("n1",0);
            retorder.put("n2",0);
            retorder.put("n3",0);
            retorder.put("n4",0);
            retorder.put("n5",0);
            // The ship time is the device date as eight digits, year then month then day.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
            String str_time = formatter.format(new Date(System.currentTimeMillis()));
            retorder.put("shipTime", str_time);//返回日期
            retorder.put("flatId",1);
            retorder.put("reason",thyyEt.getText().toString());//退货理由
            retorder.put("creator",jbrTv.getText().toString());//经办人
            // A typed amount, or else the running total, is scaled by 100 and rounded, so "40"
            // becomes 4000 and 37.5 becomes 3750, a long.
            if(stjeEt.getText()!=null&&!stjeEt.getText().toString().equals("")){
                String feeText=stjeEt.getText().toString();
                double finalFee=Double.parseDouble(feeText);
                retorder.put("finalFee", Math.round(finalFee*100));//最后的费用
            }else{
                retorder.put("finalFee", Math.round(sp_price*100));//最后的费用
            }
            for (int i = 0; i < list.size(); i++) {
                Map<String,Object> detail = new HashMap<>();
                detail.put("dealId",0);
                detail.put("dealNo","");
                detail.put("skuId",list.get(i).getSku_id());
                detail.put("pkgId",0);
                detail.put("pkgName","");
                // Prices are parsed as doubles and cast to int, dropping any fraction ("1250.7"
                // becomes 1250). They are sent in their stored units, not divided by 100 as the
                // totals are.
                int price= (int) Double.parseDouble(list.get(i).getPrice());
                int oprice= (int) Double.parseDouble(list.get(i).getO_price());
                detail.put("price",price);
                detail.put("oPrice",oprice);
                detail.put("amount",list.get(i).getAmount());
                detail.put("oAmount",0);
                detail.put("s1",list.get(i).getRemark());
                detail.put("reasonId",0);
                // The switch is read for each item, so every detail in one order gets the same
                // flag.
                boolean b=tuishou_s.isChecked();
                if(b){
                    detail.put("retStorage",1);//默认上架标志1上架，2下架
                }else{
                    detail.put("retStorage",2);//默认上架标志1上架，2下架
                }
                detail.put("reason",list.get(i).getRemark());//备注
                detail.put("dimType",list.get(i).getDim_type());
                // This key is overwritten on each pass, so the header ends up with the last item's
                // amount.
                retorder.put("amountUnit",list.get(i).getAmount());
                map_list.add(detail);
            }
            map.put("aapRetorder",retorder);
            map.put("retorderItems",map_list);//商品详情集合
            // Only the success callback is given here. The screen closes only after the server
            // answers, and the posted event lets other screens react.
            Xpost.post(this,url_post,map, new SetSuccesClick() {
                @Override
                public void Set(String result) {
                    ShowToast.Show(XzthdGlnoAty.this,getResources().getString(R.string.新增退货单成功));
                    EventBus.getDefault().post(new StrEvent("新增退货单成功"));
                    XzthdGlnoAty.this.finish();
                }
            });
        }
    }
    /**
     * The checks run in order: handler, then goods, then customer. Only the first missing one
     * shows its toast, and the method returns false.
     */
    private boolean CouldPost() {
        boolean i=false;
        if(jbrTv.getTag()==null){
            ShowToast.Show(this,getResources().getString(R.string.请选择经办人));
        }else if(list.size()==0){
            ShowToast.Show(this,getResources().getString(R.string.请选择商品));
        }else if(xzkhTv.getTag()==null){
            ShowToast.Show(this,getResources().getString(R.string.请选择客户));
        }else{
            i=true;
        }
        return i;
    }
    private void linitSwipLv() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(XzthdGlnoAty.this);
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
        // set creator
        thdLv.setMenuCreator(creator);
        // The totals are reduced using the row before list.remove drops it. The adapter is then
        // rebuilt around list with from set to "管理版". Returning false lets the swipe menu close.
        thdLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                sp_num=sp_num-Integer.parseInt(list.get(position).getAmount());
                hjslTv.setText(""+sp_num);
                // For example, price "1250" and amount "3" give 12.5 × 3 = 37.5 subtracted from
                // sp_price, and 3 subtracted from sp_num.
                double jiage=Double.parseDouble(list.get(position).getPrice())/100;
                int num=Integer.parseInt(list.get(position).getAmount());
                sp_price=sp_price-(num*jiage);
                hjjeTv.setText("$"+sp_price);
                zjjeTv.setText("$"+sp_price);
                stjeEt.setHint("$"+sp_price);
                list.remove(position);
                adapter=new DingdanXiangqingAdapter(XzthdGlnoAty.this,list);
                adapter.setFrom("管理版");
                thdLv.setAdapter(adapter);
                return false;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, which the started activities set to 2000 or 1000. Any other
        // code, such as a cancel, changes nothing.
        if(resultCode==2000){
            Goodslist gl= (Goodslist) data.getExtras().getSerializable("bean");
            list.add(gl);
            sp_num=sp_num+Integer.parseInt(gl.getAmount());
            double jiage=Double.parseDouble(gl.getPrice())/100;
            int num=Integer.parseInt(gl.getAmount());
            sp_price=sp_price+(num*jiage);
            hjjeTv.setText("$"+sp_price);
            zjjeTv.setText("$"+sp_price);
            stjeEt.setHint("$"+sp_price);
            hjslTv.setText(""+sp_num);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }else if(resultCode==1000){
            // The scanned label text becomes the search key for onLoadShangPinSousuo.
            String number=data.getExtras().getString("assetLabelNo");
            onLoadShangPinSousuo(number);
        }
    }
    private void onLoadShangPinSousuo(String catid){
        Map<String,Object> map = new HashMap<>();
        map.put("buyer_id",0);
        map.put("search_key",catid);
        map.put("start",0);
        // At most five matches are requested, but only the first one is offered in the dialog.
        map.put("limit",5);
        Xpost.post(this, searchUrl, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShangPinListBean tp=new Gson().fromJson(result,ShangPinListBean.class);
                // An empty result list shows a toast and adds nothing.
                if(tp.getResultlist().size()!=0){
                    ResultListBean item=tp.getResultlist().get(0);
                    DingdanDialog.Show(item, XzthdGlnoAty.this, new GoodlistClick() {
                        @Override
                        public void Set(Goodslist gl) {
                            // Adds the chosen goods exactly as the 2000 result path does: totals
                            // first, then the list and the adapter.
                            sp_num=sp_num+Integer.parseInt(gl.getAmount());
                            hjslTv.setText(""+sp_num);
                            double jiage=Double.parseDouble(gl.getPrice())/100;
                            int num=Integer.parseInt(gl.getAmount());
                            sp_price=(num*jiage)+sp_price;
                            hjjeTv.setText("$"+sp_price);
                            zjjeTv.setText("$"+sp_price);
                            stjeEt.setHint("$"+sp_price);
                            list.add(gl);
                            adapter.setItems(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    ShowToast.Show(getApplicationContext(),getResources().getString(R.string.没有该商品));
                }
            }
        });
    }
    /**
     * Rounds to the nearest pixel; for example, 90 dp at density 2.0 gives 180 + 0.5, truncated to
     * 180.
     */
    public  int dp2px(float dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
