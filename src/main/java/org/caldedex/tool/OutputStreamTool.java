/*
 * Writes bytes or text to an output stream and closes it, either on the calling thread with a
 * success flag, or on a new thread that copies an input stream to it.
 */
package org.caldedex.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class OutputStreamTool {

	public static void outputUnsynchronized(final OutputStream os, final InputStream is) {
		// The copy runs one byte at a time in the background and the method returns at once; both
		// streams are closed only after the input reaches its end.
		Thread thread=new Thread(){
			@Override
			public void run(){
				try {
					while (true) {
						int i = is.read();
						if (i == -1) {
							break;
						}
						os.write(i);
					}
					is.close();
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	public static boolean output(OutputStream os, String str, String charset) {
		boolean output;
		try {
			// A null charset means UTF-8; an unknown charset name returns false without writing or
			// closing the stream.
			byte[] b = str.getBytes(charset == null ? "UTF-8" : charset);
			output = output(os,b);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			output=false;
		}
		return output;
	}
	
	public static boolean output(OutputStream os, byte[] b) {
		boolean flag=true;
		try {
			os.write(b);
		} catch (IOException e) {
			e.printStackTrace();
			flag=false;
		}finally{
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
