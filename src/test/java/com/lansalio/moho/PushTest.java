/*
 * Runs the push services of all four builds, each a subclass of MoHoGCMIntentService, by calling
 * onHandleIntent directly so handling finishes before the assertions. A registration intent passes
 * its id to the engine. A message intent carries URL-encoded text and is shown in a dialog while a
 * game activity exists, or as a notification that opens the game once it is destroyed.
 */
package com.lansalio.moho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ea.game.monopolyfree_android_inc.GCMIntentService;
import com.ea.game.monopolyfree_android_inc.R;

import engine.Engine;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Each build's service class goes through the same message checks.
	 */
	private static final List<Class<? extends MoHoGCMIntentService>> BUILDS = Arrays.asList(GCMIntentService.class,
			com.ea.game.monopolyfree_android_bv.GCMIntentService.class, com.ea.game.monopolyfree_amazon_inc.GCMIntentService.class,
			com.ea.game.monopolyfree_amazon_bv.GCMIntentService.class);

	@Before
	public void clearEngine() {
		Engine.calls().clear();
	}

	private static Intent message(String text) {
		// A message needs collapse_key and the numbered message extra that holds its text.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("collapse_key", "x").putExtra("eamobile-message-1", text);
	}

	@Test
	public void registrationIdReachesTheEngine() {
		Robolectric.setupService(GCMIntentService.class)
				.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "APA91-token"));

		assertEquals(Arrays.asList("MoHoActivity.registerTokenForPushNotifications(APA91-token)"), Engine.calls());
	}

	@Test
	public void messageShowsADialogWhileTheGameRunsAndANotificationOtherwise() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Class<? extends MoHoGCMIntentService> build : BUILDS) {
			ActivityController<MoHoActivity> game = Robolectric.buildActivity(MoHoActivity.class).setup();
			// The text is URL-decoded: %20 and + both become spaces, and %21 becomes "!".
			Robolectric.setupService(build).onHandleIntent(message("Your%20hotel+is+ready%21"));

			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Your hotel is ready!", shadowOf(dialog).getMessage().toString());
			// The dialog's only checked button, OK, sits in the negative slot.
			assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

			// Destroying the game makes the next message produce a notification instead of a
			// dialog.
			game.pause().stop().destroy();
			Robolectric.setupService(build).onHandleIntent(message("Come%20back"));

			// The notification has id 0, the monochrome icon, the app name as title and the
			// decoded text, and tapping it opens MoHoActivity.
			Notification notification = shadowOf(notifications).getNotification(0);
			assertEquals(R.drawable.iconbw, notification.icon);
			assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(MoHoActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			// Cancelled so that the next build's notification is the one checked under id 0.
			notifications.cancelAll();
		}
	}
}
