/*
 * Shows a single-choice list fetched from the getCustVipdef endpoint and reports the chosen entry
 * back through EventBus before closing. onCreate builds the layout in code, then calls initInfo to
 * read the incoming id and name extras and the stored session id into url, initTitle to wire the
 * header, and Load to fetch and bind the list; initInfo must run before Load because Load posts to
 * url. The fields fz_id and fz_name hold the current choice: the adapter reads them to mark the
 * selected row and overwrites them on click. Every exit (back key, header back button, row click)
 * posts a StrEvent with the same tag carrying fz_id and fz_name.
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

public class GlSxkhfzAty extends AutoLayoutActivity{
   private  ListView lv;
   private  String fz_id;
   private  String fz_name;
    private String sion;
    private String url;
    private Spzt bean;

    /**
     * The back key posts the selection unchanged, so the caller gets back the id and name it
     * passed in, because a row click finishes the screen itself.
     */
    @Override
    public void onBackPressed() {
        StrEvent event=new StrEvent("客户分组");
        event.setId(fz_id);
        event.setName(fz_name);
        EventBus.getDefault().post(event);
        GlSxkhfzAty.this.finish();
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
        // initInfo fills url, which Load needs, so this order must be kept.
        initInfo();
        initTitle(head);
        Load();
    }

    private void Load() {
        Xpost.post(this, url, new SetSuccesClick() {
            @Override
            public void Set(String result) {
                // The list is only populated inside this callback, after the request returns;
                // until then lv has no adapter.
                bean=new Gson().fromJson(result,Spzt.class);
                // Adds an entry with id "-1" and the localized "all" label, so an unfiltered
                // choice appears among the rows.
                bean.addVipItem1("-1",getResources().getString(R.string.全部));
                MyAdapter adapter=new MyAdapter(bean);
                // Each response creates a new adapter that replaces any earlier one.
                lv.setAdapter(adapter);
            }
        });
    }

    private void initTitle(AutoRelativeLayout head) {
        LinearLayout back_ll= (LinearLayout) head.findViewById(R.id.back_ll);
        TextView title= (TextView) head.findViewById(R.id.head_title_tv);
        TextView add_zu= (TextView) head.findViewById(R.id.add_zu);
        // Does the same as onBackPressed, so the header arrow and the system back key report the
        // same selection.
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StrEvent event=new StrEvent("客户分组");
                event.setId(fz_id);
                event.setName(fz_name);
                EventBus.getDefault().post(event);
                GlSxkhfzAty.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.分组筛选));
        // The shared head_auto layout includes an add_zu view that this screen never uses.
        add_zu.setVisibility(View.GONE);
    }

    private void initInfo() {
      // A missing extra leaves fz_id null, and then getView marks no row as selected.
      fz_id=getIntent().getStringExtra("id");
      fz_name=getIntent().getStringExtra("name");
     SharedPreferences sp=getSharedPreferences("USERDATE", Context.MODE_PRIVATE);
     sion=sp.getString("sessionId","");
     url= Constant.INTERFACE+"/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid="+sion;

    }

    /**
     * An inner, non-static class, because rows read fz_id and write fz_id and fz_name on the
     * enclosing activity.
     */
    public class MyAdapter extends BaseAdapter{
        Spzt spztbean;
        public MyAdapter(Spzt spztbean) {
            this.spztbean=spztbean;
        }

        @Override
        public int getCount() {
            // A null response or a null vip list gives a count of zero, so the list shows empty
            // instead of throwing.
            return spztbean!=null&&spztbean.getVip_list()!=null?spztbean.getVip_list().size():0;
        }

        @Override
        public Object getItem(int i) {
            return spztbean.getVip_list().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // View-holder pattern: a new holder is filled only when a row is inflated, and
            // recycled rows take theirs from the tag, so the Vh made here is discarded in that
            // case.
            Vh vh=new Vh();
            if(view==null){
                view=LayoutInflater.from(GlSxkhfzAty.this).inflate(R.layout.item2,null);
                vh.tv=(TextView)view.findViewById(R.id.item2_tv);
                vh.icon=(ImageView)view.findViewById(R.id.gl_iv);
                view.setTag(vh);
            }else {
                vh=(Vh)view.getTag();
            }

           // The icon is reset on every bind because a recycled row still shows the image of the
           // row it last displayed.
           vh.icon.setVisibility(View.VISIBLE);
           vh.tv.setText(spztbean.getVip_list().get(i).getVip_name());
            // The vip_name is shown, but the row is matched by vip_star; for example, fz_id "3"
            // marks every row whose vip_star is "3".
            if(fz_id!=null&&(fz_id.equals(spztbean.getVip_list().get(i).getVip_star()))){
                vh.icon.setImageResource(R.drawable.yuan_sel);
            }else {
                vh.icon.setImageResource(R.drawable.yuan_no);
            }

            // The listener is set again on every bind so it uses this row's position i rather than
            // the position of an earlier row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected group again clears the selection
                    if(fz_id!=null&&(fz_id.equals(spztbean.getVip_list().get(i).getVip_star()))){
                        // Clearing leaves a null id with an empty name, and that pair is what the
                        // event sends.
                        fz_id=null;
                        fz_name="";
                    }else {
                        // vip_star is the selection key, matching the check in getView.
                        fz_id=spztbean.getVip_list().get(i).getVip_star();
                        fz_name=spztbean.getVip_list().get(i).getVip_name();
                    }
                    StrEvent event=new StrEvent("客户分组");
                    event.setId(fz_id);
                    event.setName(fz_name);
                    EventBus.getDefault().post(event);
                    GlSxkhfzAty.this.finish();
                    MyAdapter.this.notifyDataSetChanged();

                }
            });
            return view;
        }
        /**
         * Caches the two child views so findViewById runs only once per inflated row.
         */
        class Vh{
            ImageView icon;
            TextView  tv;
        }
    }
}
