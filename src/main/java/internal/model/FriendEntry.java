/*
 * Reads one friend from the page's JSON when it is constructed and keeps the values for the Friend
 * getters; nothing is changed afterwards.
 */
package internal.model;

import com.lansarix.api.Friend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Friend} as the Origin page sends it: displayName, avatarUrl, lastGamePlayed,
 * playedCurrentGame and networkIdentities, an array of network identities.
 */
public class FriendEntry implements Friend {

	private final String displayName;
	private final String avatarUrl;
	private final String lastGamePlayed;
	private final Boolean playedCurrentGame;
	private final List<NetworkIdentityEntry> networkIdentities = new ArrayList<NetworkIdentityEntry>();

	public FriendEntry(final JSONObject json) {
		// Missing string keys read as null.
		displayName = json.optString("displayName", null);
		avatarUrl = json.optString("avatarUrl", null);
		lastGamePlayed = json.optString("lastGamePlayed", null);
		// optBoolean gives false for a missing key, so this Boolean is never null.
		playedCurrentGame = json.optBoolean("playedCurrentGame");
		JSONArray identities = json.optJSONArray("networkIdentities");
		// A missing networkIdentities array leaves the list empty; each element becomes a
		// NetworkIdentityEntry.
		for (int i = 0; identities != null && i < identities.length(); ++i) {
			networkIdentities.add(new NetworkIdentityEntry(identities.optJSONObject(i)));
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The kept list itself is returned, not a copy.
	 */
	public List<NetworkIdentityEntry> getNetworkIdentities() {
		return networkIdentities;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getLastGamePlayed() {
		return lastGamePlayed;
	}

	public Boolean getPlayedCurrentGame() {
		return playedCurrentGame;
	}
}
