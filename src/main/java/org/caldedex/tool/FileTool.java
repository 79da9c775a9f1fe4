/*
 * Static file helpers: turning objects into File values, preparing a path for writing by creating
 * parent folders and the file, collecting files by name suffix with optional recursion, and
 * writing bytes or encoded text. Writing runs output, then createFileOutputSteam, then setupWrite,
 * and the opened stream goes to OutputStreamTool. Failures are logged through LogTool or printed
 * as stack traces, and come back as false or null instead of being thrown.
 */
package org.caldedex.tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 文件工具
 */
public class FileTool
{
	/**
	 * Only builds a File object for the path; nothing is created on disk.
	 */
	public static File getDefaultFile(String subName)
	{
		File file = new File(subName);
		LogTool.log("Create file success : " + file.getAbsolutePath(), LogTool.INFO);
		
		return file;
	}
	
	public static File getFile(Object file)
	{
		File returnFile;
		if(file == null)
		{
			// A null argument becomes a File for the empty path.
			returnFile = new File("");
		}
		else if(file instanceof File)
		{
			returnFile = (File) file;
		}
		else
		{
			String wantString = StringTool.getString(file);
			returnFile = new File(wantString);
		}
		
		return returnFile;
	}
	
	public static boolean setupWrite(File file)
	{
		boolean flag = false;
		if(file == null)
		{
			LogTool.log("Setup write file failed,the file is null." , LogTool.EXCEPTION);
		}
		else if(file.isDirectory())
		{
			LogTool.log("Setup write file failed,the file : " + file.getAbsolutePath() + " is a directory." , LogTool.EXCEPTION);
		}
		else
		{
			File parent = file.getParentFile();
			if(parent != null && !parent.exists())
			{
				parent.mkdirs();
			}
			
			try
			{
				// createNewFile leaves an existing file in place, so the result depends on
				// canWrite; an IOException leaves the result false.
				file.createNewFile();
				if(file.canWrite())
				{
					flag = true;
				}
				else
				{
					LogTool.log("Setup write file failed,the write file : " + file.getAbsolutePath() + " can not write." , LogTool.EXCEPTION);
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return flag;
	}
	
	/**
	 * A single file comes back alone when its name ends with one of the suffixes, and otherwise
	 * the result is null. For a directory, subfolders are searched only when foldChildren is true,
	 * and files that match no suffix are dropped.
	 */
	public static File[] getAllFiles(File file , boolean foldChildren , String... endNames)
	{
		File[] files = null;
		boolean flag = false;
		if(file.isFile())
		{
			if(endNames != null)
			{
				for(int j = 0 ; j < endNames.length ; j++)
				{
					if(file.getName().endsWith(endNames[j]))
					{
						flag = true;
					}
				}
				if(flag)
				{
					files = new File[]{file};
				}
			}
			else
			{
				files = new File[]{file};
			}
		}
		else
		{
			File[] listed = file.listFiles();
			ArrayList<File> alFiles = new ArrayList<File>();
			for(int i = 0 ; i < listed.length ; i++)
			{
				if(listed[i].isFile())
				{
					// An empty suffix list keeps every file in the directory.
					if(endNames.length != 0)
					{
						flag = false;
						for(int j = 0 ; j < endNames.length ; j++)
						{
							if(listed[i].getName().endsWith(endNames[j]))
							{
								flag = true;
							}
						}
						if(flag)
						{
							alFiles.add(listed[i]);
						}
					}
					else
					{
						alFiles.add(listed[i]);
					}
				}
				else
				{
					if(foldChildren)
					{
						File[] subFiles = getAllFiles(listed[i],foldChildren, endNames);
						for(int j = 0 ; j < subFiles.length ; j++)
						{
							alFiles.add(subFiles[j]);
						}
					}
				}
			}
			files = alFiles.toArray(new File[alFiles.size()]);
		}
		
		return files;
	}
	
	/**
	 * 直接将一个存满字节的数组写入到一个文件中
	 * @param fileName
	 * @param value
	 */
	public static boolean output(String fileName,byte[] value)
	{
		OutputStream os = createFileOutputSteam(new File(fileName));
		return OutputStreamTool.output(os, value);
	}
	
	public static boolean output(String fileName,String value,String charset)
	{
		boolean flag = false;
		try
		{
			byte[] buf = value.getBytes(charset);
			flag = output(fileName, buf);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Strips every line feed and comma, so "a,b\nc" becomes "abc".
	 */
	public static String getTxtString(Object value)
	{
		String wantValue = StringTool.getString(value);
		wantValue = wantValue.replaceAll("[\\n,]", "");

		return wantValue;
	}

	public static OutputStream createFileOutputSteam(File file)
	{
		OutputStream out = null;
		if(setupWrite(file))
		{
			try
			{
				// Opens without append, so the contents of an existing file are replaced; when
				// setupWrite fails, null is returned instead.
				out = new FileOutputStream(file);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return out;
	}
}
