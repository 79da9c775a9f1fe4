package com.talnoro.wuye.ui.myinterface;

import com.talnoro.wuye.util.SetSuccesClick;

/**
 * Receives the text typed into one of MyDialog's input dialogs through Set(String); the same
 * callback shape as SetSuccesClick.
 */
public interface OnEtDialog extends SetSuccesClick {
}
