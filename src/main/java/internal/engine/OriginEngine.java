/*
 * Runs the Origin SDK on one WebView. The constructor loads a bootstrap page built from the
 * configuration, and the page answers through the passive transport. receive moves each message to
 * the UI thread, where it updates the kept state (initialisation flag, login details, friends,
 * waiting telemetry, view mode) and goes through the event dispatcher to the listeners. Requests
 * from the application go the other way, through the service client into the page on the UI
 * thread. The view mode is set both by the application and by the page's viewChange messages, and
 * the activity callbacks save, restore and use it for back.
 */
package internal.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansarix.api.ActivityCallbacks;
import com.lansarix.api.Friend;
import com.lansarix.api.LoginDetails;
import com.lansarix.api.OriginConfiguration;
import com.lansarix.api.ViewMode;
import com.lansarix.api.notification.OriginInitialisationListener;
import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;
import com.lansarix.api.notification.OriginStatusUpdateListener;
import com.lansarix.api.notification.OriginViewChangeListener;
import com.lansarix.api.telemetry.TelemetryEvent;
import com.lansarix.api.telemetry.TelemetryListener;

import internal.model.FriendEntry;
import internal.model.LoginDetailsEntry;
import internal.network.EventDispatcher;
import internal.network.PassiveTransport;
import internal.network.ServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Origin SDK's engine. It shows the Origin page in one WebView, which serves every view mode,
 * takes the page's messages through the passive transport, keeps what they carry and tells the
 * listeners, and tells the page what the application asks for through the service client.
 */
public class OriginEngine implements PassiveTransport.Receiver {

	private static final String TAG = "OriginEngine";

	/** The instigator of the changes that the application asks for. */
	private static final String APPLICATION = "application";

	/** Where onSaveInstanceState keeps the view mode. */
	private static final String SAVED_VIEW_MODE = "com.lansarix.api.viewMode";

	private final Activity activity;
	private final OriginConfiguration configuration;
	private final EventDispatcher dispatcher;
	private final ServiceClient serviceClient;
	/**
	 * The one view for every mode; showView is the only place after construction that shows or
	 * hides it.
	 */
	private final WebView webView;

	/**
	 * Set by each initialisation result, so a page load error after a success turns it back to
	 * false.
	 */
	private boolean initialised = false;
	/**
	 * Changed at once by showView, before the UI thread applies it, so getViewState can run ahead
	 * of what is on screen.
	 */
	private ViewMode viewState = ViewMode.HIDDEN;
	/** The mode that back returns to from EXPANDED. */
	private ViewMode modeBeforeExpanded = ViewMode.HIDDEN;
	/**
	 * Keyed by the network names in the page's login message, and replaced whole, never edited, by
	 * login and deleteLoginData.
	 */
	private Map<String, LoginDetailsEntry> loginDetails = new HashMap<String, LoginDetailsEntry>();
	/** Each network's login as the page sent it, to tell which networks a new login changed. */
	private Map<String, String> loginMessages = new HashMap<String, String>();
	/**
	 * Replaced whole by each friends message, never edited.
	 */
	private List<FriendEntry> friends = new ArrayList<FriendEntry>();
	/**
	 * Null until setTelemetryListener is called; while it is null, events stay in keptTelemetry.
	 */
	private TelemetryListener telemetryListener = null;
	/** Events that wait for a telemetry listener. */
	private final List<TelemetryEvent> keptTelemetry = new ArrayList<TelemetryEvent>();

	/**
	 * The callbacks the hosting activity passes on; only create, pause, resume, save and back do
	 * anything here.
	 */
	private final ActivityCallbacks activityCallbacks = new ActivityCallbacks() {
		public void onCreate(final Bundle savedInstanceState) {
			// A saved mode is restored through showView, so listeners hear it with the application
			// as instigator; with no bundle, or a lookup that gives null, the view stays as it is.
			ViewMode saved = savedInstanceState == null ? null : ViewMode.lookup(savedInstanceState.getString(SAVED_VIEW_MODE));
			if (saved != null) {
				showView(saved);
			}
		}

		public void onStop() {
		}

		// The WebView is paused and resumed together with the activity.
		public void onPause() {
			webView.onPause();
		}

		public void onResume() {
			webView.onResume();
		}

		public void onRestart() {
		}

		public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		}

