package com.talnoro.wuye.ui.widget;

import android.icu.text.Transliterator;

/**
 * Index key of a name: its pinyin in capitals, without spaces ("安踏" gives "ANTA"). Letters and
 * digits pass through unchanged (in capitals).
 */
public class PinYin {
	private static Transliterator toLatin;

	public static String getPinYin(String text) {
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return toLatin.transliterate(text).replace(" ", "").toUpperCase();
	}
}
