package com.lansarix.api;

/**
 * Used for configuring Origin SDK when an instance of the SDK has been made.
 */
public class OriginConfiguration {

	/**
	 * OriginConfiguration constructor copies an existing OriginConfiguration object
	 * or if the object is null, it will create an OriginConfiguration object with default values.
	 * 
	 * @param config OriginConfiguration object whose contents need to be copied
	 */
	public OriginConfiguration(final OriginConfiguration config) {
		// Field initializers run before this body, so a null config leaves every default in place,
		// the same as the no-argument constructor. Any new field must be copied here too, or
		// copies silently fall back to its default.
		if (config != null) {
			applicationId = config.applicationId;
			bootstrapUrl = config.bootstrapUrl;
			applicationLoaderUrl = config.applicationLoaderUrl;
			serverEndpointUrl = config.serverEndpointUrl;
			facebookApplicationId = config.facebookApplicationId;
			forceFacebookLegacyLogin = config.forceFacebookLegacyLogin;
			creationOfDiscoveryStripImageOnTransitionDesired = config.creationOfDiscoveryStripImageOnTransitionDesired;
		}
	}

	/** The Origin application ID. */
	private String applicationId = "";

	/** The URL of the bootstrap page */
	private String bootstrapUrl = "file:///android_asset/bootstrap.html";
	
	/** The URL of the application loader */
	private String applicationLoaderUrl = "http://loader.example/android_application_loader.html";
	
	/** The Engine Server Endpoint */
	private String serverEndpointUrl = "http://endpoint.example/js/";
	
	/** The Facebook Application ID to enable Facebook login within Origin */
	private String facebookApplicationId = null;

	/** Whether the Facebook legacy login is forced */
	private boolean forceFacebookLegacyLogin = false;

	/** Whether to create a discovery strip image when a state transition is happening. */
	private boolean creationOfDiscoveryStripImageOnTransitionDesired = true;

	/**
	 * Constructor for an OriginConfiguration object with default values.
	 * Allows chained calling of {@link OriginConfiguration#setApplicationId(String)}
	 */
	public OriginConfiguration() {}
	
	/** getter method for the application id */
	public String getApplicationId() {
		return applicationId;
	}

	/** getter method for the application loader url */
	public String getApplicationLoaderUrl() {
		return applicationLoaderUrl;
	}

	/** getter method for the bootstrap page url */
	public String getBootstrapUrl() {
		return bootstrapUrl;
	}

	/** getter method for the Facebook Application id */
	public String getFacebookApplicationId() {
		return facebookApplicationId;
	}

	/** getter method for forcing facebook legacy login */
	public boolean getForceFacebookLegacyLogin() {
		return forceFacebookLegacyLogin;
	}

	/** getter method for the Origin's server endpoint URL */
	public String getServerEndpointUrl() {
		return serverEndpointUrl;
	}

	/** Whether a discovery strip image is created on a state transition. */
	public boolean isCreationOfDiscoveryStripImageOnTransitionDesired() {
		return creationOfDiscoveryStripImageOnTransitionDesired;
	}

	/** getter method for facebook enabling
	 * boolean, which tells if a Facebook Application ID is set.
	 */
	public boolean isFacebookLoginEnabled() {
		// Only null disables Facebook login. An empty string still counts as enabled.
		return facebookApplicationId != null;
	}

	/** Sets the application ID; null sets an empty ID.
	 */
	public OriginConfiguration setApplicationId(final String appId) {
		// Null maps to the same empty ID as the initializer. No path stores null, so
		// getApplicationId never returns null.
		this.applicationId = (appId == null
				? ""
				: appId);
		
		return this;
	}

	/**
	 * Sets the url for the application loader; null restores the default.
	 */
	public OriginConfiguration setApplicationLoaderUrl(final String url) {
		// This default repeats the field initializer. Keep both literals identical, or resetting
		// with null and a fresh object would disagree.
		applicationLoaderUrl = (url == null
				? "http://loader.example/android_application_loader.html"
				: url);

		return this;
	}

	/**
	 * Sets the url for the bootstrap page; null restores the default.
	 */
	public OriginConfiguration setBootstrapUrl(final String url) {
		// Must match the bootstrapUrl initializer.
		bootstrapUrl = (url == null
				? "file:///android_asset/bootstrap.html"
				: url);

		return this;
	}

	/**
	 * Sets whether a discovery strip image shall be created upon a state transition.
	 *
	 * Defaults to true.
	 */
	public OriginConfiguration setCreationOfDiscoveryStripImageOnTransitionDesired(Boolean creationOfDiscoveryStripImageOnTransitionDesired) {
		// Null restores true, the same value as the field initializer.
		this.creationOfDiscoveryStripImageOnTransitionDesired = valueOrDefault(creationOfDiscoveryStripImageOnTransitionDesired, true);
		return this;
	}

	/**
	 * Sets the Facebook Application ID.
	 */
	public OriginConfiguration setFacebookApplicationId(final String appId) {
		// Null is stored as given and turns Facebook login off through isFacebookLoginEnabled.
		this.facebookApplicationId = appId;

		return this;
	}

	/**
	 * Sets whether the Facebook legacy login is forced. Defaults to false.
	 */
	public OriginConfiguration setForceFacebookLegacyLogin(Boolean forceLogin) {
		forceFacebookLegacyLogin = valueOrDefault(forceLogin, false);
		return this;
	}

	/**
	 * Sets the Origin Server Endpoint URL; null restores the default.
	 */
	public OriginConfiguration setServerEndpointUrl(final String url) {
		// Must match the serverEndpointUrl initializer.
		this.serverEndpointUrl = (url == null
				? "http://endpoint.example/js/"
				: url);

		return this;
	}

	private static boolean valueOrDefault(Boolean boolVal, boolean defaultVal) {
		// The null check is required, because unboxing a null Boolean throws NullPointerException.
		return boolVal != null ? boolVal : defaultVal;
	}

}
