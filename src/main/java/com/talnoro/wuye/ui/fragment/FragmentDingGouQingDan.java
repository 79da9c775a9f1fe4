/*
 * Shows the goods stored for one id in the local GWPD_TASKINFO table, keeps the count and
 * total-price labels in step, and submits the rows as an order. getDate reads the rows into both
 * the adapter's list and orderList, the request payload, so the submit handler clears orderList
 * and rereads it before posting. A receiver registered in onAttach handles three broadcast
 * actions: it updates or deletes a row by keyid, then rereads the table and recomputes the total,
 * and it is unregistered in onDetach. After a successful createDeal response, every row for the id
 * is deleted, the totals are reset and an XIADANCHENGGONG broadcast is sent.
 */
package com.talnoro.wuye.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdevia.db.DbHelper;
import com.talnoro.wuye.MyView.SlideCutListView;
import com.talnoro.wuye.bean.OrderCallBackBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.ui.adapter.DingGouQingDanAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FragmentDingGouQingDan extends BaseFragment {
    /**
     * The same instance is registered with the activity in onAttach and unregistered in onDetach.
     */
    private BulletinBroadcastReceiver receiver;
    Context context;
    List<ResultListBean> list = null;
    DingGouQingDanAdapter adapter;
    /**
     * Item count shown in tv_sumnum: set by the constructor and decremented on each SHANCHU
     * broadcast.
     */
    int num;
    TextView tv_sumnum, tv_sumprice;
    double sumprice;
    /**
     * Selects this fragment's rows through the table's id column and is sent as buyerId on
     * submission.
     */
    String id;
    double sum;
    String sessionId;
    String createDealUrl;
    EditText tv_liuyan;
    /**
     * Order rows for createDeal. getDate only appends to it, so callers clear it first when they
     * need a fresh copy.
     */
    ArrayList<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();
    String lingorzheng;

    public FragmentDingGouQingDan() {

    }

    /**
     * onCreateView reads context with no fallback, so the view needs the context passed in here.
     */
    public FragmentDingGouQingDan(Context context, int num, double sum, String id) {
        this.context = context;
        this.num = num;
        this.sum = sum;
        this.id = id;
    }

    @Override
    public void onAttach(Activity activity) {
        receiver = new BulletinBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("JIASHULIANG");
        filter.addAction("JIANSHULIANG");
        filter.addAction("SHANCHU");
        // From API 33, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app;
        // earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Unregisters from the same activity the receiver was registered with in onAttach.
        getActivity().unregisterReceiver(receiver);
        super.onDetach();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dinggouqingdan, null);
        sessionId = context.getSharedPreferences("USERDATE", Context.MODE_PRIVATE).getString("sessionId", "");
        createDealUrl = Constant.INTERFACE + "/wap/deal.DealMgr/createDeal?sessionid=" + sessionId;
        list = new ArrayList<ResultListBean>();
        SlideCutListView lv = (SlideCutListView) view.findViewById(R.id.lv_refresh_listview);
        tv_sumprice = (TextView) view.findViewById(R.id.tv_sumprice);
        tv_sumnum = (TextView) view.findViewById(R.id.tv_sumnum);
        tv_liuyan = (EditText) view.findViewById(R.id.tv_beizu);
        // The count comes from the constructor, while the price label is computed from the table
        // by getDateShuAndPrice below.
        tv_sumnum.setText(num + "");
        System.out.println(num);
        adapter = new DingGouQingDanAdapter(context, lv);
        lv.setAdapter(adapter);
        getDate();
        getDateShuAndPrice();
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing and then rereading makes the payload match the table as it is now, with
                // each row once.
                orderList.clear();
                getDate();
                if (orderList != null && orderList.size() > 0) {
                    Map<String, Object> aapDealsBean = new HashMap<>();
                    // Fixed header fields for the order; buyerId is this fragment's id and remarkS
                    // is the note text the user entered.
                    aapDealsBean.put("buyerId", id);
                    aapDealsBean.put("csgWayId", 0);
                    aapDealsBean.put("payTypeId", 0);
                    aapDealsBean.put("flatId", 1);
                    aapDealsBean.put("remarkB", " ");
                    aapDealsBean.put("remarkS", tv_liuyan.getText() + "");
                    aapDealsBean.put("amountUnit", 0);
                    Map<String, Object> aapDealsExtBean = new HashMap<>();
                    aapDealsExtBean.put("shipTime", " ");

                    Map<String, Object> map = new HashMap<>();
                    // The request body nests the header, its extension and the list of order rows.
                    map.put("aapDealsBean", aapDealsBean);
                    map.put("aapDealsExtBean", aapDealsExtBean);
                    map.put("aapDealOrdersList", orderList);
                    post(createDealUrl, map, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            showLoadingDialog();
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            dismissLoadingDialog();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            dismissLoadingDialog();
                            Log.i("", responseInfo.result);
                            if (responseInfo.result != null) {
                                Gson gson = new Gson();
                                OrderCallBackBean orderCallBackBean = gson.fromJson(
                                        responseInfo.result, OrderCallBackBean.class);

                                if (orderCallBackBean.getRet_status().equals("ok")) {
                                    Toast.makeText(context, context.getString(R.string.下单成功), Toast.LENGTH_SHORT)
                                            .show();

                                    String where2 = "id=?";
                                    // Deletes every row for this id using a bound argument. The
                                    // following getDate then finds no rows and empties the list on
                                    // screen.
                                    DbHelper.getInstance().delete("GWPD_TASKINFO", where2, new String[]{id});
                                    getDate();
                                    // Resets the totals shown; the labels read "0" and "0.0".
                                    sum = 0.00;
                                    num = 0;
                                    tv_sumnum.setText(num + "");
                                    tv_sumprice.setText(sum + "");
                                    adapter.notifyDataSetChanged();
                                    Intent in = new Intent("XIADANCHENGGONG");
                                    context.sendBroadcast(in);
                                } else {
                                    Toast.makeText(context, orderCallBackBean.getRpc_msg(), Toast.LENGTH_SHORT)
                                            .show();
                                }

                            }

                        }
                    });

                } else {
                    Toast.makeText(context, context.getString(R.string.商品不能为空), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void getDate() {
        // The ResultListBean fields below are read by position, so indexes 0–21 must follow the
        // order of this columns array; inserting a column shifts every later index.
        String where = "id= '" + id + "'";
        String[] columns = new String[]{"goods_id", "goods_name", "image_path", "shu_liang", "oprice", "sku_vname","sku_id", "price", "dimType", "priceheji", "qipiliang", "diyijieti"
                , "dierjieti", "disanjieti", "disijieti", "dierqipiliang", "disanqipiliang", "disiqipiliang", "shifouzhesuan", "beizhul","keyid","danwei"};
        Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", columns, where, null, null, null, null, null);
        list.clear();
        while (cursor.moveToNext()) {
            Map<String, Object> orderRow = new HashMap<>();
            // Order rows are read by column name, unlike the bean below.
            orderRow.put("skuId", cursor.getString(cursor.getColumnIndex("sku_id")));
            orderRow.put("price", cursor.getDouble(cursor.getColumnIndex("price")));
            orderRow.put("oPrice", cursor.getDouble(cursor.getColumnIndex("oprice")));
            orderRow.put("amount", cursor.getString(cursor.getColumnIndex("shu_liang")));
            orderRow.put("dimType", cursor.getString(cursor.getColumnIndex("dimType")));
            orderRow.put("remark", cursor.getString(cursor.getColumnIndex("beizhul")));
            // After the loop, this holds the dimType of the last row read.
            lingorzheng = cursor.getString(cursor.getColumnIndex("dimType"));
            orderList.add(orderRow);

            ResultListBean item = new ResultListBean();
            // Positions map to the array above, for example index 4 "oprice" goes to setA_p_ding
            // and index 11 "diyijieti" to setA_p.
            item.setGoods_id(cursor.getString(0));
            item.setGoods_name(cursor.getString(1));
            item.setImage_path(cursor.getString(2));
            item.setByNum(cursor.getString(3));
            item.setA_p_ding(cursor.getString(4));
            item.setSku_vname(cursor.getString(5));
            item.setSku_id(cursor.getString(6));
            item.setPrice(cursor.getDouble(7));
            item.setLingorzheng(cursor.getString(8));
            item.setPriceheji(cursor.getDouble(9));
            item.setQipiliang(cursor.getString(10));
            item.setA_p(cursor.getDouble(11));
            item.setB_p(cursor.getDouble(12));
            item.setC_p(cursor.getDouble(13));
            item.setD_p(cursor.getDouble(14));
            item.setB_q(cursor.getInt(15));
            item.setC_q(cursor.getInt(16));
            item.setD_q(cursor.getInt(17));
            item.setShifouzhesuan(cursor.getInt(18));
            item.setBeizhu(cursor.getString(19));
            item.setKeyid(cursor.getString(20));
            item.setDanwei(cursor.getString(21));
            list.add(item);
        }
        cursor.close();
        // The adapter receives the same list object on every call.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds quantity × price over this id's rows. Rows (2, 150) and (1, 300) give 600, shown as
     * 600/100.00 = "6.0". The label is set only inside the loop, so with no rows it keeps its
     * previous text.
     */
    private void getDateShuAndPrice() {
        String where = "id= '" + id + "'";
        String[] columns = new String[]{"price", "shu_liang"};
        // Null columns reads every column of the matching rows.
        Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", null, where, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String a = cursor.getString(cursor.getColumnIndex("shu_liang"));
            String b = cursor.getString(cursor.getColumnIndex("price"));
            try {
                // A quantity that is not an integer, such as "1.5", makes parseInt throw, and that
                // row adds nothing.
                sumprice = sumprice + Integer.parseInt(a)
                        * Double.parseDouble(b);
            } catch (Exception e) {
                // rows with unparsable values are skipped
            }
            // prices are stored in cents
            tv_sumprice.setText(sumprice / 100.00 + "");
        }
        cursor.close();
        // Reset so the next call starts from zero, because sumprice is a field.
        sumprice = 0;
    }

    /**
     * Same sum as getDateShuAndPrice, but a value that fails to parse throws out of the loop
     * instead of being skipped.
     */
    private void getDateShuAndPriceTwo() {
        String where = "id= '" + id + "'";

        String[] columns = new String[]{"price", "shu_liang"};

        Cursor cursor = DbHelper.getInstance().getEntry("GWPD_TASKINFO", columns, where, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String a = cursor.getString(cursor.getColumnIndex("shu_liang"));
            String b = cursor.getString(cursor.getColumnIndex("price"));

            sumprice = sumprice + Integer.parseInt(a)
                    * Double.parseDouble(b);
            tv_sumprice.setText(sumprice / 100.00 + "");
        }
        cursor.close();
        sumprice = 0;
    }

    private void deletTaskData() {
        // Null selection removes every row in the table, whatever its id.
        DbHelper.getInstance().delete("GWPD_TASKINFO", null, null);
        DbHelper.getInstance().delete("GWPD_TASKINFO", null, null);
    }

    /**
     * The id parameter is matched against keyid and hides the field id; price is stored as the
     * string passed in.
     */
    private void updateGoodsShuLiang(String shu, String pricheji, String id, String price) {
        String where = "keyid=?";
        ContentValues cv = new ContentValues();
        cv.put("shu_liang", shu);
        cv.put("priceheji", pricheji);
        cv.put("price", price);
        DbHelper.getInstance().update("GWPD_TASKINFO", cv, where, new String[]{String.valueOf(id)});
    }

    private void deleteGoods(String id) {
        // Removes one row, matched on keyid.
        String where = "keyid=?";
        DbHelper.getInstance().delete("GWPD_TASKINFO", where, new String[]{String.valueOf(id)});
    }


    /**
     * An inner class, so it reads and updates the fragment's fields and views directly.
     */
    class BulletinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Increase and decrease are handled the same way. The new quantity and line total
            // arrive as strings, and the unit price arrives as a double converted to whole cents:
            // 2.99 becomes round(299.00000000000006) = 299, stored as "299".
            if (action.equals("JIASHULIANG")) {
                String goodsid = intent.getStringExtra("goodsid");
                // A missing price extra defaults to 0.
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String shuliang = intent.getStringExtra("num");
                int a = (int) Math.round(100 * price);
                updateGoodsShuLiang(shuliang, priceheji, goodsid, a + "");
                getDate();
                getDateShuAndPrice();
            }
            if (action.equals("JIANSHULIANG")) {


                String goodsid = intent.getStringExtra("goodsid");
                double price = intent.getDoubleExtra("price", 0);
                String priceheji = intent.getStringExtra("priceheji");
                String shuliang = intent.getStringExtra("num");
                int a = (int) Math.round(100 * price);
                updateGoodsShuLiang(shuliang, priceheji, goodsid, a + "");
                getDate();
                getDateShuAndPrice();
            }

            if (action.equals("SHANCHU")) {
                String goodsid = intent.getStringExtra("goodsid");
                intent.getDoubleExtra("priceheji", 0);
                // The pre-decrement lowers num by one, and the assignment stores that same value.
                num = --num;
                tv_sumnum.setText(num + "");
                deleteGoods(goodsid);
                // The total is recomputed after the delete; orderList is cleared so the following
                // getDate rebuilds it without the removed row.
                getDateShuAndPrice();
                orderList.clear();
                getDate();

                // Once the last row is gone, getDateShuAndPrice's loop never runs and would leave
                // the old total, so the label is set to "0.0" here.
                if (orderList.size() == 0) {
                    tv_sumprice.setText("0.0");
                }
            }
        }
    }

}
