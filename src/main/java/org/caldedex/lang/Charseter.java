/*
 * Contract for objects that carry a settable charset name as a string.
 */
package org.caldedex.lang;

public interface Charseter
{
	public void setCharset(String charset);
	public String getCharset();
}
