/*
 * Shows the given text as a short Toast, through one static helper.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 * */
public class ShowToast {
	public static void Show(Context context,String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	};
}
