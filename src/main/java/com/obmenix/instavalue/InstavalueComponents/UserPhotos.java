/*
 * Holds a photo's image URL, which PhotoAdapter downloads, plus a link.
 */
package com.obmenix.instavalue.InstavalueComponents;

public class UserPhotos {
	public String	photoURL;

	public String	photoLink;

	public UserPhotos(String URL, String link) {
		photoURL = URL;
		photoLink = link;
	}
}
