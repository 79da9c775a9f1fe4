package com.talnoro.wuye.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the project's own dialogs; subclasses set their content view.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}
}
