package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the letter-indexed picker. Its adapter (CityAdapter) is a SectionIndexer, so with
 * fast scroll on, the scroll thumb shows and jumps by the index letters.
 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
