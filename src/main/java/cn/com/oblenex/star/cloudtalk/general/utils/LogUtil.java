/*
 * Static logging front end over android.util.Log that can also copy each message to a file through
 * SaveLogUtil. A method writes only when its level number is greater than LEVEL_THRESHOLD. The
 * file copy is made only while setSaveLogToFileEnable(true) is in effect.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.util.Log;

public class LogUtil {

	private static int VERBOSE_LEVEL = 0;
	private static int DEBUG_LEVEL = 1;
	private static int INFO_LEVEL = 2;
	private static int WARN_LEVEL = 3;
	private static int ERROR_LEVEL = 4;
	private static int WTF_LEVEL = 5;
	/**
	 * Every level is compared against this value, and a level must exceed it for its messages to
	 * be written.
	 */
	private static int LEVEL_THRESHOLD = 6;
	private static boolean saveLogToFileEnable = false;

	public static void setSaveLogToFileEnable(boolean enable){

		saveLogToFileEnable = enable;
	}

	public static void v(String tag, String msg) {
		if (VERBOSE_LEVEL > LEVEL_THRESHOLD) {
			// The file copy must be reached through these methods, because SaveLogUtil finds the
			// caller's class and method at a fixed stack depth that counts this frame.
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("v", msg);
			}
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG_LEVEL > LEVEL_THRESHOLD) {
			Log.d(tag, msg);
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("d", msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (INFO_LEVEL > LEVEL_THRESHOLD) {
			Log.i(tag, msg);
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("i", msg);
			}
		}
	}

	public static void w(String tag, String msg) {
		if (WARN_LEVEL > LEVEL_THRESHOLD) {
			Log.w(tag, msg);
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("w", msg);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (ERROR_LEVEL > LEVEL_THRESHOLD) {
			Log.e(tag, msg);
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("e", msg);
			}
		}
	}

	public static void wtf(String tag, String msg) {

		if (WTF_LEVEL > LEVEL_THRESHOLD) {
			Log.wtf(tag, msg);
			if (saveLogToFileEnable) {
				SaveLogUtil.getInstance().saveLogToFile("wtf", msg);
			}
		}
	}

}
