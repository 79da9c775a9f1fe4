package com.talnoro.wuye.ui.widget;

/**
 * One row of the letter-indexed list (ContactListViewImpl with CityAdapter).
 */
public interface ContactItemInterface {
	/** The key the list is sorted and indexed by; its first letter names the row's section. */
	String getItemForIndex();

	/** The text shown in the row. */
	String getDisplayInfo();

	/** The id the row stands for. */
	String getcitycode();
}
