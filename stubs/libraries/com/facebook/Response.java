package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Stand-in for Facebook SDK 3 (see README): what the graph answered to one request.
 */
public class Response {
	private final GraphObject mGraphObject;
	private final List<GraphUser> mGraphUsers;
	private final FacebookRequestError mError;

	Response(GraphObject graphObject, List<GraphUser> graphUsers, FacebookRequestError error) {
		mGraphObject = graphObject;
		mGraphUsers = graphUsers;
		mError = error;
	}

	public FacebookRequestError getError() {
		return mError;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	/**
	 * Not in the public SDK; this stub carries the me/friends answer here.
	 */
	List<GraphUser> getGraphUsers() {
		return mGraphUsers;
	}
}
