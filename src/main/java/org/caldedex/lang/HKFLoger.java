/*
 * Contract for objects that hold a replaceable HKFLog to write messages through.
 */
package org.caldedex.lang;

public interface HKFLoger
{
	public void setHKFLog(HKFLog hkc);
	public HKFLog getHKFLog();
}
