package com.ea.easp.mtx.market;

import android.app.Activity;

import com.ea.easp.TaskLauncher;

/**
 * The store's bridge to native code: init registers it with the engine, shutdown leaves.
 */
public class MarketJNI {

	/**
	 * The store that the game is sold through.
	 */
	public enum StoreType {
		UNKNOWN
	}

	public MarketJNI(Activity activity, TaskLauncher taskLauncher, StoreType storeType) {
		mActivity = activity;
		mTaskLauncher = taskLauncher;
		mStoreType = storeType;
	}

	public void init() {
		this.initJNI();
	}

	public void shutdown() {
		this.shutdownJNI();
	}

	// JNI function ==================================================================
	public native void initJNI();
	public native void shutdownJNI();

	// member =========================================================
	private Activity mActivity;
	private TaskLauncher mTaskLauncher;
	private StoreType mStoreType;
}
