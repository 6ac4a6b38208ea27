package com.lansarix.api;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity's lifecycle, passed on to the Origin SDK by the activity that shows Origin.
 */
public interface ActivityCallbacks {

	/**
	 * The activity was created; savedInstanceState holds what onSaveInstanceState kept, or null.
	 */
	public void onCreate(Bundle savedInstanceState);

	public void onStop();

	public void onPause();

	public void onResume();

	public void onRestart();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onWindowFocusChanged(boolean hasFocus);

	public void onSaveInstanceState(Bundle outState);

	/**
	 * The user pressed back.
	 *
	 * @return {@code true} if the activity should handle it, {@code false} if Origin used it
	 */
	public boolean onBackPressed();
}
