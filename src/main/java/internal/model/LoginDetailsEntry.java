package internal.model;

import com.lansarix.api.LoginDetails;

import org.json.JSONObject;

/**
 * The {@link LoginDetails} of one network as the Origin page sends them: a network identity's
 * keys with accessToken and expiryDate.
 */
public class LoginDetailsEntry extends NetworkIdentityEntry implements LoginDetails {

	private final String accessToken;
	private final String expiryDate;

	public LoginDetailsEntry(final JSONObject json) {
		super(json);
		accessToken = json.optString("accessToken", null);
		expiryDate = json.optString("expiryDate", null);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiryDate() {
		return expiryDate;
	}
}
