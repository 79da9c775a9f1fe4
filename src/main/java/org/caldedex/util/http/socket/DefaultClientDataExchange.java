/*
 * Exchanges line-style text messages over an already connected socket. send writes a byte array
 * unchanged, or encodes any other value as a string in the current charset. receive decodes
 * characters in that same charset until a carriage return or the end of the stream.
 */
package org.caldedex.util.http.socket;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.caldedex.tool.StringTool;

public class DefaultClientDataExchange implements DataExchange
{

	/**
	 * Shared by send and receive, so changing it affects both directions.
	 */
	private String charset = "UTF-8";

	private final Socket socket;

	public DefaultClientDataExchange(Socket socket)
	{
		this.socket = socket;
	}

	@Override
	public Object receive() throws Exception
	{
		InputStream is = socket.getInputStream();
		InputStreamReader isr = new InputStreamReader(is, charset);
		StringBuilder sb = new StringBuilder();
		while (true)
		{
			int value = isr.read();
			char charValue;
			// Stops at '\r', which is not appended, or at -1, so input "ok\r\n" yields "ok".
			if (-1 != value && '\r' != (charValue = (char) value))
			{
				sb.append(charValue);
			} else
			{
				break;
			}
		}
		return sb.toString();
	}

	@Override
	public void send(Object sendMsg) throws Exception
	{
		byte[] sendBuf = null;
		if (sendMsg instanceof byte[])
		{
			sendBuf = (byte[]) sendMsg;
		} else
		{
			sendBuf = StringTool.getString(sendMsg).getBytes(charset);
		}
		OutputStream os = socket.getOutputStream();
		os.write(sendBuf);
	}

	@Override
	public String getCharset()
	{
		return charset;
	}

	@Override
	public void setCharset(String charset)
	{
		this.charset = charset;
	}

}
