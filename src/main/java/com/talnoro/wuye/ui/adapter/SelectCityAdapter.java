package com.talnoro.wuye.ui.adapter;

import android.content.Context;

import com.talnoro.wuye.bean.SelectBean;
import com.xiao.xiao.R;

/**
 * Area list of the province, city and district pickers; each row shows the area's name.
 */
public class SelectCityAdapter extends TextRowAdapter<SelectBean.Resultlist> {
	public SelectCityAdapter(Context context) {
		super(context, R.layout.activity_selectcity_adapter_layout);
	}

	@Override
	protected String text(SelectBean.Resultlist item) {
		return item.getDescrip();
	}
}
