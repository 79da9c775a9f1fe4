/*
 * Builds an activity, asks FinalImageLoader to load a drawable uri into a new ImageView, runs the
 * main looper until the view has a drawable, then reads the memory cache with that same uri.
 */
package com.talnoro.wuye.cache;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.talnoro.wuye.Looping;
import com.xiao.xiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An image shown in a view can be read back from the memory cache by its uri. */
@RunWith(RobolectricTestRunner.class)
public class FinalImageLoaderTest {
	@Test
	public void displayedImageIsFoundInMemoryCache() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		String uri = "drawable://" + R.drawable.arrow_right;
		FinalImageLoader.getInstance().loadImage(uri, view, FinalImageLoader.createSimpleOptions());
		// The result of until is ignored; if no drawable arrives within 30 s, the assertion below
		// still decides the outcome.
		Looping.until(() -> view.getDrawable() != null);
		assertNotNull(FinalImageLoader.getInstance().getMemCacheBitmap(uri));
	}
}
