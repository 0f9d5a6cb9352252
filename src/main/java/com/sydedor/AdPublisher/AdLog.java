/*
 * Thin wrappers that pass a tag and message to Android's Log at debug or error level.
 */
package com.sydedor.AdPublisher;

import android.util.Log;

class AdLog {
	static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
