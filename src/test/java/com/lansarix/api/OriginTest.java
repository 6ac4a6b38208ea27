/*
 * Robolectric tests of Origin and of its configuration, view-mode and telemetry types. They run
 * against a real Activity, so Origin builds a WebView whose shadow records the last loaded URL and
 * the last evaluated JavaScript. Messages from the page are simulated by passing JSON straight to
 * the PassiveTransport interface. Recorder turns every notification into a string, so one
 * assertion checks both order and arguments. Each test builds its own Origin, and JUnit makes a
 * new test instance, and so a new activity, for every test.
 */
package com.lansarix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lansarix.api.notification.OriginStatusUpdateListener;
import com.lansarix.api.notification.OriginViewChangeListener;
import com.lansarix.api.telemetry.TelemetryEvent;

import internal.network.PassiveTransport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OriginTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * The tests expect the element Origin hands out for HIDDEN to be its WebView, because only the
	 * shadow of that view exposes the loaded URLs and evaluated scripts.
	 */
	private static ShadowWebView webView(Origin origin) {
		return shadowOf((WebView) origin.getViewElement(ViewMode.HIDDEN));
	}

	/**
	 * Delivers a JSON message the way the page's script would, through the object registered as
	 * the JavaScript interface under PassiveTransport.NAME.
	 */
	private static void page(Origin origin, String message) {
		((PassiveTransport) webView(origin).getJavascriptInterface(PassiveTransport.NAME)).postMessage(message);
	}

	/** Records the notifications of each listener interface that it implements. */
	private static class Recorder implements OriginStatusUpdateListener, OriginViewChangeListener {
		/**
		 * Notifications in arrival order, each written as its kind and arguments, such as "start
		 * LOGO application".
		 */
		final List<String> heard = new ArrayList<String>();

		public boolean originLoginStateChanged(List<String> personas) {
			return heard.add("login " + personas);
		}

		public boolean originLanguageChanged(String languageCode, boolean initial) {
			return heard.add("language " + languageCode + " " + initial);
		}

		public boolean originFriendListUpdate() {
			return heard.add("friends");
		}

		public boolean originViewChangeStarted(ViewMode targetMode, String instigator) {
			return heard.add("start " + targetMode + " " + instigator);
		}

		public boolean originViewChangeFinished(ViewMode mode, String instigator) {
			return heard.add("end " + mode + " " + instigator);
		}
	}

	/**
	 * Expected: names match regardless of case, FullScreen is an alias of EXPANDED, a name with a
	 * space is unknown, and null gives null instead of throwing.
	 */
	@Test
	public void viewModeLookup() {
		assertEquals(ViewMode.EXPANDED, ViewMode.lookup("FullScreen"));
		assertEquals(ViewMode.EXPANDED, ViewMode.lookup("expanded"));
		assertEquals(ViewMode.DISCOVERY_STRIP, ViewMode.lookup("discoveryStrip"));
		assertEquals(ViewMode.HIDDEN, ViewMode.lookup("HIDDEN"));
		assertNull(ViewMode.lookup("discovery strip"));
		assertNull(ViewMode.lookup(null));
	}

	@Test
	public void configurationDefaultsCopiesAndNulls() {
		OriginConfiguration defaults = new OriginConfiguration();
		assertEquals("", defaults.getApplicationId());
		assertEquals("file:///android_asset/bootstrap.html", defaults.getBootstrapUrl());
		assertFalse(defaults.isFacebookLoginEnabled());
		assertTrue(defaults.isCreationOfDiscoveryStripImageOnTransitionDesired());

		// An empty Facebook application id is expected to count as enabling Facebook login, while
		// setting it to null below turns login off.
		OriginConfiguration set = new OriginConfiguration().setApplicationId("app").setBootstrapUrl("http://b.test/").setFacebookApplicationId("")
				.setForceFacebookLegacyLogin(true).setCreationOfDiscoveryStripImageOnTransitionDesired(false);
		OriginConfiguration copy = new OriginConfiguration(set);
		assertEquals("app", copy.getApplicationId());
		assertEquals("http://b.test/", copy.getBootstrapUrl());
		assertTrue(copy.isFacebookLoginEnabled());
		assertTrue(copy.getForceFacebookLegacyLogin());
		assertFalse(copy.isCreationOfDiscoveryStripImageOnTransitionDesired());

		// Every setter is expected to take null as a return to the default, just as the copy
		// constructor treats a null source.
		copy.setApplicationId(null).setBootstrapUrl(null).setApplicationLoaderUrl(null).setServerEndpointUrl(null).setForceFacebookLegacyLogin(null)
				.setCreationOfDiscoveryStripImageOnTransitionDesired(null).setFacebookApplicationId(null);
		OriginConfiguration fromNull = new OriginConfiguration(null);
		for (OriginConfiguration c : new OriginConfiguration[] { copy, fromNull }) {
			assertEquals("", c.getApplicationId());
			assertEquals(defaults.getBootstrapUrl(), c.getBootstrapUrl());
			assertEquals(defaults.getApplicationLoaderUrl(), c.getApplicationLoaderUrl());
			assertEquals(defaults.getServerEndpointUrl(), c.getServerEndpointUrl());
			assertFalse(c.getForceFacebookLegacyLogin());
			assertTrue(c.isCreationOfDiscoveryStripImageOnTransitionDesired());
			assertFalse(c.isFacebookLoginEnabled());
		}
	}

	@Test
	public void telemetryEventKeepsAValueTypeOnlyWithItsValue() {
		// Only the second pair has a value ("x" with type 3). The type 2 given with the null first
		// value is expected to be dropped, so reading it throws instead of returning a number.
		TelemetryEvent event = new TelemetryEvent(5, 2, null, 3, "x", "ts");
		assertFalse(event.hasValue01());
		assertTrue(event.hasValue02());
		assertEquals(3, event.getValueType02());
		try {
			event.getValueType01();
			throw new AssertionError("a value type without its value");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void typedListenersHearOnlyTheirType() {
		Origin origin = new Origin(activity, "app-7");
		assertTrue(webView(origin).getLastLoadedUrl().contains("applicationId=app-7"));
		Recorder all = new Recorder();
		Recorder views = new Recorder();
		origin.addNotificationListener(all);
		// Registered for OriginViewChangeListener only, views must miss the language change. all
		// is registered for everything Recorder implements, so it receives that change too.
		origin.addNotificationListener(OriginViewChangeListener.class, views);

		page(origin, "{\"type\":\"language\",\"code\":\"fr\",\"initial\":true}");
		origin.showView(ViewMode.LOGO);

		// "application" is the instigator expected when the app itself calls showView. The
		// language entry comes first because its message was delivered before showView.
		assertEquals("[language fr true, start LOGO application, end LOGO application]", all.heard.toString());
		assertEquals("[start LOGO application, end LOGO application]", views.heard.toString());
	}

	@Test
	public void refreshReloadsThePage() {
		Origin origin = new Origin(activity, "app");
		origin.refresh();
		assertEquals("javascript:window.location.reload( true )", webView(origin).getLastLoadedUrl());
	}

	@Test
	public void deleteLoginDataLogsOutAndDropsTelemetryOnlyWhenAsked() {
		Origin origin = new Origin(activity, "app");
		Recorder recorder = new Recorder();
		origin.addNotificationListener(recorder);
		page(origin, "{\"type\":\"login\",\"logins\":{\"origin\":{\"network\":\"origin\",\"networkId\":\"9\"}}}");
		String event = "{\"type\":\"telemetry\",\"events\":[{\"type\":1,\"value01\":\"kept\",\"valueType01\":7}]}";
		page(origin, event);

		// Expected after deleteLoginData: the login details are empty, origin.logout() has run in
		// the page, and a second login notification follows the one the login message caused.
		origin.deleteLoginData(false);
		assertTrue(origin.getLoginDetails().isEmpty());
		assertEquals("origin.logout()", webView(origin).getLastEvaluatedJavascript());
		assertEquals("[login [origin], login [origin]]", recorder.heard.toString());
		List<TelemetryEvent> sent = new ArrayList<TelemetryEvent>();
		// Telemetry that arrived while no listener was set is expected to be held and handed over
		// as soon as one is set, so exactly one event lands here.
		origin.setTelemetryListener(sent::addAll);
		assertEquals(1, sent.size());
		assertEquals("kept", sent.get(0).getValue01());
		assertFalse(sent.get(0).hasValue02());

		origin.setTelemetryListener(null);
		page(origin, event);
		// With true, the event queued while the listener was null is expected to be discarded, so
		// setting the listener again adds nothing and the count stays at 1.
		origin.deleteLoginData(true);
		origin.setTelemetryListener(sent::addAll);
		assertEquals(1, sent.size());
	}

	@Test
	public void savedViewModeIsRestoredAndBackLeavesExpandedOnly() {
		Origin origin = new Origin(activity, "app");
		Bundle saved = new Bundle();
		origin.showView(ViewMode.DISCOVERY_STRIP);
		origin.getActivityInterface().onSaveInstanceState(saved);

		Origin restored = new Origin(activity, "app");
		restored.getActivityInterface().onCreate(saved);
		assertEquals(ViewMode.DISCOVERY_STRIP, restored.getViewState());
		assertTrue(restored.getActivityInterface().onBackPressed());

		restored.showExpandedPage("friends");
		assertEquals("origin.showViewMode(\"expanded\")", webView(restored).getLastEvaluatedJavascript());
		// Back while expanded is expected to return false and fall back to DISCOVERY_STRIP, the
		// mode before the expansion; at DISCOVERY_STRIP the same call returned true.
		assertFalse(restored.getActivityInterface().onBackPressed());
		assertEquals(ViewMode.DISCOVERY_STRIP, restored.getViewState());
	}
}
