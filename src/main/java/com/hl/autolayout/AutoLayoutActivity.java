package com.hl.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the screens that use the Auto* layouts. The layouts size themselves, so the
 * activity adds nothing to FragmentActivity.
 */
public class AutoLayoutActivity extends FragmentActivity {

}
