package com.obmenix.instavalue.InstavalueComponents;

public class InstagramUser {
	/**
	 * All fields are static, so only one user's data is held per process.
	 */
	public static 	String	id, username, profilPicture, accessToken, fullName; //fullName: user's firstname, last name, middle names
}
