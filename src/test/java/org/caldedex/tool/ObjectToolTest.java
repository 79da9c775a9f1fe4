package org.caldedex.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

/** ObjectTool.cast gives a value of the type asked for, as a reflective setter needs. */
public class ObjectToolTest {
	@Test
	public void numbersTakeTheTargetType() {
		assertEquals(Short.valueOf((short) 12), ObjectTool.cast("12", Short.class, null));
		assertEquals(Byte.valueOf((byte) 7), ObjectTool.cast(7L, Byte.class, null));
		assertEquals(new BigDecimal("3.25"), ObjectTool.cast("3.25", BigDecimal.class, null));
		assertEquals(Integer.valueOf(5), ObjectTool.cast("5", Integer.class, null));
	}
}
