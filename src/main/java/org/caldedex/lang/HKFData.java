/*
 * Contract for holding one untyped data value behind a getter and setter.
 */
package org.caldedex.lang;

public interface HKFData
{
	public void setData(Object data);
	public Object getData();
}
