package com.talnoro.wuye.ui.adapter;

import android.content.Context;

import com.talnoro.wuye.bean.MingPianBean;
import com.xiao.xiao.R;

/**
 * Brand grid of the business card; each cell shows one brand's name.
 */
public class MingPianAdapter extends TextRowAdapter<MingPianBean.Brandlist> {
	public MingPianAdapter(Context context) {
		super(context, R.layout.mingpian_adapter_layout);
	}

	@Override
	protected String text(MingPianBean.Brandlist item) {
		return item.getBrand_name();
	}
}
