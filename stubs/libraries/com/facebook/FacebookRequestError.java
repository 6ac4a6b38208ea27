package com.facebook;

/**
 * Stand-in for Facebook SDK 3 (see README): the error that a request's response carries.
 */
public class FacebookRequestError {
	private final String mErrorMessage;

	FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + mErrorMessage + "}";
	}
}
