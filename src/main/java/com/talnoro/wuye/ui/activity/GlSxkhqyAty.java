/*
 * Shows a single-choice list of groups from the queryAreaGrp endpoint and returns the chosen one
 * through EventBus. The flow matches the customer-group screen: onCreate lays out a header and a
 * ListView, initInfo reads the id and name extras and the session id into url, initTitle wires the
 * header, and Load fetches and binds the data, in that order. qy_id and qy_name are shared between
 * the activity and its adapter: the adapter reads them to draw the selection mark and replaces
 * them on click. Every exit posts a StrEvent with a fixed tag holding qy_id and qy_name, and the
 * receiver reads the result from that event.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.autolayout.AutoLayoutActivity;
import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.common.Constant;
import com.talnoro.wuye.evenbus.StrEvent;
import com.talnoro.wuye.ui.adapter.SpztAdapter.Spzt;
import com.talnoro.wuye.util.SetSuccesClick;
import com.talnoro.wuye.util.Xpost;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;

public class GlSxkhqyAty extends AutoLayoutActivity{
   private  ListView lv;
   private  String qy_id;
   private  String qy_name;
    private String sion;
    private String url;
    private Spzt bean;

    /**
     * The back key returns the selection the caller passed in, because any row click already
     * posted an event and finished the screen.
     */
    @Override
    public void onBackPressed() {
        StrEvent event=new StrEvent("客户区域");
        event.setId(qy_id);
        event.setName(qy_name);
        EventBus.getDefault().post(event);
        GlSxkhqyAty.this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoLinearLayout ll=new AutoLinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        AutoRelativeLayout head= (AutoRelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_auto,null);
        ll.addView(head);
        lv=new ListView(this);
        ll.addView(lv);
        setContentView(ll);
        // url is set here and read by Load, so the two calls cannot be swapped.
        initInfo();
        initTitle(head);
        Load();
    }

    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // Rows appear only after this callback parses the response; before that lv is
                // empty.
                bean=new Gson().fromJson(result,Spzt.class);
                // Adds an entry with id "-1" and the localized "all" label to the result list,
                // giving an unfiltered option.
                bean.addResultItem1("-1",getResources().getString(R.string.全部));
                MyAdapter adapter=new MyAdapter(bean);
                lv.setAdapter(adapter);
            }
        });
    }

    private void initTitle(AutoRelativeLayout head) {
        LinearLayout back_ll= (LinearLayout) head.findViewById(R.id.back_ll);
        TextView title= (TextView) head.findViewById(R.id.head_title_tv);
        TextView add_zu= (TextView) head.findViewById(R.id.add_zu);
        // Behaves like onBackPressed, so both ways out report the same pair.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrEvent event=new StrEvent("客户区域");
                event.setId(qy_id);
                event.setName(qy_name);
                EventBus.getDefault().post(event);
                GlSxkhqyAty.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.分组筛选));
        // Hides the unused add_zu view from the shared header.
        add_zu.setVisibility(View.GONE);
    }

    private void initInfo() {
      // Without an id extra, qy_id stays null and no row starts selected.
      qy_id=getIntent().getStringExtra("id");
      qy_name=getIntent().getStringExtra("name");
     SharedPreferences sp=getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
     sion=sp.getString("sessionId","");
     url= Constant.INTERFACE+"/wap_mgr/customer.CustomerMgr/queryAreaGrp?sessionid="+sion;

    }

    /**
     * Reads and writes qy_id and qy_name on the enclosing activity, which is why it is an inner
     * class.
     */
    public class MyAdapter extends BaseAdapter{
        Spzt spztbean;
        public MyAdapter(Spzt spztbean) {
            this.spztbean=spztbean;
        }

        @Override
        public int getCount() {
            // Returns zero when the response or its result list is null, so the list shows empty
            // instead of throwing.
            return spztbean!=null&&spztbean.getResultlist()!=null?spztbean.getResultlist().size():0;
        }

        @Override
        public Object getItem(int i) {
            return spztbean.getResultlist().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A holder is filled only for new rows, and recycled rows reuse the one stored in
            // their tag.
            Vh vh=new Vh();
            if(view==null){
                view=LayoutInflater.from(GlSxkhqyAty.this).inflate(R.layout.item2,null);
                vh.tv=(TextView)view.findViewById(R.id.item2_tv);
                vh.icon=(ImageView)view.findViewById(R.id.gl_iv);
                view.setTag(vh);
            }else {
                vh=(Vh)view.getTag();
            }

           // The icon is set on every bind so a recycled row drops the mark of the row it showed
           // before.
           vh.icon.setVisibility(View.VISIBLE);
           vh.tv.setText(spztbean.getResultlist().get(i).getGrp_name());
            // grp_name is displayed, but seq_id is the key; for example, qy_id "12" marks the row
            // whose seq_id is "12".
            if(qy_id!=null&&(qy_id.equals(spztbean.getResultlist().get(i).getSeq_id()))){
                vh.icon.setImageResource(R.drawable.yuan_sel);
            }else {
                vh.icon.setImageResource(R.drawable.yuan_no);
            }

            // The listener is set again on each bind so it uses the current position i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected area again clears the selection
                    if(qy_id!=null&&(qy_id.equals(spztbean.getResultlist().get(i).getSeq_id()))){
                        // Deselecting sends a null id paired with an empty name.
                        qy_id=null;
                        qy_name="";
                    }else {
                        // The id and name are copied from the same row, so the pair sent always
                        // belongs together.
                        qy_id=spztbean.getResultlist().get(i).getSeq_id();
                        qy_name=spztbean.getResultlist().get(i).getGrp_name();
                    }
                    StrEvent event=new StrEvent("客户区域");
                    event.setId(qy_id);
                    event.setName(qy_name);
                    // The posted event is the only way the choice leaves this screen, and it must
                    // be posted before finish closes it.
                    EventBus.getDefault().post(event);
                    GlSxkhqyAty.this.finish();
                    MyAdapter.this.notifyDataSetChanged();

                }
            });
            return view;
        }
        /**
         * Caches the text and icon views so each recycled row skips the findViewById lookups.
         */
        class Vh{
            ImageView icon;
            TextView  tv;
        }
    }
}
