/*
 * Measures receipt lines in GBK bytes, where a Chinese character takes two columns. Lines must
 * fill 32 columns by default and 48 after setBeishu("80"), with the title centred and an overlong
 * cell followed by one space. init runs again at the end to restore the default width.
 */
package com.talnoro.wuye.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Receipt lines fill the paper's columns, Chinese characters taking two, on 58 and 80 mm paper. */
public class BlueToothDyTest {
	private static int width(String s) {
		return s.getBytes(java.nio.charset.Charset.forName("GBK")).length;
	}

	@Test
	public void linesFillThePaperWidth() {
		BlueToothDy.init();
		assertEquals(32, width(BlueToothDy.printTwoData("总数：", "12")));
		assertEquals("总数：", BlueToothDy.printTwoData("总数：", "12").substring(0, 3));
		assertEquals(32, BlueToothDy.fengexian().length());
		String four = BlueToothDy.printFoueData("商品名", "单价", "数量", "12.50");
		assertEquals(32, width(four));
		assertEquals("12.50", four.substring(four.length() - 5));

		BlueToothDy.setBeishu("80");
		assertEquals(48, width(BlueToothDy.printTwoData("实收金额：", "99.00")));
		String title = BlueToothDy.printTitle("销售单");
		// 销售单 is 6 columns wide, so on 48 columns it starts after (48 - 6) / 2 = 21 single-space
		// characters.
		assertEquals((48 - 6) / 2, title.indexOf("销售单"));
		BlueToothDy.init();
	}

	@Test
	public void aCellWiderThanItsColumnKeepsOneSpaceBeforeTheNext() {
		BlueToothDy.init();
		String four = BlueToothDy.printFoueData("很长很长的商品名称", "1", "2", "3");
		assertEquals(true, four.startsWith("很长很长的商品名称 "));
	}
}
