/*
 * Reads settings from class-path files named resources/<id>.properties and caches each loaded
 * Properties by id in a shared static map. getProperties loads a file on first use and later calls
 * reuse the cached copy, while add reloads and replaces it. The typed getters all go through
 * getString(id, key, default), which decodes values marked as encoded. put changes only the cached
 * copy, which list writes out.
 */
package org.caldedex.tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ParamsTool {

	/**
	 * Filled lazily by getProperties and replaced per id by add.
	 */
	private static Map<String, Properties> parameters =new HashMap<String,Properties>();
	
	public static void add(String id){
		Properties properties = new Properties();
		try (InputStream fis = ParamsTool.class.getClassLoader().getResourceAsStream(
				"resources/" + id + ".properties")) {
			properties.load(fis);
			parameters.put(id, properties);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Properties getProperties(String id) {
		Properties properties = null;
		Properties properties1 = parameters.get(id);
		if (properties1 == null) {
			properties1 = new Properties();
			InputStream fis = ParamsTool.class.getClassLoader()
					.getResourceAsStream("resources/" + id + ".properties");
			// A missing resource is not cached, so each later call looks it up again and prints
			// the warning again; callers receive null.
			if(fis==null){
				System.out.println("Warning:The properties file : resources/"
						+ id + ".properties did not install.");
				return properties;
			}
			try (InputStream in = fis) {
				properties1.load(in);
				parameters.put(id, properties1);
			} catch (IOException e) {
				e.printStackTrace();
				return properties;
			}
		}
		properties = properties1;
		return properties;
	}

	public static String getString(String id, String key, String defaultValue) {
		Properties properties = getProperties(id);
		if (properties != null) {
			// a "<key>_encipher=true" entry marks the value as encoded
			String key2 = key + "_encipher";
			String str = properties.getProperty(key2, "false");
			String value = properties.getProperty(key);
			if (value != null) {
				// The marker check ignores case, so "TRUE" also enables decoding. A missing value
				// leaves the default untouched, even when the marker is set.
				if ("true".equals(str.toLowerCase())) {
					defaultValue = StringFormatTool.decode(value);
				} else {
					defaultValue = value;
				}
			}
		}
		return defaultValue;
	}

	public static String getString(String id, Object key) {
		// The key's own text is the default, so a missing key "port" returns "port".
		return getString(id, String.valueOf(key), String.valueOf(key));
	}

	public static int getInt(String id, Object key) {
		int i = -1;
		Properties properties = getProperties(id);
		if (properties != null) {
			String str = getString(id, key);
			try {
				// With a missing key the key text itself is parsed, e.g. "port" fails and -1
				// remains; a missing file also gives -1.
				i = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return i;
	}

	public static int getInt(String id, Object key, int defaultValue) {
		Properties properties = getProperties(id);
		if (properties != null) {
			String str = getString(id, key);
			try {
				defaultValue = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}
		return defaultValue;
	}

	public static String[] getStringArray(String id, Object[] keys) {
		String[] str;
		if (keys == null) {
			str = null;
		} else {
			str = new String[keys.length];
			for (int i = 0; i < str.length; i++) {
				str[i] = getString(id, keys[i]);
			}
		}
		return str;
	}

	/**
	 * A missing key or file falls back to the key text, so then only a key literally named "true",
	 * in any case, yields true.
	 */
	public static boolean getBoolean(String id, Object key) {
		String str = getString(id, key);
		return str.toUpperCase().equals("TRUE");
	}

	public static boolean list(String id) {
		boolean return_boolean = false;
		Properties properties = getProperties(id);
		if (properties != null) {
			FileOutputStream fos;
			try {
				// Writes to a relative file path, not the class path resource the values came
				// from.
				fos = new FileOutputStream(new File("resources/" + id
						+ ".properties"));
				// Closing the PrintStream also closes fos.
				try (PrintStream ps = new PrintStream(fos)) {
					properties.store(ps, null);
				}
				return_boolean = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return return_boolean;
	}

	public static boolean put(String id, String key, String value) {
		boolean return_boolean;
		Properties properties = getProperties(id);
		if (properties == null) {
			return_boolean = false;
		} else {
			// Only the in-memory copy changes; nothing is saved until list runs for this id.
			properties.put(key, value);
			return_boolean = true;
		}
		return return_boolean;
	}
}
