package com.lansarix.api;

import java.util.Map;

/**
 * One user's account on one network, identified by getNetwork together with getNetworkId.
 * LoginDetails extends it with an access token and a session expiry.
 */
public interface NetworkIdentity {

	/**
	 * Indicates what network this identity corresponds to.
	 */
	public String getNetwork();

	/**
	 * The users ID on that network.
	 */
	public String getNetworkId();

	/**
	 * The users display name on that network.
	 */
	public String getDisplayName();

	/**
	 * The users persona ID on that network.
	 */
	public String getPersonaId();

	/**
	 * The users preferred avatar size on that network.
	 */
	public String getPreferredAvatarSize();

	/**
	 * A map of avatars for that network.
	 */
	public Map<String, String> getAvatarURLs();

	/**
	 * The user's first name.
	 */
	public String getFirstName();
	
	/**
	 * The user's last name.
	 */
	public String getLastName();

	/**
	 * Some extra information that is specific to a particular network.
	 */
	public Map<String, String> getNetworkSpecific();

}
