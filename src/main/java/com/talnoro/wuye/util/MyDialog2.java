/*
 * Shows a fixed-text yes/no prompt and reports only a confirmation to the caller's SetDialogClick.
 */
package com.talnoro.wuye.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyDialog2 {
	private Context context;
	private String neirong;

	public static void ShowDialog(final Context context,
			final SetDialogClick click) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否取消订单");
		builder.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// The dialog is dismissed before Set runs. The no button calls nothing, so
						// the caller hears only of a yes.
						click.Set();
					}
				});
		builder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
