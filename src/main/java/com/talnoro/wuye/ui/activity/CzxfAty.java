/*
 * Shows the static aty_czxf layout inside an AutoLayoutActivity and adds no behaviour of its own.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

public class CzxfAty extends AutoLayoutActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_czxf);
	}

}
