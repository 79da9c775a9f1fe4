/*
 * Drives a two-level category picker in which each row is a top-level category. Tapping a row
 * requests that category's subcategories from the server and shows them in an embedded list under
 * the row. Only one row is open at a time: expandedPosition tracks it, expandedAdapter holds its
 * child adapter, and getView attaches that adapter only to the open row. When a category has no
 * children, the response leads to a selection broadcast, closing the activity, or an offer to add
 * a subcategory, depending on isGuanli and istianjia. Adding goes through a text dialog and a
 * post, after which call.callback() asks the owner to reload.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnoro.wuye.bean.FenLeiListBean;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.ui.widget.MyListView;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xiao.xiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangPinKuFenLeiAdapter extends BaseAdapter {
    /**
     * Session id appended to both request URLs; setData must supply it before a row is tapped or
     * an add is posted.
     */
    String sion;
    private Context context;
    /**
     * Management mode; it changes what happens when a tapped category comes back with no
     * subcategories.
     */
    private boolean isGuanli = false;
    private int sel_id = -1;
    /**
     * Position whose text is drawn highlighted, -1 for none; set when a row's text is tapped.
     */
    private int sel_id1 = -1;
    private List<FenLeiListBean.gcatlistBean> group_list;
    private LayoutInflater inflater;
    /**
     * When true, the open row shows its add button and an empty subcategory result asks whether to
     * add one.
     */
    private boolean istianjia = false;
    /**
     * The single open row, or -1 when every row is collapsed.
     */
    int expandedPosition = -1;
    /**
     * Child adapter for the open row; it is null between a tap and the successful response, so the
     * embedded list shows nothing while loading.
     */
    private ShangPinKuerjiFenLeiAdapter expandedAdapter;
    Gson gson = new Gson();
    /**
     * Invoked after a subcategory is added; addTwo calls it without a null check, so setCall must
     * run before any add.
     */
    private fenleiShuaxin call;
    public ShangPinKuFenLeiAdapter(Context context) {
        this.context = context;
        group_list = new ArrayList<FenLeiListBean.gcatlistBean>();
        inflater = LayoutInflater.from(context);
    }

    public boolean istianjia() {
        return istianjia;
    }
    public void setIstianjia(boolean istianjia) {
        this.istianjia = istianjia;
    }
    public fenleiShuaxin getCall() {
        return call;
    }
    public void setCall(fenleiShuaxin call) {
        this.call = call;
    }
    public boolean isGuanli() {
        return isGuanli;
    }
    public void setGuanli(boolean guanli) {
        isGuanli = guanli;
    }
    public void setData(String sion) {
        this.sion = sion;
    }
    public void setItems(List<FenLeiListBean.gcatlistBean> items) {
        // Null or empty input clears the list; otherwise the caller's list reference is stored as
        // is.
        if (items==null||items.size()==0) {
            this.group_list.clear();
            notifyDataSetChanged();
        }else {
            this.group_list = items;
            notifyDataSetChanged();
        }

    }
    public int getCount() {
        return group_list.size();
    }

    public Object getItem(int position) {
        return group_list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            convertView = inflater
                    .from(context)
                    .inflate(R.layout.shangpinku_yijifenlei_layout,
                            null);
            // 实例化每一个孩子的holder
            holder = new GroupHolder();
            holder.txt = (TextView) convertView.findViewById(R.id.txt);
            holder.add = (ImageView) convertView.findViewById(R.id.add);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.lv_child = (MyListView) convertView.findViewById(R.id.lv_child);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.txt.setText(group_list.get(position).getDescrip());
        // Downward arrow for the open row, right arrow for all others.
        if (expandedPosition == position) {
            holder.img.setImageResource(R.drawable.xiazhankai);
        }else {
            holder.img.setImageResource(R.drawable.arrow_right);
        }
        if (expandedPosition == position) {
            holder.lv_child.setVisibility(View.VISIBLE);
            // The adapter is replaced only when it differs, so redraws of the open row don't
            // rebuild its child list each time.
            if (holder.lv_child.getAdapter() != expandedAdapter) {
                holder.lv_child.setAdapter(expandedAdapter);
            }
            if (istianjia) {
                holder.add.setVisibility(View.VISIBLE);
            }else {
                holder.add.setVisibility(View.GONE);
            }
            // Rebound on every bind so the listener captures this row's current position.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDialog(group_list.get(position).getCat_id());
                }
            });
            notifyDataSetChanged();
        } else {
            holder.lv_child.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        }
        // The highlighted row's text gets the accent colour; every other row is reset, because
        // views are recycled.
        if (sel_id1 == position) {
            holder.txt.setTextColor(0xff14beff);
        }else {
            holder.txt.setTextColor(0xff4a4a4a);
        }

        // Tapping the text broadcasts "YIJIFENLEIRI" with the category id and name, and marks this
        // row as highlighted.
        holder.txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent("YIJIFENLEIRI");
                in.putExtra("feileiid",group_list.get(position).getCat_id());
                in.putExtra("feileiname",group_list.get(position).getDescrip());
                context.sendBroadcast(in);
                notifyDataSetChanged();
                sel_id1 = position;
            }
        });
        // Tapping the open row collapses it. Tapping any other row opens that row, drops the
        // previous child adapter and fetches children with pid set to this row's cat_id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedPosition == position) {
                    expandedPosition = -1;
                    notifyDataSetChanged();
                } else {

                    expandedPosition = position;
                    // Cleared so the newly opened row does not show the previous row's
                    // subcategories while its own load is running.
                    expandedAdapter = null;
                    String url = Constant.INTERFACE + "/wap/goods.SearchGoods/listGcat?sessionid=" + sion;
                    Map<String, Object> map = new HashMap<>();
                    map.put("pid",group_list.get(position).getCat_id());
                    MyHttpClient.getInstance(context).post(url, map, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        // On failure the message is shown and the row collapses, but only if it is
                        // still the open one, so a failure cannot undo a later tap on another row.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            if (expandedPosition == position) {
                                expandedPosition = -1;
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            // A null result is ignored; the row stays open with an empty child
                            // list.
                            if (response.result != null) {
                                ShangPinKuerjiFenLeiAdapter adapter = new ShangPinKuerjiFenLeiAdapter(context);
                                // A fresh child adapter is kept for the expanded row on each load,
                                // replacing whatever an earlier load put there.
                                if (expandedPosition == position) {
                                    // The position check keeps a late response from a row the user
                                    // has since left from attaching its children to the newly
                                    // opened row.
                                    expandedAdapter = adapter;
                                    notifyDataSetChanged();
                                }
                              //  显示内容
                                FenLeiListBean tp = gson.fromJson(response.result, FenLeiListBean.class);
                                // A non-empty list fills the child adapter; the adapter may
                                // already be attached, so its own setItems notification redraws
                                // the embedded list.
                                if (tp.getGcatlist()!=null&&tp.getGcatlist().size()>0) {
                                    adapter.setItems(tp.getGcatlist());
                                }else {
                                    // Empty result: in management mode with adding on, the user is
                                    // asked whether to add (yes opens the name dialog, no
                                    // broadcasts and closes). Management mode without adding
                                    // broadcasts and closes. Outside management mode it broadcasts
                                    // "YIJIFENLEIRIGUANBI" and keeps the screen.
                                    if (isGuanli) {
                                        if (istianjia) {
                                            MyDialog.ShowDialog(context, "是否添加二级分类", "确定", "忽略", new MyDialog.NormalDClick() {
                                                @Override
                                                public void yes() {
                                                    ShowDialog(group_list.get(position).getCat_id());
                                                    // 添加二级
                                                }
                                                @Override
                                                public void no() {
                                                    Intent in = new Intent("YIJIFENLEIRI");
                                                    in.putExtra("feileiid",group_list.get(position).getCat_id());
                                                    in.putExtra("feileiname",group_list.get(position).getDescrip());
                                                    context.sendBroadcast(in);
                                                    // The cast needs the adapter to have been built with
                                                    // an Activity as its context.
                                                    Activity a = (Activity) context;
                                                    a.finish();
                                                }
                                            });
                                        }else {
                                            Intent in = new Intent("YIJIFENLEIRI");
                                            in.putExtra("feileiid",group_list.get(position).getCat_id());
                                            in.putExtra("feileiname",group_list.get(position).getDescrip());
                                            context.sendBroadcast(in);
                                            Activity a = (Activity) context;
                                            a.finish();
                                        }
                                    }else {
                                        Intent in = new Intent("YIJIFENLEIRIGUANBI");
                                        in.putExtra("feileiid",group_list.get(position).getCat_id());
                                        in.putExtra("feileiname",group_list.get(position).getDescrip());
                                        context.sendBroadcast(in);
                                    }

                                }
                            }
                        }

                    });

                    // Redraws at once so the new arrow and the empty child list appear before the
                    // response arrives.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
    /**
     * Opens a text-entry dialog; the entered text becomes the name of a new subcategory under
     * cat_id.
     */
    private void ShowDialog(final String cat_id) {
        MyDialog.ShowDialog2(context, new OnEtDialog() {
            @Override
            public void Set(String p) {
                addTwo(cat_id,p);
            }
        });
    }
    private void addTwo(String cat_id,String p) {
        // Posts the name as descrip, sorts as 0 and the parent id as pid. On success every row
        // collapses and the owner's callback runs so it can reload the categories.
        String url = Constant.INTERFACE +"/wap_mgr/dict.GcatMgr/addGcat?sessionid="+sion;
        Map<String, Object> map  = new HashMap<>();
        map.put("descrip", p);
        map.put("sorts", 0);
        map.put("pid", cat_id);
        Xpost.post(context, url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                expandedPosition = -1;
                call.callback();
            }
        });
    }

    class GroupHolder {
        public TextView txt;
        public MyListView lv_child;
        public ImageView img;
        public ImageView add;
    }
    /**
     * Implemented by the owner to refresh the category list after an add.
     */
    public interface fenleiShuaxin {
        public void callback();
    }
}
