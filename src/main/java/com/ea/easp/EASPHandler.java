/*
 * Connects a host Android activity's lifecycle to the EASP native layer, the market module and the
 * Origin agent. The constructor saves the activity and view group in static fields and builds a
 * TaskLauncher backed by a Handler. onCreate must run before any other callback, because it
 * creates the market and Origin objects that the later methods dereference. onCreate starts the
 * native code, the utilities, the market and Origin in that order, and onDestroy shuts them down
 * in reverse order. Most other callbacks pass straight to the Origin agent.
 */
package com.ea.easp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ea.easp.mtx.market.MarketJNI;
import com.ea.easp.origin.OriginAgentJNI;

/**
 * Provide you with an easy interface to initialize your android app with EASP.
 */
public class EASPHandler {
	
	// constant =========================================================
	private final static String kMODULE_TAG = "EASPHandler";
	
	// method =========================================================
	/**
	 * do some needed initialize
	 */
	public EASPHandler(Activity activity, ViewGroup viewGroup) {
		// initialize
		mActivity = activity;
		mViewGroup = viewGroup;
		
		// basic help utility
		mHandler = new Handler();
		// No GLSurfaceView is given here, so the launcher holds null for it.
		mTaskLauncher = new TaskLauncher(mHandler, null);
	}
	
	// implement Activity interface ==================================================================
	public void onCreate(Bundle savedInstanceState) {
		Debug.Log.d(kMODULE_TAG, "onCreate()...");
		
		// in easp
		this.initJNI();
		DeviceInfoUtil.init();
		PackageUtil.init();
		
		// store special
		mAndroidMarketJNI = new MarketJNI(mActivity, mTaskLauncher, MarketJNI.StoreType.UNKNOWN);
		mAndroidMarketJNI.init();
		
		// origin 
		mOriginAgent = new OriginAgentJNI(mActivity);
		mOriginAgent.init(mViewGroup);
		mOriginAgent.onCreate(savedInstanceState);
		
		Debug.Log.d(kMODULE_TAG, "...onCreate()");
	}
	public void onDestroy() {
		Debug.Log.d(kMODULE_TAG, "onDestroy()...");
		
		// origin
		mOriginAgent.shutdown();
		
		// Android Market
		mAndroidMarketJNI.shutdown();
		
		// in easp
		PackageUtil.shutdown();
		DeviceInfoUtil.shutdown();
		this.shutdownJNI();
		
		// Clearing the static references lets the destroyed activity and its views be collected.
		mActivity = null;
		mViewGroup = null;
		Debug.Log.d(kMODULE_TAG, "...onDestroy()");
	}
	public void onRestart() {
		// origin
		mOriginAgent.onRestart();
	}
	public void onStop() {
		// origin
		mOriginAgent.onStop();
	}
	public void onPause() {
		// origin 
		mOriginAgent.onPause();
	}
	public void onResume() {
		// origin
		mOriginAgent.onResume();
	}
	public void onWindowFocusChanged(boolean hasFocus)
	{
		mOriginAgent.onWindowFocusChanged(hasFocus);
	}
	public void onSaveInstanceState(Bundle savedInstanceState){
		// origin
		mOriginAgent.onSaveInstanceState(savedInstanceState);
	}
	public void onConfigurationChanged(Configuration config){
		
	}
	/**
	 * Returns false, which reports the key event as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return false;
	}
	public boolean onBackPressed() {
		// origin 
		return mOriginAgent.onBackPressed();
	}
	public void setLogEnabled(boolean enable){
		// This writes a static flag, so it turns logging on or off for every Debug caller, not
		// just this handler.
		Debug.LogEnabled = enable;
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.Log.i(kMODULE_TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
		
		// origin
		mOriginAgent.onActivityResult(requestCode, resultCode, data);
	}
	
	// JNI function ==================================================================
	public native void initJNI();
	public native void shutdownJNI();
	
	// member =========================================================
	private Handler mHandler;
	
	private TaskLauncher mTaskLauncher;
	
	private MarketJNI mAndroidMarketJNI;
	
	private OriginAgentJNI mOriginAgent; 
	
	// static ================================================
	public static Activity mActivity;
	public static ViewGroup mViewGroup;
}
