/*
 * Covers the game activity's life: start-up calls the init of five engine bridges in a fixed
 * order, and destroy shuts them down in exactly the reverse order, clearing the static MA
 * reference and the Origin bridge. It also checks that back ends both the game and the gate that
 * started it. Other tests check that the splash shows only for the first activity in the process,
 * that alerts report the index of the pressed button, and that an alert ignores outside touches
 * while back quits.
 */
package com.lansalio.moho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ea.easp.origin.OriginAgentJNI;
import com.ea.game.monopolyfree_android_inc.COPPAAgeGateVerification;
import com.ea.game.monopolyfree_android_inc.R;

import engine.Engine;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoHoActivityTest {

	@Before
	public void clearEngine() {
		// Engine's call log is static and shared across tests, so each test starts empty.
		Engine.calls().clear();
		// an earlier test's activity was never destroyed, and its alert's looper is gone
		MoHoActivity.alert = null;
	}

	@Test
	public void startsEaspInOrderAndStopsItInReverse() {
		ActivityController<MoHoActivity> game = Robolectric.buildActivity(MoHoActivity.class).setup();
		assertEquals(Arrays.asList("EASPHandler.initJNI()", "DeviceInfoUtil.initJNI()", "PackageUtil.initJNI()", "MarketJNI.initJNI()",
				"OriginAgentJNI.initJNI()"), Engine.calls());
		// MA points to the running activity until destroy.
		assertEquals(game.get(), MoHoActivity.MA);

		Engine.calls().clear();
		game.pause().stop().destroy();
		assertEquals(Arrays.asList("OriginAgentJNI.shutdownJNI()", "MarketJNI.shutdownJNI()", "PackageUtil.shutdownJNI()",
				"DeviceInfoUtil.shutdownJNI()", "EASPHandler.shutdownJNI()"), Engine.calls());
		assertNull(MoHoActivity.MA);
		assertNull(Engine.bridge(OriginAgentJNI.class));
	}

	@Test
	public void backEndsTheGameAndTheGate() {
		ActivityController<COPPAAgeGateVerification> gate = Robolectric.buildActivity(COPPAAgeGateVerification.class).setup();
		// Building the game from the gate's own intent makes it the gate's child. Back finishes
		// the game, and the RESULT_CANCELED it returns finishes the gate.
		gate.get().startGameActivity();
		Intent start = shadowOf(gate.get()).getNextStartedActivityForResult().intent;
		MoHoActivity game = Robolectric.buildActivity(MoHoActivity.class, start).setup().get();

		game.onBackPressed();

		assertTrue(game.isFinishing());
		shadowOf(gate.get()).receiveResult(start, Activity.RESULT_CANCELED, null);
		assertTrue(gate.get().isFinishing());
	}

	@Test
	public void splashShowsOncePerProcess() {
		MoHoActivity first = Robolectric.buildActivity(MoHoActivity.class).setup().get();
		ViewGroup gameView = (ViewGroup) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
		// The splash is the first child of the game view, and two seconds of looper time remove
		// it.
		ImageView splash = (ImageView) gameView.getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(gameView.getChildAt(0) instanceof ImageView);

		MoHoActivity second = Robolectric.buildActivity(MoHoActivity.class).setup().get();
		ViewGroup secondView = (ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0);
		// A second activity in the same process starts with an empty game view, so the splash
		// state outlives the first activity.
		assertEquals(0, secondView.getChildCount());
	}

	@Test
	public void engineAlertReportsItsButtons() {
		Robolectric.buildActivity(MoHoActivity.class).setup();
		String[] buttons = { "No", "Yes", "Later" };
		int[] expected = { 0, 1, 2 };
		// Each pass shows a new alert and presses button i, found through alertButtons[i]. No
		// reports 0, Yes reports 1 and Later reports 2.
		for (int i = 0; i < buttons.length; ++i) {
			MoHoActivity.showAlert("Title", "Message", buttons);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Title", shadowOf(alert).getTitle().toString());
			assertEquals("Message", shadowOf(alert).getMessage().toString());
			assertEquals(buttons[i], alert.getButton(MoHoActivity.alertButtons[i]).getText().toString());
			alert.getButton(MoHoActivity.alertButtons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("MoHoActivity.OnAlertClosed(" + expected[i] + ")", Engine.calls().get(Engine.calls().size() - 1));
		}
	}

	@Test
	public void alertIgnoresTouchesOutsideAndBackQuits() {
		MoHoActivity game = Robolectric.buildActivity(MoHoActivity.class).setup().get();
		// A null title is accepted.
		MoHoActivity.showAlert(null, "Quit?", new String[] { "OK" });
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();

		// Touches far outside the dialog are consumed without dismissing it or ending the game.
		assertTrue(alert.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -500, -500, 0)));
		assertTrue(alert.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -500, -500, 0)));
		assertTrue(alert.isShowing());
		assertFalse(game.isFinishing());

		// Back on the alert finishes the whole activity.
		alert.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}
}
