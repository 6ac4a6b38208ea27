/*
 * Checks the Facebook fragment against a session opened with a signed-in user and two friends, a
 * session that also records what is posted in a graph map. It covers publishing an object and an
 * action, passing the friend list to the engine, and how the invite dialog reports its outcome.
 * The game activity is set up first, because publishing reads the object and action types from its
 * fields.
 */
package com.lansalio.moho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import engine.Engine;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookFragmentTest {

	private MoHoActivity game;

	private static GraphUser user(String id, String name) {
		// Builds a GraphUser backed only by its properties, with just id and name set.
		GraphUser user = GraphObject.Factory.create(GraphUser.class);
		user.setProperty("id", id);
		user.setProperty("name", name);
		return user;
	}

	@Before
	public void signIn() {
		game = Robolectric.buildActivity(MoHoActivity.class).setup().get();
		Engine.calls().clear();
		// Friends are given in this order, and the engine must receive them in the same order.
		Session.openActiveSession(user("100", "Me"), Arrays.asList(user("201", "Ann"), user("202", "Bob")));
	}

	private static View find(View view, String text) {
		// Finds the first match, depth-first, among TextViews whose text starts with the given
		// prefix. Buttons are TextViews, so they are found by their label. When nothing matches,
		// this returns null, and the caller's cast or click then fails.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); ++i) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void publishPostsTheObjectAndTheActionThatRefersToIt() {
		// These activity fields choose the Open Graph object and action classes. The fragment
		// setters supply the content.
		game.m_ObjectType = CommonObjects.LEVEL_INDEX;
		game.m_ActionType = CommonObjects.REACH_INDEX;
		FacebookFragment fragment = new FacebookFragment();
		fragment.setGraphObjectType("level");
		fragment.setGraphAction("reach");
		fragment.setGraphObjectTitle("Level 5");
		fragment.setGraphObjectImage("level5.png");
		fragment.setGraphObjectDescription("Reached level 5");

		// Publishing runs through the main looper, so idle must come before the graph is read.
		fragment.publishResult();
		shadowOf(Looper.getMainLooper()).idle();

		// Entries are keyed in post order: the object gets "1" and the action "2".
		Map<String, GraphObject> graph = Session.getActiveSession().getGraph();
		assertEquals(2, graph.size());
		GraphObject level = graph.get("1");
		assertTrue(level instanceof OpenGraphUtils.LevelGraphObject);
		assertEquals("monopolyhotels:level", level.getProperty("type"));
		assertEquals("Level 5", level.getProperty("title"));
		assertEquals("Reached level 5", level.getProperty("description"));
		// The image becomes a one-element list: a fixed CDN path followed by the file name.
		assertEquals(Arrays.asList("http://cdn.example/gameasset/direct/mhotel/facebook/level5.png"), level.getProperty("image"));
		assertEquals("http://og-live.example/oghandler.php/" + CommonObjects.FACEBOOK_APP_ID, level.getProperty("url"));
		GraphObject reach = graph.get("2");
		assertTrue(reach instanceof OpenGraphUtils.ReachAction);
		assertEquals("monopolyhotels:reach", reach.getProperty("type"));
		// The action points at the object by its id, "1", which is why the object must be posted
		// first.
		assertEquals("1", reach.getProperty("level"));
	}

	@Test
	public void friendsReachTheEngineThenDone() {
		// Each friend is reported as name then id, followed by one done call.
		new FacebookFragment().getFacebookFriendsList();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("MoHoActivity.setFacebookFriendsListJNI(Ann, 201)", "MoHoActivity.setFacebookFriendsListJNI(Bob, 202)",
				"MoHoActivity.getFacebookFriendsListDoneJNI()"), Engine.calls());

		Engine.calls().clear();
		Session.setActiveSession(null);
		new FacebookFragment().getFacebookFriendsList();
		shadowOf(Looper.getMainLooper()).idle();
		// With no active session, nothing reaches the engine, not even the done call.
		assertTrue(Engine.calls().isEmpty());
	}

	@Test
	public void invitesReportSentTrueAndCancelledOrClosedFalse() {
		FacebookFragment fragment = new FacebookFragment();
		fragment.sendFriendInvites("201,202", "Come play!");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's text is "To: ", then the comma-separated ids, a newline and the message.
		assertEquals("To: 201,202\nCome play!", ((TextView) find(dialog.getWindow().getDecorView(), "To:")).getText().toString());
		((Button) find(dialog.getWindow().getDecorView(), "Send")).performClick();
		assertFalse(dialog.isShowing());

		fragment.sendFriendInvites("201", "Again?");
		// Cancel and back each report false after the looper runs. With no session, false is
		// reported at once and no dialog appears.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fragment.sendFriendInvites("202", "Again?");
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Session.setActiveSession(null);
		fragment.sendFriendInvites("202", "No session");

		assertEquals(Arrays.asList("MoHoActivity.onFacebookFriendsInvitesDoneJNI(true)", "MoHoActivity.onFacebookFriendsInvitesDoneJNI(false)",
				"MoHoActivity.onFacebookFriendsInvitesDoneJNI(false)", "MoHoActivity.onFacebookFriendsInvitesDoneJNI(false)"), Engine.calls());
	}
}
