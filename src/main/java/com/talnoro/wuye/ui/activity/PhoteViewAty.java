/*
 * Displays the image named by the "path" intent extra in a PhotoView, loaded through the
 * FinalImageLoader singleton. It is a plain Activity using the photoview_aty layout and keeps no
 * state.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import uk.co.senab.photoview.PhotoView;

public class PhoteViewAty extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview_aty);
		
		String pic_path=getIntent().getStringExtra("path");
		
		PhotoView pv=(PhotoView) findViewById(R.id.pv);
		FinalImageLoader.getInstance().loadImage(pic_path, pv);
	}

}
