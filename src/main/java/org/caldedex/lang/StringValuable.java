/*
 * Contract for objects that can render themselves as a single string value.
 */
package org.caldedex.lang;

public interface StringValuable
{
	public String getStringValue();
}
