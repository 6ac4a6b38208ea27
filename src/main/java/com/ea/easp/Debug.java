package com.ea.easp;

/**
 * EASP's logging switch.
 */
public class Debug {

	/**
	 * Set by EASPHandler.setLogEnabled; while false, Debug.Log writes nothing.
	 */
	public static boolean LogEnabled = false;

	/**
	 * Writes to android.util.Log while LogEnabled holds.
	 */
	public static class Log {
		public static void d(String tag, String msg) {
			if (LogEnabled) {
				android.util.Log.d(tag, msg);
			}
		}

		public static void i(String tag, String msg) {
			if (LogEnabled) {
				android.util.Log.i(tag, msg);
			}
		}
	}
}
