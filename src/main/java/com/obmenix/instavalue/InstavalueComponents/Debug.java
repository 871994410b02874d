package com.obmenix.instavalue.InstavalueComponents;

import android.util.Log;

/**
 * Writes the request log lines of InstagramRequest under one tag.
 */
public class Debug
{
	public static final String	TAG	= "Instavalue";

	public static void i(String message)
	{
		Log.i(TAG, message);
	}
}
