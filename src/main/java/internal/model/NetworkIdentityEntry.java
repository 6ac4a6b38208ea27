/*
 * Parses one network identity object from the page when it is constructed and keeps each value for
 * its getter. LoginDetailsEntry builds on it and reads two more keys from the same object. The two
 * nested objects, avatarURLs and networkSpecific, become string maps through toMap.
 */
package internal.model;

import com.lansarix.api.NetworkIdentity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A {@link NetworkIdentity} as the Origin page sends it: one JSON object whose keys are the
 * getters' names without "get". A key that is left out reads as null.
 */
public class NetworkIdentityEntry implements NetworkIdentity {

	private final String network;
	private final String networkId;
	private final String displayName;
	private final String personaId;
	private final String preferredAvatarSize;
	private final Map<String, String> avatarURLs;
	private final String firstName;
	private final String lastName;
	private final Map<String, String> networkSpecific;

	public NetworkIdentityEntry(final JSONObject json) {
		network = json.optString("network", null);
		networkId = json.optString("networkId", null);
		displayName = json.optString("displayName", null);
		personaId = json.optString("personaId", null);
		preferredAvatarSize = json.optString("preferredAvatarSize", null);
		// These maps are never null: a missing or non-object value gives an empty map.
		avatarURLs = toMap(json.optJSONObject("avatarURLs"));
		firstName = json.optString("firstName", null);
		lastName = json.optString("lastName", null);
		networkSpecific = toMap(json.optJSONObject("networkSpecific"));
	}

	/**
	 * Copies each key with its value read by optString, so a number value such as 64 is kept as
	 * the text 64.
	 */
	private static Map<String, String> toMap(final JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (json != null) {
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.optString(key));
			}
		}
		return map;
	}

	public String getNetwork() {
		return network;
	}

	public String getNetworkId() {
		return networkId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPersonaId() {
		return personaId;
	}

	public String getPreferredAvatarSize() {
		return preferredAvatarSize;
	}

	/**
	 * The map is returned as kept, so a change a caller makes shows up in later calls.
	 */
	public Map<String, String> getAvatarURLs() {
		return avatarURLs;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public Map<String, String> getNetworkSpecific() {
		return networkSpecific;
	}
}
