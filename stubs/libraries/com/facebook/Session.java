package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Facebook SDK 3 (see README): a signed-in user's session. Facebook's Graph service
 * can't be reached here, so the session holds its user's graph in memory: the user, the friends
 * and every object that requests post, by id.
 */
public class Session {
	private static Session sActiveSession;

	private final GraphUser mUser;
	private final List<GraphUser> mFriends;
	private final Map<String, GraphObject> mGraph = new LinkedHashMap<String, GraphObject>();

	private Session(GraphUser user, List<GraphUser> friends) {
		mUser = user;
		mFriends = friends;
	}

	/**
	 * Opens a session for this user and these friends and makes it the active one, as Facebook's
	 * login does once the user has signed in.
	 */
	public static Session openActiveSession(GraphUser user, List<GraphUser> friends) {
		setActiveSession(new Session(user, friends));
		return sActiveSession;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	/** A session here exists only once its user has signed in. */
	public boolean isOpened() {
		return true;
	}

	/** The objects posted in this session, by id, in the order they were posted. */
	public Map<String, GraphObject> getGraph() {
		return mGraph;
	}

	GraphUser getUser() {
		return mUser;
	}

	List<GraphUser> getFriends() {
		return mFriends;
	}

	/** Keeps the object under a new id, which it returns. */
	public String post(GraphObject object) {
		String id = String.valueOf(mGraph.size() + 1);
		object.setProperty("id", id);
		mGraph.put(id, object);
		return id;
	}
}
