/*
 * Checks StringTool.equals on Boolean, Date and String pairs, including strings that differ only
 * by surrounding spaces.
 */
package org.caldedex.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** StringTool.equals matches a value against candidates. */
public class StringToolTest {
	@Test
	public void equalValuesMatch() {
		assertTrue(StringTool.equals(Boolean.TRUE, Boolean.TRUE));
		assertTrue(StringTool.equals(new Date(86400000L), new Date(86400000L)));
		assertTrue(StringTool.equals(" a ", "a"));
		assertFalse(StringTool.equals(Boolean.TRUE, Boolean.FALSE));
	}
}
