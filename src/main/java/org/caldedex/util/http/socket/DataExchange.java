/*
 * Adds sending of a message to the receiving contract of DataReceiver.
 */
package org.caldedex.util.http.socket;

public interface DataExchange extends DataReceiver
{

	void send(Object sendMsg) throws Exception;

}
