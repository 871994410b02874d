/*
 * Provides a helper that reads an InputStream to its end as UTF-8 text.
 */
package com.obmenix.instavalue.InstavalueComponents;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtil
{
	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String streamToString(InputStream is) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		try
		{
			char[] buf = new char[2048];
			int r;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((r = reader.read(buf, 0, buf.length)) > 0)
			{
				sb.append(buf, 0, r);
			}
		}
		finally
		{
			// Closing the reader also closes the wrapped stream, even when a read throws.
			reader.close();
		}
		return sb.toString();
	}
}
