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
	 * The Instagram API's address. Every request and the sign-in page are built on it; a run
	 * against another server, such as the stand-in in stubs/, sets it first.
	 */
	public static String			API_URL			= "https://api.instagram.com";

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
