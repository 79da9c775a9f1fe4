/*
 * Sends one message per connection over TCP and keeps the reply as a string. Callers call doReady
 * to open the socket, then request. request writes through a lazily built
 * DefaultClientDataExchange, reads one reply line, closes the socket and clears client and
 * dataExchange, so every further request needs doReady again. The reply passes through the
 * optional HKFDataHandler before it becomes stringValue.
 */
package org.caldedex.util.http.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.caldedex.lang.HKFDataHandler;
import org.caldedex.lang.StringValuable;
import org.caldedex.tool.LogTool;
import org.caldedex.tool.StringTool;

public class TCPClient implements StringValuable
{

	private Socket client;
	private DataExchange dataExchange;
	private String stringValue;

	/**
	 * Optional; when null, request turns the raw reply directly into stringValue.
	 */
	private HKFDataHandler dataHandler = null;

	private String ip;
	private int port;
	private int timeout;

	public TCPClient(String ip, int port, int timeout)
	{
		this.ip = ip;
		this.port = port;
		this.timeout = timeout;
	}

	@Override
	public String getStringValue()
	{
		return stringValue;
	}

	public String getIp()
	{
		return ip;
	}

	public int getPort()
	{
		return port;
	}

	public void setStringValue(String stringValue)
	{
		this.stringValue = stringValue;
	}

	/**
	 * Wraps whatever socket client holds at the first call, so doReady must have succeeded first;
	 * request clears this cache after each exchange.
	 */
	public DataExchange getDataExchange()
	{
		if (null == dataExchange)
		{
			dataExchange = new DefaultClientDataExchange(client);
		}
		return dataExchange;
	}

	/**
	 * Connects only when no socket is held, using timeout as the connect timeout in milliseconds.
	 * Returns true if a socket already exists, and false after a failed connect, leaving client
	 * null.
	 */
	public boolean doReady()
	{
		boolean ready = false;
		if (null == this.client)
		{
			try
			{
				InetSocketAddress address = new InetSocketAddress(this.getIp(), this.getPort());
				this.client = new Socket();
				this.client.connect(address, this.timeout);
				LogTool.log("Create a socket client success : " + client, LogTool.DEBUG);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
				this.client = null;
				return ready;
			} catch (IOException e)
			{
				e.printStackTrace();
				this.client = null;
				return ready;
			}
		}
		ready = true;
		return ready;
	}

	public HKFDataHandler getDataHandler()
	{
		return dataHandler;
	}

	public void setDataReceiver(HKFDataHandler dataHandler)
	{
		this.dataHandler = dataHandler;
	}

	public void request(Object sendMsg)
	{
		DataExchange dataExchange = this.getDataExchange();
		if (sendMsg instanceof byte[])
		{
			LogTool.log("TCP client try to send message : " + new String((byte[]) sendMsg), LogTool.INFO);
		} else
		{
			LogTool.log("TCP client try to send message : " + sendMsg, LogTool.INFO);
		}
		try
		{
			dataExchange.send(sendMsg);
		} catch (Exception e1)
		{
			// On send failure, all connection state and the previous stringValue are cleared and
			// no receive is attempted.
			LogTool.log("TCP client send message with exception." + "try to close client." + sendMsg, LogTool.EXCEPTION);
			try
			{
				client.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			e1.printStackTrace();
			this.client = null;
			this.dataExchange = null;
			this.stringValue = null;
			return;
		}
		LogTool.log("TCP client try to receive message ", LogTool.DEBUG);
		Object result = null;
		try
		{
			result = dataExchange.receive();
		} catch (Exception e1)
		{
			LogTool.log("TCP client receive message with exception." + "now close client." + sendMsg, LogTool.EXCEPTION);
			e1.printStackTrace();
		}
		LogTool.log("TCP client receive message success : " + result, LogTool.INFO);
		try
		{
			LogTool.log("TCP client try to close a client.", LogTool.INFO);
			if (!this.client.isClosed())
			{
				this.client.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Clearing both fields makes the next getDataExchange wrap the new socket from the next
		// doReady.
		this.client = null;
		this.dataExchange = null;

		HKFDataHandler dataHandler = this.getDataHandler();
		if (null == dataHandler)
		{
			this.stringValue = StringTool.getString(result);
		} else
		{
			// With a handler, the stored value is whatever the handler returns after being given
			// the raw reply.
			dataHandler.setData(result);
			this.stringValue = StringTool.getString(dataHandler.getData());
		}
	}
}
