package com.facebook.model;

/**
 * Stand-in for Facebook SDK 3 (see README): a Facebook user.
 */
public interface GraphUser extends GraphObject {

	String getId();

	String getName();
}
