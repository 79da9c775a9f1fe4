package com.talnoro.wuye.ui.adapter;

import android.content.Context;

import com.talnoro.wuye.bean.SelectMendlxBean;
import com.xiao.xiao.R;

/**
 * Store type list of the new customer form; each row shows the type's description.
 */
public class SelectMendlxAdapter extends TextRowAdapter<SelectMendlxBean.Resultlist> {
	public SelectMendlxAdapter(Context context) {
		super(context, R.layout.activity_selectcity_adapter_layout);
	}

	@Override
	protected String text(SelectMendlxBean.Resultlist item) {
		return item.getDescrip();
	}
}
