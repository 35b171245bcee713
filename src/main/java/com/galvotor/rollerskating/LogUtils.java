/*
 * Writes warning-level log lines under two fixed tags, one general and one for purchases.
 */
package com.galvotor.rollerskating;

import android.util.Log;

public class LogUtils {
	public static void out(String log){
		Log.w("doodle",log);
	}
	public static void purchase(String log){
		Log.w("purchase",log);
	}
}
