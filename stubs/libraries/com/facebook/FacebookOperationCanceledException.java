package com.facebook;

/**
 * Stand-in for Facebook SDK 3 (see README): the user cancelled the operation.
 */
public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
