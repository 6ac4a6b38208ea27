package com.lansarix.api;

/**
 * Represents user information in a logged in state.
 */
public interface LoginDetails extends NetworkIdentity {

	/**
	 * The access token corresponding to this network identity.
	 * @return The access token.
	 */
	public String getAccessToken();

	/**
	 * The expiry date for the current logged in user's session. 
	 * @return The session's expiry.
	 */
	public String getExpiryDate();

}
