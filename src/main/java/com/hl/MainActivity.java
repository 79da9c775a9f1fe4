package com.hl;

import android.os.Bundle;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

/**
 * Screen that only shows a single layout resource.
 */
public class MainActivity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.biaoqian);
	}

}
