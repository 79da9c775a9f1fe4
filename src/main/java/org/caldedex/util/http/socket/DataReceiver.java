/*
 * Contract for reading one message, with charset handling from Charseter.
 */
package org.caldedex.util.http.socket;

import org.caldedex.lang.Charseter;

public interface DataReceiver extends Charseter
{
	
	Object receive() throws Exception;

}
