/*
 * Shows a product screen with two rows: one opens the product list and the other the inventory
 * query, each with the "islingshou" extra set to true. onCreateView inflates the layout and binds
 * the annotated fields through ButterKnife. It then hides backLl and addZu and sets the title, and
 * onDestroyView unbinds the fields.
 */
package com.talnoro.wuye.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hl.autolayout.AutoLinearLayout;
import com.hl.autolayout.AutoRelativeLayout;
import com.talnoro.wuye.ui.activity.GlKccxAty;
import com.talnoro.wuye.ui.activity.GlSplbAty;
import com.xiao.xiao.R;

public class FgLsSp extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.splb_rl)
    AutoRelativeLayout splbRl;
    @Bind(R.id.kccx_rl)
    AutoRelativeLayout kccxRl;
    @Bind(R.id.back_ll)
    AutoLinearLayout backLl;
    @Bind(R.id.head_title_tv)
    TextView headTitleTv;
    @Bind(R.id.add_zu)
    TextView addZu;


    /**
     * Static; set to the host Activity in onCreateView and to the application context in
     * newInstance and onDestroyView, so no finished Activity is held.
     */
    private static Context context;

    public static FgLsSp newInstance(Context ctx) {
        FgLsSp fragment = new FgLsSp();
        context = ctx.getApplicationContext();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_ls_sp, null);
        context = getActivity();
        // Binding must come before initTitle and initView, which dereference the bound fields;
        // until then those fields are null.
        ButterKnife.bind(this, view);
        initTitle();
        initView();
        return view;
    }

    private void initView() {
        splbRl.setOnClickListener(this);
        kccxRl.setOnClickListener(this);
    }

    private void initTitle() {
        backLl.setVisibility(View.GONE);
        // The title comes from the 商品 string resource, read through the fragment's resources.
        headTitleTv.setText(getResources().getString(R.string.商品));
        addZu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splb_rl:
                // Both rows start their activities through the fragment's own startActivity;
                // context is used only to build each Intent.
                Intent i_splb = new Intent(context, GlSplbAty.class);
                i_splb.putExtra("islingshou",true);
                startActivity(i_splb);
                break;
            case R.id.kccx_rl:
                Intent i_xsd = new Intent(context, GlKccxAty.class);
                i_xsd.putExtra("islingshou",true);
                startActivity(i_xsd);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the five view fields, so they must not be used again until onCreateView
        // binds them anew.
        ButterKnife.unbind(this);
        context = getActivity().getApplicationContext();
    }
}
