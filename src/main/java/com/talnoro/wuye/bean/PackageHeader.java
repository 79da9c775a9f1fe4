/*
 * Builds the fixed-size binary header sent ahead of a request body. The constructor sets the
 * version, sequence and command ids to 1, sets the key and sets both flag bytes to 0. pack then
 * writes the ids, padded mobile and MAC, a timestamp, an MD5 signature, the flags, a padded
 * extended field and the UTF-8 byte length of content. Set content before calling pack, because
 * pack reads it.
 */
package com.talnoro.wuye.bean;

import com.talnoro.wuye.util.DateTimeUtil;
import com.talnoro.wuye.util.Logger;
import org.caldedex.tool.StringFormatTool;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Calendar;

/**  
 * @项目名 TalnoRoWuYe
 * @包名 com.talnoro.wuye.bean
 */
public class PackageHeader implements Serializable
{
	/**
	* serialVersionUID
	*/
	private static final long serialVersionUID = -5674618636288085004L;
	
	public int versionId;
	public int sequenceId;
	public int commandId;
	
	public String key;
	public String mobile;
	
	public String mac;
	public byte gzip;
	public byte encryption;
	public String extended;
	
	public String content;
	public String password;
	
	public PackageHeader(String mobile, String password, String mac)
	{
		this.versionId = 1;
		this.sequenceId = 1;
		this.commandId = 1;
		this.key = "API_KEY_PLACEHOLDER";
		this.gzip = 0;
		this.encryption = 0;
		
		this.mobile = mobile;
		this.password = password;
		this.mac = mac;
	}
	
	public byte[] pack()
	{
		String localmobile = StringFormatTool.leftPad(this.mobile, 20, '0');
		String macaddr = StringFormatTool.leftPad(this.mac, 32, '0');
		// The timestamp is read once and used both in the signature and in the header bytes, so
		// the two always match.
		String timestamp = DateTimeUtil.format(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss");
		// signature is built from the unpadded mobile
		String storage = StringFormatTool.getMD5String(this.key + timestamp + this.password + sequenceId + this.mobile);
		String extend = StringFormatTool.leftPad(this.extended, 8, '0');
		// The ids take 12 bytes, the padded mobile, MAC and timestamp take 20+32+14, the flags
		// take 2, the extended field 8 and the length 4, which fixes 92 bytes and leaves 32 for
		// the signature when each field is exactly its pad width. array() returns the full
		// 124-byte backing array in any case.
		ByteBuffer buf = ByteBuffer.allocate(124);
		buf.putInt(this.versionId);
		buf.putInt(this.sequenceId);
		buf.putInt(this.commandId);
		buf.put(localmobile.getBytes());
		buf.put(macaddr.getBytes());
		buf.put(timestamp.getBytes());
		buf.put(storage.getBytes());
		buf.put(this.gzip);
		buf.put(this.encryption);
		buf.put(extend.getBytes());
		
		try
		{
			buf.putInt(this.content.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		byte[] b = buf.array();
		
		Logger.i("packageheader", "pack package --> " + b.length + " bytes");

		return b;
	}
}
