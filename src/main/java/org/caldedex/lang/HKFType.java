/*
 * Contract for holding a type label as a string through a getter and setter.
 */
package org.caldedex.lang;

public interface HKFType
{
	public void setType(String type);
	public String getType();
}
