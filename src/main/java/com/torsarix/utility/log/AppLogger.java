/*
 * Writes an error-level message to the Android log under the given tag.
 */
package com.torsarix.utility.log;

import android.util.Log;

public class AppLogger {

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
