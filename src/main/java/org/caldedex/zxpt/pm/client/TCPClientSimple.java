/*
 * Holds one plain TCP socket for a byte-level exchange. doReady connects lazily, request writes a
 * whole byte array, receive returns the reply one byte at a time, and closeSocket ends the
 * connection. The input stream is cached beside the socket, and both are cleared together so a
 * later doReady starts a fresh connection.
 */
package org.caldedex.zxpt.pm.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.caldedex.tool.LogTool;

public class TCPClientSimple
{
	
	private Socket client;
	/**
	 * Taken from client on the first receive and reused until closeSocket.
	 */
	private InputStream is;

	private String ip;
	private int port;
	private int timeout;

	private int contentLength = -1;

	public TCPClientSimple(String ip, int port, int timeout)
	{
		this.ip = ip;
		this.port = port;
		this.timeout = timeout;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getContentLength()
	{
		return contentLength;
	}

	public boolean doReady()
	{
		boolean success;
		if (null == this.client)
		{
			try
			{
				InetSocketAddress address = new InetSocketAddress(this.getIp(), this.getPort());
				this.client = new Socket();
				// Timeout is the connect timeout in milliseconds; any failure leaves client null
				// and returns false.
				this.client.connect(address, this.getTimeout());
				LogTool.log("Create a socket client success : " + client, LogTool.DEBUG);
				success = true;
			} catch (Exception e)
			{
				LogTool.log("Can not connect to the server at : " + this.getIp() + ":" + this.getPort(), LogTool.EXCEPTION);
				e.printStackTrace();
				this.client = null;
				success = false;
				return success;
			}
		} else {
			success=true;
		}
		return success;
	}

	public boolean request(byte[] sendMsg)
	{
		boolean success;
		try
		{
			OutputStream os = client.getOutputStream();
			os.write(sendMsg);
			LogTool.log("send message success : " + new String(sendMsg), LogTool.DEBUG);
			success = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			LogTool.log("send message with Exception : "  + new String(sendMsg), LogTool.EXCEPTION);
			success = false;
		}
		return success;
	}

	public boolean request(String str)
	{
		// Encodes with the platform default charset.
		return request(str.getBytes());
	}

	public int receive() throws Exception
	{
		if (null==is)
		{
			is= client.getInputStream();
		}
		// Returns one byte as 0 to 255, or -1 at end of stream; needs a connected client.
		return is.read();
	}

	public boolean closeSocket()
	{
		// Stays true unless there was no socket to close or close threw; in the latter case the
		// fields are still cleared.
		boolean success=true;
		if (null != client)
		{
			if (!this.client.isClosed())
			{
				try
				{
					this.client.close();
				} catch (IOException e)
				{
					e.printStackTrace();
					success=false;
				}
			}
			this.client = null;
			this.is = null;
		}else {
			success=false;
		}
		return success;
	}
}
