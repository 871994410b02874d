package com.obmenix.instavalue.InstavalueComponents;

/*
 * Holds a follower's profile picture URL, username, full name and id.
 */
public class InstagramFollower {
	public String profile_picture;
	public String fullname;
	public String id;
	public String username;

	/**
	 * The argument order (picture, username, fullname, id) is different from the field order.
	 */
	public InstagramFollower(String profile_picture, String username, String fullname, String id) {
		this.profile_picture = profile_picture;
		this.fullname = fullname;
		this.id = id;
		this.username = username;
	}
}
