package com.facebook;

/**
 * Stand-in for Facebook SDK 3 (see README): an error from a Facebook operation.
 */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
