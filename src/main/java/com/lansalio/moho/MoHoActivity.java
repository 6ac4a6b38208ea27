package com.lansalio.moho;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ea.easp.EASPHandler;
import com.ea.game.monopolyfree_android_inc.R;

/**
 * The game activity. The native engine draws into its view group and reaches the Java side
 * through the static members here; every lifecycle call goes on to EASP.
 */
public class MoHoActivity extends Activity {
	private static final long SPLASH_SCREEN_TIME = 2000;

	/**
	 * The running game activity, null while none is.
	 */
	public static MoHoActivity MA = null;
	/**
	 * The engine alert on screen, built by RunnableAlert.
	 */
	public static AlertDialog alert = null;
	/**
	 * Alert button i reports i to the engine: negative, positive, neutral.
	 */
	public static final int[] alertButtons = {
		DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL
	};

	/**
	 * The game's Facebook application id.
	 */
	public String appId = CommonObjects.FACEBOOK_APP_ID;
	/**
	 * The Open Graph object and action types of the next publish, set by the engine.
	 */
	public int m_ObjectType;
	public int m_ActionType;

	private EASPHandler m_easpHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// EASP's natives need the engine's library before EASPHandler.onCreate
		System.loadLibrary("game");
		super.onCreate(savedInstanceState);
		MA = this;

		// The engine draws into this view group; its GL surface belongs to the engine.
		FrameLayout gameView = new FrameLayout(this);
		setContentView(gameView);
		if (!MoHoApp.m_bSplashScreenShownOnce) {
			MoHoApp.m_bSplashScreenShownOnce = true;
			final ImageView splash = new ImageView(this);
			splash.setImageResource(R.drawable.splash);
			splash.setScaleType(ImageView.ScaleType.FIT_XY);
			gameView.addView(splash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((FrameLayout) splash.getParent()).removeView(splash);
				}
			}, SPLASH_SCREEN_TIME);
		}

		m_easpHandler = new EASPHandler(this, gameView);
		m_easpHandler.onCreate(savedInstanceState);
		MoHoGCMIntentService.SetMainActivity(this);
	}

	@Override
	protected void onDestroy() {
		MoHoGCMIntentService.SetMainActivity(null);
		m_easpHandler.onDestroy();
		if (MA == this) {
			MA = null;
			// The engine alert goes with its activity, so no later alert dismisses a removed window.
			if (alert != null) {
				alert.dismiss();
				alert = null;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		m_easpHandler.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		m_easpHandler.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_easpHandler.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_easpHandler.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		m_easpHandler.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		m_easpHandler.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		m_easpHandler.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return m_easpHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return m_easpHandler.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/**
	 * Back goes on to the activity only when EASP leaves it, as it does while Origin is not
	 * using it.
	 */
	@Override
	public void onBackPressed() {
		if (m_easpHandler.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_easpHandler.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The engine's way to show an alert: a title, a message and up to three buttons, shown on
	 * the UI thread. The pressed button comes back through OnAlertClosed.
	 */
	public static void showAlert(String title, String message, String[] buttons) {
		if (MA != null) {
			MA.runOnUiThread(new RunnableAlert(title, message, buttons));
		}
	}

	/**
	 * Ends the game; the age gate that started it finishes when it returns.
	 */
	public static void quit() {
		if (MA != null) {
			MA.finish();
		}
	}

	// Native, the engine's side ==================================================================
	public static native void OnAlertClosed(int button);

	public static native void registerTokenForPushNotifications(String token);

	public static native void setFacebookFriendsListJNI(String name, String id);

	public static native void getFacebookFriendsListDoneJNI();

	public static native void onFacebookFriendsInvitesDoneJNI(boolean success);
}
