package com.talnoro.wuye.util;

/**
 * Lays out receipt lines for the Bluetooth (ESC/POS) printer. A line holds 32 columns on 58 mm
 * paper and 48 on 80 mm paper. The printer gets the text as GBK, where a Chinese (or any other
 * non-ASCII) character takes two columns and an ASCII character one, so widths are counted that
 * way. setBeishu picks the paper from the saved print template ("58" or "80"); init goes back to
 * 58 mm.
 */
public class BlueToothDy {
	private static final int WIDTH_58 = 32;
	private static final int WIDTH_80 = 48;

	/**
	 * Columns on one printed line.
	 */
	private static int lineWidth = WIDTH_58;

	public static void init() {
		lineWidth = WIDTH_58;
	}

	public static void setBeishu(String template) {
		lineWidth = "80".equals(template) ? WIDTH_80 : WIDTH_58;
	}

	/**
	 * The title centred on the line; a title wider than the line is returned as it is.
	 */
	public static String printTitle(String title) {
		int left = (lineWidth - width(title)) / 2;
		return left > 0 ? spaces(left) + title : title;
	}

	/**
	 * left at the start of the line and right at its end, e.g. "总数：" and "12" on 58 mm paper give
	 * "总数：" + 24 spaces + "12". At least one space stays between them.
	 */
	public static String printTwoData(String left, String right) {
		return left + spaces(lineWidth - width(left) - width(right)) + right;
	}

	/**
	 * Four columns of a quarter line each: the first left-aligned, the other three right-aligned
	 * to the end of their quarter. A cell wider than its column pushes the rest of the line to the
	 * right, keeping one space before the next cell.
	 */
	public static String printFoueData(String first, String second, String third, String fourth) {
		int column = lineWidth / 4;
		StringBuilder sb = new StringBuilder(first);
		int used = width(first);
		String[] cells = {second, third, fourth};
		for (int i = 0; i < cells.length; i++) {
			int end = lineWidth - (cells.length - 1 - i) * column;
			int pad = end - used - width(cells[i]);
			sb.append(spaces(pad)).append(cells[i]);
			used += Math.max(pad, 1) + width(cells[i]);
		}
		return sb.toString();
	}

	/**
	 * A separator line of dashes across the whole line.
	 */
	public static String fengexian() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lineWidth; i++) {
			sb.append('-');
		}
		return sb.toString();
	}

	private static int width(String text) {
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			w += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return w;
	}

	/**
	 * count spaces, but at least one.
	 */
	private static String spaces(int count) {
		StringBuilder sb = new StringBuilder(" ");
		for (int i = 1; i < count; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
