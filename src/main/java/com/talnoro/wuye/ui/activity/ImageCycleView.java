package com.talnoro.wuye.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Holder of the ad banner's callback type. The banner itself is not built by any screen; only
 * ImageCycleViewListener is implemented (FragmentBusinessCenter).
 */
public class ImageCycleView {

	public interface ImageCycleViewListener {
		/** Loads the image at imageURL into imageView. */
		void displayImage(String imageURL, ImageView imageView);

		/** The banner image at position was tapped. */
		void onImageClick(int position, View imageView);
	}
}
