package org.caldedex.zxpt.pm.client;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.caldedex.tool.CalendarTool;
import org.caldedex.tool.JsonTool;
import org.caldedex.tool.LogTool;
import org.caldedex.tool.StringFormatTool;
import org.caldedex.tool.StringTool;

public class ClientToolkit {
	public int sequenceId = 0;
	private String key = "YOUR_API_KEY";
	private String ip = "203.0.113.10";
	private int port = 8082;
	private byte gZip = 0;
	private byte encryption = 0;
	private String method = "HKF2";

	public String socketSend(String mobile, String password, String mac, String id, Map<String, Object> parameters) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("parameters", parameters);
		return socketSend(mobile, password, mac, map);
	}

	public String socketSend(String mobile, String password, String mac, Map<String, Object> param) {
		String json = JsonTool.getString(param);
		return null == json ? null : socketSend(mobile, password, mac, json);
	}

	public String socketSend(String mobile, String password, String mac, String jsonParam) {
		String result;
		TCPClientSimple tcpClient = new TCPClientSimple(ip, port, 5000);
		mobile = StringTool.getString(mobile);
		password = StringTool.getString(password);
		try {
			byte[] jsonBytes = jsonParam.getBytes("UTF-8");
			int length = jsonBytes.length;
			// 写入head
			byte[] headPack = createHeadPack(length, mobile, password, mac);
			ByteBuffer bb = ByteBuffer.allocate(5 + jsonBytes.length + headPack.length);
			bb.put(Arrays.copyOf(getMethod().getBytes(), 5));
			bb.put(headPack);
			bb.put(jsonBytes);
			byte[] head = new byte[124];
			if (tcpClient.doReady()) {
				if (tcpClient.request(bb.array())) {
					LogTool.log("TCP client send message success.", LogTool.DEBUG);
				}
				byte[] methodBytes = new byte[5];
				// 读取method
				for (int i = 0; i < 5; i++) {
					int value = tcpClient.receive();
					if (-1 == value) {
						tcpClient.closeSocket();
						return getConFailedStr();
					}
					methodBytes[i] = (byte) value;
				}
				LogTool.log("receive method success : " + new String(methodBytes), LogTool.DEBUG);
				// 读取head
				for (int i = 0; i < headPack.length; i++) {
					int value = tcpClient.receive();
					if (-1 == value) {
						tcpClient.closeSocket();
						return getConFailedStr();
					}
					head[i] = (byte) value;
				}
				ByteBuffer headBuffer = ByteBuffer.allocate(headPack.length);
				headBuffer.put(head);
				((Buffer) headBuffer).position(120);
				int contentLength = headBuffer.getInt();
				LogTool.log("receive retuen pack head success,the content-length = " + contentLength, LogTool.DEBUG);

				if (contentLength < 0) {
					tcpClient.closeSocket();
					return getConFailedStr();
				}
				ByteArrayOutputStream valueStream = new ByteArrayOutputStream();
				// 读取content
				for (int i = 0; i < contentLength; i++) {
					int value = tcpClient.receive();
					if (-1 == value) {
						tcpClient.closeSocket();
						return getConFailedStr();
					}
					valueStream.write(value);
				}
				result = new String(valueStream.toByteArray(), "UTF-8");
				LogTool.log("receive response value success,the value = " + result, LogTool.DEBUG);
				tcpClient.closeSocket();
			} else {
				tcpClient.closeSocket();
				result = getConFailedStr();
			}
		} catch (Exception e) {
			e.printStackTrace();
			tcpClient.closeSocket();
			result = getConFailedStr();
		}
		return result;
	}

	public String postSend(String mobile, String password, String mac, String id, Map<String, Object> parameters) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("parameters", parameters);
		return postSend(mobile, password, mac, map);
	}

	public String postSend(String mobile, String password, String mac, Map<String, Object> param) {
		String json = JsonTool.getString(param);
		return null == json ? null : postSend(mobile, password, mac, json);
	}

	public String postSend(String mobile, String password, String mac, String jsonParam) {
		String response = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL("http://" + ip + ":" + port + "/pmw/PMServlet");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			byte[] jsonBytes = jsonParam.getBytes("UTF-8");
			int length = jsonBytes.length;
			byte[] headPack = createHeadPack(length, mobile, password, mac);
			ByteBuffer bb = ByteBuffer.allocate(jsonBytes.length + headPack.length);
			bb.put(headPack);
			bb.put(jsonBytes);
			OutputStream os = connection.getOutputStream();
			os.write(bb.array());
			os.flush();
			os.close();
			connection.connect();
			InputStream is = connection.getInputStream();
			response = getString2(is, "UTF-8");
			LogTool.log("receive response as http-post value success,the value = " + response, LogTool.DEBUG);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		} finally {
			if (null != connection) {
				connection.disconnect();
			}
		}
		return response;
	}

	public static String getString2(InputStream is, String charset) {
		if (null == charset || "".equals(charset)) {
			charset = "UTF-8";
		}
		StringBuilder sb = new StringBuilder();
		try {
			InputStreamReader isr = new InputStreamReader(is, charset);
			while (true) {
				int i = isr.read();
				if (-1 == i) {
					break;
				}
				sb.append((char) i);
			}
			isr.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private byte[] createHeadPack(int length, String mobile, String password, String mac) {
		// 版本号
		int versionId = 1;
		// command_id
		int commandId = 1;

		String paddedMobile = StringFormatTool.leftPad(mobile, 20, '\u0000');
		mac = StringFormatTool.leftPad("ABC", 32, '\u0000');
		// timeStamp
		String timeStamp = CalendarTool.getString("yyyyMMddHHmmss");
		// md5(key+timeStamp+password+sequenceId+mobile)
		String md5 = StringFormatTool.getMD5String(key + timeStamp + password + sequenceId + mobile);

		// 保留区域
		String extended = StringFormatTool.leftPad("", 8, '\u0000');
		// 32位字段，此处直接写入ABC
		ByteBuffer bb = ByteBuffer.allocate(124);
		bb.putInt(versionId);
		bb.putInt(sequenceId++);
		bb.putInt(commandId);
		bb.put(paddedMobile.getBytes());
		bb.put(mac.getBytes());
		bb.put(timeStamp.getBytes());
		bb.put(md5.getBytes());
		// 是否压缩
		bb.put(gZip);
		// 是否加密
		bb.put(encryption);
		// 备用
		bb.put(extended.getBytes());
		// 包内容长度，不包含head
		bb.putInt(length);
		byte[] packBytes = bb.array();
		return packBytes;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setgZip(byte gZip) {
		this.gZip = gZip;
	}

	public void setEncryption(byte encryption) {
		this.encryption = encryption;
	}

	public String getConFailedStr() {
		return "{\"flag\":\"-1\",\"msg\":\"网络连接失败\"}";
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
