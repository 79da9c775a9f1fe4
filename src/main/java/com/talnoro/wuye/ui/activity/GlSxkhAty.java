/*
 * Shows a list of customer levels fetched from the server, lets the user mark one, and reports the
 * choice through EventBus. initInfo builds the load and add URLs from the stored session id. Load
 * fetches the list with Xpost, parses it with Gson into SxkhBean and attaches a fresh adapter; the
 * add control posts a new name and then calls Load again. lv_id holds the marked row, and tapping
 * a row or pressing reset changes it and replaces the adapter so every row redraws in the right
 * colour. The confirm button posts the marked row's vip_star, or an empty event when nothing is
 * marked, and closes.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.myinterface.OnEtDialog;
import com.talnoro.wuye.util.MyDialog;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.ShowToast;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GlSxkhAty extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * sion is the session id read from the USERDATE preferences. url lists the levels and post_url
     * adds one, and both carry sion as the sessionid query parameter.
     */
    private String sion, url, post_url;
    private ListView gl_lv;
    private Button cz_btn, qd_btn;
    /**
     * Latest parsed response, replaced on every Load and read by both the adapter and the confirm
     * button.
     */
    private SxkhBean bean;
    private SxkhAdapter adapter;

    /**
     * Position of the marked row in bean's vip_list, or -1 for none. It is an index, so after a
     * reload it points to the same position, not necessarily the same entry.
     */
    private int lv_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_gl_sxkh);
        initInfo();
        initTitle();
        initView();
        // Runs after initView, because the load callback needs gl_lv to attach the adapter.
        Load();
    }

    private void Load() {
        Xpost.post(GlSxkhAty.this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The adapter reads bean directly, so a new adapter is attached after every parse
                // instead of the old one being notified.
                bean = new Gson().fromJson(result, SxkhBean.class);
                adapter = new SxkhAdapter();
                gl_lv.setAdapter(adapter);
            }
        });
    }

    private void initInfo() {
        sion = getSharedPreferences("USERDATE", MODE_PRIVATE).getString("sessionId", "");
        url = Constant.INTERFACE + "/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid=" + sion;//加载
        post_url = Constant.INTERFACE + "/wap_mgr/customer.CustomerMgr/addVipdef?sessionid=" + sion;//添加
    }

    private void initTitle() {
        TextView xsdd_title_tv = (TextView) findViewById(R.id.xsdd_title_tv);
        xsdd_title_tv.setText(getResources().getString(R.string.筛选客户列表));
        LinearLayout back_ll = (LinearLayout) findViewById(R.id.xsdd_back_ll);
        ImageView add = (ImageView) findViewById(R.id.xsdd_add);
        ImageView shaixuan = (ImageView) findViewById(R.id.xsdd_shaixuan);
        View head_view = findViewById(R.id.head_view);
        head_view.setVisibility(View.GONE);
        back_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        shaixuan.setVisibility(View.GONE);
    }

    private void initView() {
        gl_lv = (ListView) findViewById(R.id.gl_lv);
        cz_btn = (Button) findViewById(R.id.sxkh_cz);
        qd_btn = (Button) findViewById(R.id.sxkh_qd);
        cz_btn.setOnClickListener(this);
        qd_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xsdd_back_ll:
                finish();
                break;
            case R.id.xsdd_add:
                MyDialog.ShowDialog2(GlSxkhAty.this, new OnEtDialog() {
                    @Override
                    public void Set(String name) {
                        Post(name);
                    }
                });
                break;
            case R.id.sxkh_cz:
                // Reset only clears the mark. A new adapter over the same bean redraws every row
                // in the unmarked colour.
                lv_id = -1;
                adapter = new SxkhAdapter();
                gl_lv.setAdapter(adapter);
                break;
            case R.id.sxkh_qd:
                StrEvent event = new StrEvent("筛选客户列表");
                // With nothing marked, the event named for this screen is replaced by one built
                // from two empty strings with an empty id.
                if (lv_id == -1) {
                    event = new StrEvent("", "");
                    event.setId("");
                } else {
                    // Sends the marked level's vip_star as the id; for example, lv_id 2 sends the
                    // third entry's vip_star. lv_id changes only through row taps, so a list has
                    // already been loaded by then.
                    event.setId(bean.getVip_list().get(lv_id).getVip_star());
                }
                EventBus.getDefault().post(event);
                finish();
                break;
        }

    }

    /**
     * Sends the dialog's text as vipName. A toast is shown and the list reloaded only on success,
     * so the new entry then appears.
     */
    private void Post(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("vipName", name);
        Xpost.post(GlSxkhAty.this, post_url, map, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                ShowToast.Show(GlSxkhAty.this, "添加客户分组成功");
                Load();
            }
        });
    }

    public class SxkhAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until a response with a vip_list has been parsed, so the list shows empty
            // before Load completes.
            return bean != null && bean.getVip_list() != null ? bean.getVip_list().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GlSxkhAty.this).inflate(R.layout.item2, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item2_tv);
                holder.iv = (ImageView) findViewById(R.id.gl_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // recycled rows must track the position they currently show
            holder.id = position;

            // The marked row gets the highlight colour and all others get grey. Both branches set
            // a colour each time, because recycled rows keep their old colour otherwise.
            if (lv_id == position) {
                holder.tv.setTextColor(0xFF14BEFF);
            } else {
                holder.tv.setTextColor(0xFF666666);
            }
            holder.tv.setText(bean.getVip_list().get(position).getVip_name());
            final ViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row this view currently shows, then replaces the adapter so the
                    // previously marked row is repainted grey as well.
                    lv_id = finalHolder.id;
                    adapter = new SxkhAdapter();
                    gl_lv.setAdapter(adapter);
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView tv;
            ImageView iv;
            int id;
        }
    }

    /**
     * Gson target for the load response: a status string and the vip_list entries that the adapter
     * shows.
     */
    public class SxkhBean {
        private String ret_status;
        private List<vip_list> vip_list;

        public String getRet_status() {
            return ret_status;
        }

        public void setRet_status(String ret_status) {
            this.ret_status = ret_status;
        }

        public List<SxkhBean.vip_list> getVip_list() {
            return vip_list;
        }

        public void setVip_list(List<SxkhBean.vip_list> vip_list) {
            this.vip_list = vip_list;
        }

        /**
         * One level entry: vip_name is the row text, and vip_star is what confirm sends as the id.
         */
        public class vip_list {
            private String vip_name;
            private String str1;
            private String vip_star;
            private String vip_remark;

            public String getVip_name() {
                return vip_name;
            }

            public void setVip_name(String vip_name) {
                this.vip_name = vip_name;
            }

            public String getStr1() {
                return str1;
            }

            public void setStr1(String str1) {
                this.str1 = str1;
            }

            public String getVip_star() {
                return vip_star;
            }

            public void setVip_star(String vip_star) {
                this.vip_star = vip_star;
            }

            public String getVip_remark() {
                return vip_remark;
            }

            public void setVip_remark(String vip_remark) {
                this.vip_remark = vip_remark;
            }
        }
    }
}
