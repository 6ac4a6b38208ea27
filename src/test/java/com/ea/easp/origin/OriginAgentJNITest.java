/*
 * Drives the Origin agent end to end under Robolectric. Each test starts the game activity, takes
 * the agent that the engine now holds, creates Origin and keeps its WebView, then posts page
 * messages straight into the transport registered on that WebView. Results are checked three ways:
 * the agent's own state, the ordered log of calls that Engine records, and the last script the
 * shadow WebView evaluated, which has ServiceClient's form origin.function("arg"). The log is
 * cleared at the end of setup, so each test sees only the calls it causes itself.
 */
package com.ea.easp.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ea.easp.EASPHandler;
import com.lansalio.moho.MoHoActivity;
import com.lansarix.api.ViewMode;

import engine.Engine;

import internal.network.PassiveTransport;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Origin bridge, from the game activity's start: the engine creates Origin through the agent
 * that it was handed, and the Origin page's messages arrive through its JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginAgentJNITest {

	/**
	 * The controller is kept so that tests can drive pause, resume, state saving and back on this
	 * same activity.
	 */
	private ActivityController<MoHoActivity> game;
	private OriginAgentJNI agent;
	private WebView webView;

	@Before
	public void createOrigin() {
		// The activity must be set up first, because its start is what hands the agent to the
		// engine; Engine.bridge would find no agent before that.
		game = Robolectric.buildActivity(MoHoActivity.class).setup();
		agent = Engine.bridge(OriginAgentJNI.class);
		agent.create("game-id", "fb-app", "http://loader.test/", "http://endpoint.test/");
		// Later assertions also use this WebView for mode 2, so they expect getView to return the
		// same WebView across these modes.
		webView = (WebView) agent.getView(ViewMode.LOGO);
		// Runs last, so the init and create calls made during setup are not in the log.
		Engine.calls().clear();
	}

	/**
	 * Posts as the page would. postMessage parses the JSON and passes it to the receiver on this
	 * thread, so assertions can follow at once.
	 */
	private void page(String message) {
		((PassiveTransport) shadowOf(webView).getJavascriptInterface(PassiveTransport.NAME)).postMessage(message);
	}

	private ShadowWebView shadowWebView() {
		return shadowOf(webView);
	}

	@Test
	public void createLoadsTheBootstrapAndInitialisationReachesTheEngine() {
		String url = shadowWebView().getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/bootstrap.html?applicationId=game-id&applicationLoaderUrl=http%3A%2F%2Floader.test%2F"
				+ "&serverEndpointUrl=http%3A%2F%2Fendpoint.test%2F&forceFacebookLegacyLogin=false&facebookApplicationId=fb-app"));
		assertFalse(agent.isOriginReady());

		// A successful "initialised" message sets readiness and reports initializeFinished(true).
		page("{\"type\":\"initialised\",\"success\":true}");
		assertTrue(agent.isOriginReady());

		// A later load error reported through the WebViewClient clears readiness again and reports
		// false, which gives the two-entry log checked below.
		shadowWebView().getWebViewClient().onReceivedError(webView, -2, "host lookup", "http://loader.test/");
		assertFalse(agent.isOriginReady());
		assertEquals(Arrays.asList("OriginAgentJNI.initializeFinished(true)", "OriginAgentJNI.initializeFinished(false)"), Engine.calls());
	}

	@Test
	public void viewsStandInTheGameViewAndChangesReachTheEngine() {
		ViewGroup gameView = EASPHandler.mViewGroup;
		// Creates mode 2 at x 10, y 20 with size 300 by 50. The WebView is wrapped in a
		// RelativeLayout that is added to the game's view group.
		agent.createViewForMode(2, 10, 20, 300, 50);
		RelativeLayout wrapper = (RelativeLayout) webView.getParent();
		assertSame(gameView, wrapper.getParent());
		// Repositioning changes only the margins, so the width of 300 set at creation must
		// survive.
		agent.repositionViewForMode(2, 30, 40);
		assertEquals(30, ((RelativeLayout.LayoutParams) webView.getLayoutParams()).leftMargin);
		assertEquals(40, ((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin);
		assertEquals(300, webView.getLayoutParams().width);

		// Mode 2 reaches the page as "discoveryStrip" through ViewMode.modeString, quoted by
		// JSONObject.quote.
		agent.showView(2);
		assertEquals(2, agent.getCurrentMode());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals("origin.showViewMode(\"discoveryStrip\")", shadowWebView().getLastEvaluatedJavascript());

		// Each mode change logs a start and end pair: showView gives 2, showPageByID gives 3, and
		// a "hidden" viewChange from the page gives 0 and makes the view GONE.
		agent.showPageByID(2);
		assertEquals(3, agent.getCurrentMode());
		page("{\"type\":\"viewChange\",\"mode\":\"hidden\",\"instigator\":\"user\"}");
		assertEquals(0, agent.getCurrentMode());
		assertEquals(View.GONE, webView.getVisibility());
		assertEquals(Arrays.asList("OriginAgentJNI.viewChangeStart(2)", "OriginAgentJNI.viewChangeEnd(2)", "OriginAgentJNI.viewChangeStart(3)",
				"OriginAgentJNI.viewChangeEnd(3)", "OriginAgentJNI.viewChangeStart(0)", "OriginAgentJNI.viewChangeEnd(0)"), Engine.calls());

		// Removal detaches the WebView from its wrapper and the wrapper from the game view.
		agent.removeViewForMode(2);
		assertNull(webView.getParent());
		assertEquals(-1, gameView.indexOfChild(wrapper));
		// a second remove finds the view detached and leaves it so
		agent.removeViewForMode(2);
		assertNull(webView.getParent());
	}

	@Test
	public void loginsReachTheEngineAndAuthentications() {
		// One Facebook login. The agent flattens it into keys such as user.id. user.pictureUrl
		// takes the avatar named by preferredAvatarSize, here "small", not the large one.
		String login = "{\"type\":\"login\",\"logins\":{\"facebook\":{\"network\":\"facebook\",\"networkId\":\"1001\",\"displayName\":\"Ann B\","
				+ "\"firstName\":\"Ann\",\"lastName\":\"B\",\"preferredAvatarSize\":\"small\",\"avatarURLs\":{\"small\":\"http://a.test/s.png\","
				+ "\"large\":\"http://a.test/l.png\"},\"accessToken\":\"tok\",\"expiryDate\":\"2027-01-01\"}}}";
		// The same message is posted twice to check that a repeat is not reported as a change.
		page(login);
		page(login);

		Map<String, String> facebook = agent.getAuthentications().get("facebook");
		assertEquals("1001", facebook.get("user.id"));
		assertEquals("Ann B", facebook.get("user.name"));
		assertEquals("Ann", facebook.get("user.first_name"));
		assertEquals("B", facebook.get("user.last_name"));
		assertEquals("http://a.test/s.png", facebook.get("user.pictureUrl"));
		assertEquals("tok", facebook.get("accessToken"));
		assertEquals("2027-01-01", facebook.get("expiryDate"));

		// An empty logins object clears every authentication and counts as the second change.
		page("{\"type\":\"login\",\"logins\":{}}");
		assertTrue(agent.getAuthentications().isEmpty());
		// the same login twice is one change
		assertEquals(Arrays.asList("OriginAgentJNI.loginStateChanged()", "OriginAgentJNI.loginStateChanged()"), Engine.calls());
	}

	@Test
	public void friendsReachTheEngineWithEachNetwork() {
		// A friend's top-level fields become name, pictureUrl, lastGamePlayed and
		// playedCurrentGame. Each network identity adds keys prefixed with its network name.
		// Friends use firstname and lastname, unlike the first_name of logins, and "large" picks
		// the large avatar.
		page("{\"type\":\"friends\",\"friends\":[{\"displayName\":\"Bob\",\"avatarUrl\":\"http://a.test/bob.png\",\"lastGamePlayed\":\"Scrabble\","
				+ "\"playedCurrentGame\":true,\"networkIdentities\":[{\"network\":\"facebook\",\"networkId\":\"2002\",\"displayName\":\"Bob C\","
				+ "\"firstName\":\"Bob\",\"lastName\":\"C\",\"preferredAvatarSize\":\"large\",\"avatarURLs\":{\"large\":\"http://a.test/bl.png\"}},"
				+ "{\"network\":\"origin\",\"networkId\":\"o-7\",\"displayName\":\"bobby\"}]}]}");

		List<Map<String, String>> friends = agent.getFriendList();
		assertEquals(1, friends.size());
		Map<String, String> bob = friends.get(0);
		assertEquals("Bob", bob.get("name"));
		assertEquals("http://a.test/bob.png", bob.get("pictureUrl"));
		// The boolean true arrives as the string "1".
		assertEquals("1", bob.get("playedCurrentGame"));
		assertEquals("Scrabble", bob.get("lastGamePlayed"));
		assertEquals("2002", bob.get("facebook.id"));
		assertEquals("Bob C", bob.get("facebook.name"));
		assertEquals("Bob", bob.get("facebook.firstname"));
		assertEquals("C", bob.get("facebook.lastname"));
		assertEquals("http://a.test/bl.png", bob.get("facebook.pictureUrl"));
		// The origin identity carries only a display name, so only origin.name is checked.
		assertEquals("bobby", bob.get("origin.name"));
		assertEquals(Arrays.asList("OriginAgentJNI.friendListChanged()"), Engine.calls());

		agent.refreshFriendList();
		assertEquals("origin.refreshFriends()", shadowWebView().getLastEvaluatedJavascript());
	}

	@Test
	public void telemetryEventsReachTheEngineOneCallEach() {
		// Two events give two sendTelemetryEvent calls in array order. Each call takes type,
		// valueType01, value01, valueType02 and value02; the timestamp is not passed on.
		page("{\"type\":\"telemetry\",\"events\":[{\"type\":5,\"valueType01\":1,\"value01\":\"a\",\"valueType02\":2,\"value02\":\"b\","
				+ "\"timestamp\":\"t1\"},{\"type\":6,\"valueType01\":3,\"value01\":\"c\",\"valueType02\":4,\"value02\":\"d\",\"timestamp\":\"t2\"}]}");

		assertEquals(Arrays.asList("OriginAgentJNI.sendTelemetryEvent(5, 1, a, 2, b)", "OriginAgentJNI.sendTelemetryEvent(6, 3, c, 4, d)"),
				Engine.calls());
	}

	@Test
	public void languageLifecycleAndBack() {
		agent.setLanguage("fr");
		assertEquals("origin.setLanguage(\"fr\")", shadowWebView().getLastEvaluatedJavascript());
		// The page's language message is only exercised here; the calls it causes are cleared
		// before back is tested.
		page("{\"type\":\"language\",\"code\":\"de\",\"initial\":false}");

		// Leaves the expanded page open on top of mode 1, which is where back will return.
		agent.showView(1);
		agent.showPageByID(0);
		// The activity's pause and resume are forwarded to the WebView's onPause and onResume.
		game.pause();
		assertTrue(shadowWebView().wasOnPauseCalled());
		game.resume();
		assertTrue(shadowWebView().wasOnResumeCalled());
		Bundle saved = new Bundle();
		game.saveInstanceState(saved);
		// The saved state records the current mode's string under this key.
		assertEquals("expanded", saved.getString("com.lansarix.api.viewMode"));
		Engine.calls().clear();

		// back leaves the expanded page for the mode before it, and the game goes on
		game.get().onBackPressed();
		assertFalse(game.get().isFinishing());
		assertEquals(1, agent.getCurrentMode());
		assertEquals(Arrays.asList("OriginAgentJNI.viewChangeStart(1)", "OriginAgentJNI.viewChangeEnd(1)"), Engine.calls());
		// With no page left open, a second back finishes the activity.
		game.get().onBackPressed();
		assertTrue(game.get().isFinishing());
	}
}
