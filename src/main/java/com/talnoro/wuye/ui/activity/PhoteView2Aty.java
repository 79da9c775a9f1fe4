/*
 * Shows one image, whose path or address comes from the "path" intent extra, in a zoomable
 * PhotoView. The image is loaded through the shared FinalImageLoader instance, and the screen is
 * laid out as an AutoLayoutActivity.
 */
package com.talnoro.wuye.ui.activity;

import android.os.Bundle;

import com.hl.autolayout.AutoLayoutActivity;
import com.talnoro.wuye.cache.FinalImageLoader;
import com.xiao.xiao.R;

import uk.co.senab.photoview.PhotoView;

public class PhoteView2Aty extends AutoLayoutActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview2_aty);
		
		String pic_path=getIntent().getStringExtra("path");
		
		PhotoView pv=(PhotoView) findViewById(R.id.pv);
		FinalImageLoader.getInstance().loadImage(pic_path, pv);
	}

}
