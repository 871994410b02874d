package com.obmenix.instavalue.InstavalueComponents;

import android.app.Application;

public class InstagramApplication extends Application
{


	/**
	 * Placeholders for the app's Instagram credentials; LoginScreen passes these to the Instagram
	 * constructor.
	 */
	public static final String		CLIENT_ID		= "YOUR_CLIENT_ID";
	public static final String		CLIENT_SECRET	= "YOUR_CLIENT_SECRET";
	public static final String		CALLBACK_URL	= "http://localhost/";

	/**
	 * Shared Instagram client, set by LoginScreen only when a session is active; it stays null
	 * until then.
	 */
	public Instagram				instagram;

	public void setInstagram(Instagram ins)
	{
		instagram = ins;
	}

	public Instagram getInstagram()
	{
		return instagram;
	}

}
