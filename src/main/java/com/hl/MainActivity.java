/*
 * Builds the content view in code instead of inflating a layout. It creates an ImageView with the
 * activity as its context and makes it the whole screen.
 */
package com.hl;

import android.os.Bundle;
import android.widget.ImageView;

import com.hl.autolayout.AutoLayoutActivity;
import com.xiao.xiao.R;

/**
 * Screen that only shows a single image resource.
 */
public class MainActivity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setImageResource(R.mipmap.biaoqian);
		setContentView(image);
	}

}
