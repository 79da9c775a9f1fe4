package com.talnoro.wuye.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system camera and the system picture picker for a result.
 */
public class IntentHelper {

	/**
	 * The camera writes its picture to path.
	 */
	public static void openSystemCamera(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The picked picture comes back as the result's data uri.
	 */
	public static void openSystemAlbums(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
