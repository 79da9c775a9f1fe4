package com.hl.autolayout.attr;

import android.view.View;

/**
 * One layout attribute given in design pixels. baseWidth and baseHeight hold the flag of the
 * attribute (attrVal) when the value is scaled against that axis, 0 otherwise.
 */
public abstract class AutoAttr {
	protected int pxVal;
	protected int baseWidth;
	protected int baseHeight;

	public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
		this.pxVal = pxVal;
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
	}

	/** The flag that stands for this attribute. */
	protected abstract int attrVal();

	/** Whether the value scales against the width when neither base names this attribute. */
	protected abstract boolean defaultBaseWidth();

	/** Sets the scaled value on the view. */
	protected abstract void execute(View view, int val);
}
