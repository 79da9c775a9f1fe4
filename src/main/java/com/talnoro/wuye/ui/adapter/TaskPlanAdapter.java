package com.talnoro.wuye.ui.adapter;

import android.content.Context;

import com.xiao.xiao.R;

/**
 * Route grid of the task plan; each cell shows one of the routes the plan names.
 */
public class TaskPlanAdapter extends TextRowAdapter<String> {
	public TaskPlanAdapter(Context context) {
		super(context, R.layout.activity_taskplanadapter_layout);
	}

	@Override
	protected String text(String item) {
		return item;
	}
}
