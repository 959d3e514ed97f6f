/*
 * Reads and writes typed values in the app's private "config" SharedPreferences file through
 * static helpers. The SharedPreferences object is fetched on the first call and cached in a static
 * field, so Contexts passed on later calls are ignored.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTool {

	public static SharedPreferences configsp = null;

	private static SharedPreferences getConfigsp(Context context) {

		if (configsp == null) {

			configsp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}

		return configsp;
	}

	public static void putString(Context context, String key, String value) {

		// Each put opens its own editor, and commit() writes synchronously on the calling thread;
		// its boolean success result is dropped.
		getConfigsp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {

		// Returns defValue when the key is absent. A key stored as a different type throws
		// ClassCastException.
		return getConfigsp(context).getString(key, defValue);
	}
	
	public static void putBoolean(Context context, String key, boolean value) {

		getConfigsp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {

		return getConfigsp(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {

		return getConfigsp(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {

		getConfigsp(context).edit().putInt(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {

		getConfigsp(context).edit().putFloat(key, value).commit();
	}

	public static float getFloat(Context context, String key, float defValue) {

		return getConfigsp(context).getFloat(key, defValue);
	}

	public static void removeString(Context context, String key) {

		getConfigsp(context).edit().remove(key).commit();
	}
}
