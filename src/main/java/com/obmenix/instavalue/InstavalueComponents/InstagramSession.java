/*
 * Persists the signed-in user's token and profile in private SharedPreferences so they survive a
 * restart. store writes all five values in one commit. getUser copies them into InstagramUser's
 * static fields and returns a new instance, so every InstagramUser sees the values from the latest
 * getUser call. isActive treats a stored token alone as a live session.
 */
package com.obmenix.instavalue.InstavalueComponents;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token and profile, kept in SharedPreferences so that the session outlives
 * the process.
 */
public class InstagramSession
{
	/**
	 * These names are the stored keys; renaming one leaves data written by earlier runs
	 * unreadable.
	 */
	private static final String		SHARED		= "Instagram_Preferences";
	private static final String		ACCESS_TOKEN	= "access_token";
	private static final String		ID			= "id";
	private static final String		USERNAME	= "username";
	private static final String		FULLNAME	= "full_name";
	private static final String		PROFILPIC	= "profile_picture";

	private SharedPreferences		sharedPref;

	public InstagramSession(Context context)
	{
		sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
	}

	public void store(String accessToken, String id, String username, String fullName, String profilPicture)
	{
		// commit() writes synchronously, so a getUser call right after store already sees every
		// new value.
		sharedPref.edit()
				.putString(ACCESS_TOKEN, accessToken)
				.putString(ID, id)
				.putString(USERNAME, username)
				.putString(FULLNAME, fullName)
				.putString(PROFILPIC, profilPicture)
				.commit();
	}

	/**
	 * Fills InstagramUser's static fields from the stored session.
	 */
	public InstagramUser getUser()
	{
		// A key that was never stored reads as null.
		InstagramUser.accessToken = sharedPref.getString(ACCESS_TOKEN, null);
		InstagramUser.id = sharedPref.getString(ID, null);
		InstagramUser.username = sharedPref.getString(USERNAME, null);
		InstagramUser.fullName = sharedPref.getString(FULLNAME, null);
		InstagramUser.profilPicture = sharedPref.getString(PROFILPIC, null);
		return new InstagramUser();
	}

	public boolean isActive()
	{
		// Only the token is checked, so a session stored with empty profile strings still counts
		// as active.
		return sharedPref.getString(ACCESS_TOKEN, null) != null;
	}
}
