package com.lansarix.api;

import internal.engine.OriginEngine;
import internal.network.ActiveTransport;
import internal.network.ApplicationLoaderGateway;
import internal.network.EventDispatcher;
import internal.network.PassiveTransport;
import internal.network.ServiceClient;

import android.app.Activity;
import android.view.View;

import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;
import com.lansarix.api.telemetry.TelemetryListener;

import java.util.List;
import java.util.Map;

/**
 * The Origin API Consists of:
 * <ul>
 * <li>{@link Origin} - The instantiated class of The SDK</li>
 * <li>{@link ViewMode} - Application view mode which determines Origin view to be shown to the user.</li>
 * <li>{@link NetworkIdentity} - Network Identity of a user</li>
 * <li>{@link TelemetryListener} - Listener for statistical data</li>
 * <li>{@link LoginDetails} - User account details of a logged in Origin user</li>
 * <li>{@link ActivityCallbacks} - The callback that enable the activity state to be passed to the Origin SDK</li>
 * <li>{@link Friend} - Origin friend information for the current user</li>
 * </ul>
 */
public class Origin {

	
	/**
	 * The ActivityInterface which enables activity callbacks
	 */
	private final ActivityCallbacks activityInterface;

	/**
	 * The instance of Origin Engine
	 */
	private final OriginEngine engine;
	
	/**
	 * Constructor of Origin class, it will construct a new engine object
	 *
	 * @param activity The activity object
	 * @param configuration The origin configuration
	 */
	public Origin(final Activity activity, final OriginConfiguration configuration) {
		// The engine is handed the passive transport, dispatcher and service client, so all three
		// must be built before it.
		EventDispatcher eventDispatcher = new EventDispatcher();
		PassiveTransport passiveTransport = new PassiveTransport();
		new ApplicationLoaderGateway();
		ServiceClient serviceClient = new ServiceClient();
		new ActiveTransport();

		engine = new OriginEngine(activity, configuration, passiveTransport, eventDispatcher, serviceClient);
		// Read once here, so getActivityInterface returns this same instance for the life of this
		// Origin.
		activityInterface = engine.getActivityCallbacks();
	}

	/**
	 * Constructor wrapper around {@link #Origin(Activity, OriginConfiguration)},
	 * constructing the configuration object for you.
	 *
	 * @param activity The activity object
	 * @param applicationId The application id to be passed to Origin
	 */
	public Origin(final Activity activity, final String applicationId) {
		// A null applicationId becomes an empty ID through setApplicationId. Every other setting
		// keeps its default.
		this(activity, new OriginConfiguration().setApplicationId(applicationId));
	}

	/**
	 * See {@link Origin#addNotificationListener(Class, OriginNotificationListener)}.
	 * If you want to register using a particular interface, use that method instead.
	 *
	 * @param listener The listener we want to add
	 * @return The entry of the listener we added
	 */
	public OriginNotificationListenerEntry addNotificationListener(final OriginNotificationListener listener) {
		// The returned entry is the handle for this registration. Use the typed overload to
		// register under one particular listener interface.
		return engine.addNotificationListener(listener);
	}

	/**
	 * Add a notification listener for a particular listener class, and return an entry
	 * for it.
	 *
	 * @param listenerType The type/interface of the listener
	 * @param listener The listener we want to add
	 * @return The entry of the listener we added
	 */
	public <T extends OriginNotificationListener> OriginNotificationListenerEntry
			addNotificationListener(final Class<T> listenerType, final T listener) {

		// T ties the listener's static type to listenerType, so a mismatched pair fails at compile
		// time.
		return engine.addNotificationListener(listenerType, listener);
	}

	/**
	 * Delete the stored login data.
	 *
	 * @param deleteTelemetryDatabase Should telemetry events be deleted as well?
	 */
	public void deleteLoginData(final boolean deleteTelemetryDatabase) {
		// Passing false removes only the login data and keeps stored telemetry events.
		engine.deleteLoginData(deleteTelemetryDatabase);
	}

	/**
	 * Get the internally implemented activity interface
	 *
	 * @return The Origin's activity interface class
	 */
	public ActivityCallbacks getActivityInterface() {
		return activityInterface;
	}

	/**
	 * Get the cached friends list for currently logged in user.
	 *
	 * @return The friends list for current user as sequence of {@link Friend}
	 */
	public List<? extends Friend> getCachedFriendsList() {
		// Returns what the engine holds in its cache. Call refreshFriendsList to ask for a newer
		// list.
		return engine.getCachedFriendsList();
	}

	/**
	 * Get the login details.
	 *
	 * @return The {@link Map} of String -> {@link LoginDetails} pairs
	 */
	public Map<String, ? extends LoginDetails> getLoginDetails() {
		return engine.getLoginDetails();
	}

	/**
	 * Get the corresponding {@link View} for the passed view mode
	 *
	 * @param viewMode The view mode that we would like to inspect
	 * @return The Android {@link View} for the passed view mode
	 */
	public View getViewElement(final ViewMode viewMode) {
		return engine.getViewElement(viewMode);
	}

	/**
	 * Get the current {@link ViewMode}.
	 *
	 * @return The current view state
	 */
	public ViewMode getViewState() {
		return engine.getViewState();
	}

	/**
	 * Find out if the Origin Engine has been initialized.
	 *
	 * @return {@code true} if it's initialized, {@code false} if not
	 */
	public boolean isInitialised() {
		return engine.isInitialised();
	}

	/**
	 * Refresh the current page in the WebView.
	 */
	public void refresh() {
		// The reload runs as script inside the page loaded in the engine's WebView, so it reloads
		// whatever page that WebView currently shows.
		engine.getWebView().loadUrl("javascript:window.location.reload( true )");
	}

	/**
	 * Refresh the friends list.
	 */
	public void refreshFriendsList() {
		engine.refreshFriendsList();
	}

	/**
	 * Set the language to use in the Origin UI.
	 *
	 * @param languageCode The language code to change to.
	 */
	public void setLanguage(final String languageCode) {
		engine.setLanguage(languageCode);
	}
	
	/**
	 * Registers a telemetry listener that receives the events gathered by Origin.
	 * 
	 * @param listener 		the telemetry listener that receives events.
	 */
	public void setTelemetryListener(final TelemetryListener listener) {
		engine.setTelemetryListener(listener);
	}

	/**
	 * Show the expanded page identified by <code>key</code>.
	 *
	 * @param key The key of the expanded page
	 */
	public void showExpandedPage(final String key) {
		engine.showExpandedPage(key);
	}

	/**
	 * Show the Origin view corresponding to the passed ViewMode.
	 *
	 * @param viewMode The ViewMode we want to show
	 */
	public void showView(final ViewMode viewMode) {
		engine.showView(viewMode);
	}

}