		public void onWindowFocusChanged(final boolean hasFocus) {
		}

		public void onSaveInstanceState(final Bundle outState) {
			// Stores the mode's string form, which onCreate turns back into a mode through
			// ViewMode.lookup.
			outState.putString(SAVED_VIEW_MODE, viewState.modeString);
		}

		public boolean onBackPressed() {
			// Back leaves EXPANDED for the mode it was opened from: from HIDDEN, showExpandedPage
			// and then back shows HIDDEN again and returns false, so the activity does nothing
			// more; in any other mode the activity handles back.
			if (viewState == ViewMode.EXPANDED) {
				showView(modeBeforeExpanded);
				return false;
			}
			return true;
		}
	};

	/**
	 * Creates the WebView, adds the transport to it, and loads the bootstrap page with what the
	 * page needs of the configuration. Build it on the UI thread.
	 */
	public OriginEngine(final Activity activity, final OriginConfiguration configuration, final PassiveTransport passiveTransport,
			final EventDispatcher eventDispatcher, final ServiceClient serviceClient) {
		this.activity = activity;
		this.configuration = new OriginConfiguration(configuration);
		this.dispatcher = eventDispatcher;
		this.serviceClient = serviceClient;

		// The receiver is set and the interface added before loadUrl, so messages from the
		// bootstrap page already reach receive.
		passiveTransport.setReceiver(this);
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(passiveTransport, PassiveTransport.NAME);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
				Log.w(TAG, "Origin page failed: " + description + " " + failingUrl);
				// A page load error counts as failed initialisation, so the initialisation
				// listeners hear the failure.
				initialisationFinished(false);
			}
		});
		// Starts hidden to match viewState HIDDEN.
		webView.setVisibility(View.GONE);
		// The service client sends the application's requests into this WebView.
		serviceClient.setWebView(webView);
		webView.loadUrl(getBootstrapUrl());
	}

	private String getBootstrapUrl() {
		// Appends the configuration's values as query parameters, encoded by Uri.Builder; the
		// boolean is written as true or false.
		Uri.Builder url = Uri.parse(configuration.getBootstrapUrl()).buildUpon()
				.appendQueryParameter("applicationId", configuration.getApplicationId())
				.appendQueryParameter("applicationLoaderUrl", configuration.getApplicationLoaderUrl())
				.appendQueryParameter("serverEndpointUrl", configuration.getServerEndpointUrl())
				.appendQueryParameter("forceFacebookLegacyLogin", String.valueOf(configuration.getForceFacebookLegacyLogin()));
		// The Facebook application id is added only when Facebook login is enabled.
		if (configuration.isFacebookLoginEnabled()) {
			url.appendQueryParameter("facebookApplicationId", configuration.getFacebookApplicationId());
		}
		return url.build().toString();
	}

	/**
	 * Takes one message of the page on the UI thread: initialised, login, friends, language,
	 * viewChange or telemetry.
	 */
	public void receive(final JSONObject message) {
		// Whatever thread calls, the message is handled on the UI thread, where the fields and the
		// WebView are used.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String type = message.optString("type");
				// If lookup gives null, a viewChange message fails its test and falls to the last
				// branch, where it is logged and dropped.
				ViewMode mode = ViewMode.lookup(message.optString("mode"));
				if (type.equals("initialised")) {
					initialisationFinished(message.optBoolean("success"));
				} else if (type.equals("login")) {
					login(message.optJSONObject("logins"));
				} else if (type.equals("friends")) {
					friends(message.optJSONArray("friends"));
				} else if (type.equals("language")) {
					dispatcher.dispatch(OriginStatusUpdateListener.class, new EventDispatcher.Notification<OriginStatusUpdateListener>() {
						@Override
						public void send(final OriginStatusUpdateListener listener) {
							// The language code and the initial flag go straight to the listeners;
							// nothing is kept here.
							listener.originLanguageChanged(message.optString("code"), message.optBoolean("initial"));
						}
					});
				} else if (type.equals("viewChange") && mode != null) {
					// A change the page makes carries the page's own instigator, unlike the
					// application's calls, which use APPLICATION.
					showView(mode, message.optString("instigator"));
				} else if (type.equals("telemetry")) {
					telemetry(message.optJSONArray("events"));
				} else {
					Log.w(TAG, "Dropped a message that is not understood: " + message);
				}
			}
		});
	}

	private void initialisationFinished(final boolean success) {
		initialised = success;
		dispatcher.dispatch(OriginInitialisationListener.class, new EventDispatcher.Notification<OriginInitialisationListener>() {
			@Override
			public void send(final OriginInitialisationListener listener) {
				if (success) {
					listener.originInitialisationSuccessful();
				} else {
					listener.originInitialisationFailure();
				}
			}
		});
	}

	/** The logins replace the details; the listeners get the networks whose login changed. */
	private void login(final JSONObject logins) {
		// The new maps are built apart from the old ones, so each network can be compared with its
		// earlier JSON text before they are replaced.
		Map<String, LoginDetailsEntry> details = new HashMap<String, LoginDetailsEntry>();
		Map<String, String> messages = new HashMap<String, String>();
		List<String> changed = new ArrayList<String>();
		for (Iterator<String> networks = logins.keys(); networks.hasNext();) {
			String network = networks.next();
			JSONObject login = logins.optJSONObject(network);
			String text = login.toString();
			details.put(network, new LoginDetailsEntry(login));
			messages.put(network, text);
			// A network counts as changed when it is new or its JSON text differs from last time.
			if (!text.equals(loginMessages.get(network))) {
				changed.add(network);
			}
		}
		// Networks that were present before but are missing now were logged out and count too: old
		// {facebook, origin} and new {facebook unchanged, google} give changed [google, origin].
		for (String network : loginMessages.keySet()) {
			if (!messages.containsKey(network)) {
				changed.add(network);
			}
		}
		loginDetails = details;
		loginMessages = messages;
		// With nothing changed there is no notification, so a repeated identical message is
		// silent.
		if (!changed.isEmpty()) {
			dispatcher.dispatch(OriginStatusUpdateListener.class, new EventDispatcher.Notification<OriginStatusUpdateListener>() {
				@Override
				public void send(final OriginStatusUpdateListener listener) {
					listener.originLoginStateChanged(changed);
				}
			});
		}
	}

	private void friends(final JSONArray list) {
		List<FriendEntry> friendList = new ArrayList<FriendEntry>();
		for (int i = 0; i < list.length(); ++i) {
			friendList.add(new FriendEntry(list.optJSONObject(i)));
		}
		// Every friends message replaces the list and notifies, even when it matches the old one.
		friends = friendList;
		dispatcher.dispatch(OriginStatusUpdateListener.class, new EventDispatcher.Notification<OriginStatusUpdateListener>() {
			@Override
			public void send(final OriginStatusUpdateListener listener) {
				listener.originFriendListUpdate();
			}
		});
	}

	private void telemetry(final JSONArray events) {
		for (int i = 0; i < events.length(); ++i) {
			JSONObject event = events.optJSONObject(i);
			// Missing ints read as 0 and missing strings as null.
			keptTelemetry.add(new TelemetryEvent(event.optInt("type"), event.optInt("valueType01"), event.optString("value01", null),
					event.optInt("valueType02"), event.optString("value02", null), event.optString("timestamp", null)));
		}
		sendTelemetry();
	}

	/** Hands the kept events to the telemetry listener in one list, if one is set. */
	private void sendTelemetry() {
		if (telemetryListener != null && !keptTelemetry.isEmpty()) {
			// The listener gets its own list, so clearing the kept one does not empty what it
			// received.
			List<TelemetryEvent> events = new ArrayList<TelemetryEvent>(keptTelemetry);
			keptTelemetry.clear();
			telemetryListener.sendTelemetry(events);
		}
	}

	public ActivityCallbacks getActivityCallbacks() {
		return activityCallbacks;
	}

	public OriginNotificationListenerEntry addNotificationListener(final OriginNotificationListener listener) {
		return dispatcher.addListener(listener);
	}

	public <T extends OriginNotificationListener> OriginNotificationListenerEntry addNotificationListener(final Class<T> listenerType,
			final T listener) {
		return dispatcher.addListener(listenerType, listener);
	}

	/**
	 * Clears the login details, tells the page and the listeners; kept telemetry goes too when
	 * asked.
	 */
	public void deleteLoginData(final boolean deleteTelemetryDatabase) {
		// The logged-in networks are copied before the maps are replaced, so the listeners learn
		// which ones were logged out.
		final List<String> loggedOut = new ArrayList<String>(loginDetails.keySet());
		// The maps are cleared at once on the calling thread; the page and the listeners hear of
		// it later, on the UI thread.
		loginDetails = new HashMap<String, LoginDetailsEntry>();
		loginMessages = new HashMap<String, String>();
		if (deleteTelemetryDatabase) {
			keptTelemetry.clear();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				serviceClient.logout();
				// The page is always told to log out, but the listeners hear only when some
				// network was logged in.
				if (!loggedOut.isEmpty()) {
					dispatcher.dispatch(OriginStatusUpdateListener.class, new EventDispatcher.Notification<OriginStatusUpdateListener>() {
						@Override
						public void send(final OriginStatusUpdateListener listener) {
							listener.originLoginStateChanged(loggedOut);
						}
					});
				}
			}
		});
	}

	public List<? extends Friend> getCachedFriendsList() {
		// The list itself is returned, but friends replaces it rather than editing it, so a list a
		// caller holds stays as it was.
		return friends;
	}

	public Map<String, ? extends LoginDetails> getLoginDetails() {
		return loginDetails;
	}

	/** The view that shows Origin in that mode: the one WebView serves every mode. */
	public View getViewElement(final ViewMode viewMode) {
		// The mode is not used; every mode gets the same WebView.
		return webView;
	}

	public ViewMode getViewState() {
		return viewState;
	}

	public boolean isInitialised() {
		return initialised;
	}

	public WebView getWebView() {
		return webView;
	}

	public void refreshFriendsList() {
		// The service client drives the WebView, which Android requires to be used from the UI
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				serviceClient.refreshFriends();
			}
		});
	}

	public void setLanguage(final String languageCode) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				serviceClient.setLanguage(languageCode);
			}
		});
	}

	/** Kept events go to the new listener at once. */
	public void setTelemetryListener(final TelemetryListener listener) {
		telemetryListener = listener;
		// Events kept while no listener was set go to the new one at once; setting null keeps
		// later events waiting.
		sendTelemetry();
	}

	public void showExpandedPage(final String key) {
		// The page is asked to open the expanded page before the mode change reaches it;
		// runOnUiThread keeps both in call order, whether it is called on the UI thread or not.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				serviceClient.showExpandedPage(key);
			}
		});
		showView(ViewMode.EXPANDED);
	}

	public void showView(final ViewMode viewMode) {
		showView(viewMode, APPLICATION);
	}

	/**
	 * The mode is the view state at once; on the UI thread the listeners hear the change start,
	 * the view is shown or hidden and the page told, and they hear it finish.
	 */
	private void showView(final ViewMode viewMode, final String instigator) {
		// modeBeforeExpanded is taken only when EXPANDED is entered from another mode, so a second
		// request for EXPANDED keeps the mode that back returns to.
		if (viewMode == ViewMode.EXPANDED && viewState != ViewMode.EXPANDED) {
			modeBeforeExpanded = viewState;
		}
		// Set before the UI work, so getViewState and onSaveInstanceState see the new mode at
		// once.
		viewState = viewMode;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runs on the UI thread, so the dispatcher delivers at once: listeners hear
				// started, then the view and the page change, then they hear finished.
				dispatcher.dispatch(OriginViewChangeListener.class, new EventDispatcher.Notification<OriginViewChangeListener>() {
					@Override
					public void send(final OriginViewChangeListener listener) {
						listener.originViewChangeStarted(viewMode, instigator);
					}
				});
				// Only HIDDEN hides the view; every other mode shows it.
				webView.setVisibility(viewMode == ViewMode.HIDDEN ? View.GONE : View.VISIBLE);
				serviceClient.showViewMode(viewMode);
				dispatcher.dispatch(OriginViewChangeListener.class, new EventDispatcher.Notification<OriginViewChangeListener>() {
					@Override
					public void send(final OriginViewChangeListener listener) {
						listener.originViewChangeFinished(viewMode, instigator);
					}
				});
			}
		});
	}
}
