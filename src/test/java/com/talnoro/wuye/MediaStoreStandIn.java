package com.talnoro.wuye;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's media provider (authority "media"). When an app with an old target SDK hands a
 * file:// output to the camera, Android first has the media provider scan the file and passes the camera the
 * content:// uri it answers; this provider keeps that uri-to-file mapping, so the test's camera can write there.
 */
public class MediaStoreStandIn extends ContentProvider {
	private static final List<File> files = new ArrayList<>();

	/** The file behind a content uri this provider handed out. */
	public static File file(Uri uri) {
		return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			files.add(new File(arg));
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + files.size()));
		}
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
