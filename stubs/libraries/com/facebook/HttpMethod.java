package com.facebook;

/**
 * Stand-in for Facebook SDK 3 (see README): the HTTP method of a Graph request.
 */
public enum HttpMethod {
	GET, POST
}
