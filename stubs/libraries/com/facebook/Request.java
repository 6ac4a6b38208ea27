package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Facebook SDK 3 (see README): one Graph request, run against the open session's
 * graph in memory.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	/** A batch reference: the id that the batch entry of that name made. */
	private static final Pattern BATCH_RESULT = Pattern.compile("\\{result=(.+):\\$\\.id\\}");

	private final Session mSession;
	private final String mGraphPath;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;
	private Bundle mParameters;
	private GraphObject mGraphObject;
	private String mBatchEntryName;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mParameters = parameters;
		mHttpMethod = httpMethod;
		mCallback = callback;
	}

	public static Request newPostOpenGraphObjectRequest(Session session, OpenGraphObject openGraphObject, Callback callback) {
		Request request = new Request(session, "me/objects/" + openGraphObject.getType(), null, HttpMethod.POST, callback);
		request.setGraphObject(openGraphObject);
		return request;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, response -> callback.onCompleted((GraphUser) response.getGraphObject(), response));
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, HttpMethod.GET, response -> callback.onCompleted(response.getGraphUsers(), response));
	}

	public void setBatchEntryName(String batchEntryName) {
		mBatchEntryName = batchEntryName;
	}

	public void setGraphObject(GraphObject graphObject) {
		mGraphObject = graphObject;
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	/**
	 * Runs the request and hands its response to its callback. batchResults maps the names of
	 * earlier batch entries to the ids they made; a post adds its own.
	 */
	void run(Map<String, String> batchResults) {
		Response response = execute(batchResults);
		if (mCallback != null) {
			mCallback.onCompleted(response);
		}
	}

	private Response execute(Map<String, String> batchResults) {
		if (mSession == null || !mSession.isOpened()) {
			return new Response(null, null, new FacebookRequestError("no open session"));
		}
		// Only GET me, GET me/friends and graph-object posts to a me/ path with a colon are
		// answered, all from the session's memory. Any other request gets an error here, where the
		// public SDK sends any path to the Graph API.
		if (mHttpMethod == HttpMethod.GET && mGraphPath.equals("me")) {
			return new Response(mSession.getUser(), null, null);
		}
		if (mHttpMethod == HttpMethod.GET && mGraphPath.equals("me/friends")) {
			return new Response(null, mSession.getFriends(), null);
		}
		// me/objects/<namespace:type> posts an object, me/<namespace:action> an action
		if (mHttpMethod == HttpMethod.POST && mGraphObject != null && mGraphPath.startsWith("me/") && mGraphPath.contains(":")) {
			for (Map.Entry<String, Object> property : mGraphObject.asMap().entrySet()) {
				Matcher reference = BATCH_RESULT.matcher(String.valueOf(property.getValue()));
				if (reference.matches()) {
					if (!batchResults.containsKey(reference.group(1))) {
						return new Response(null, null, new FacebookRequestError("no batch result " + reference.group(1)));
					}
					property.setValue(batchResults.get(reference.group(1)));
				}
			}
			if (mGraphObject.getProperty("type") == null) {
				mGraphObject.setProperty("type", mGraphPath.substring(mGraphPath.lastIndexOf('/') + 1));
			}
			// Ids come from the session's counter, 1, 2, 3 in posting order, not from Facebook's
			// servers as in the public SDK.
			String id = mSession.post(mGraphObject);
			if (mBatchEntryName != null) {
				batchResults.put(mBatchEntryName, id);
			}
			GraphObject result = GraphObject.Factory.create(GraphObject.class);
			result.setProperty("id", id);
			return new Response(result, null, null);
		}
		return new Response(null, null, new FacebookRequestError("unknown path " + mHttpMethod + " " + mGraphPath));
	}
}
