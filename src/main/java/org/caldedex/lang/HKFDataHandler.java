/*
 * Merges the untyped data accessors with the string type accessors into one contract.
 */
package org.caldedex.lang;

public interface HKFDataHandler extends HKFData,HKFType
{
	
}
