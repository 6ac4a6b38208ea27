/*
 * Connects native game code to the Origin SDK object and relays events in both directions. init
 * calls initJNI to set up the native side and stores the container that later holds the SDK views.
 * create builds the Origin instance on the UI thread and registers this object as both its
 * telemetry and notification listener. The listener callbacks forward login, friend-list,
 * view-change, initialisation and telemetry events to the native methods, with view modes
 * converted to the integers 0–3. Activity lifecycle calls reach the SDK only once mOrigin exists;
 * the view methods post UI-thread work that wraps each SDK view in a RelativeLayout inside
 * mViewGroup.
 */
package com.ea.easp.origin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lansarix.api.Friend;
import com.lansarix.api.LoginDetails;
import com.lansarix.api.NetworkIdentity;
import com.lansarix.api.Origin;
import com.lansarix.api.OriginConfiguration;
import com.lansarix.api.ViewMode;
import com.lansarix.api.notification.OriginInitialisationListener;
import com.lansarix.api.notification.OriginStatusUpdateListener;
import com.lansarix.api.notification.OriginViewChangeListener;
import com.lansarix.api.telemetry.TelemetryEvent;
import com.lansarix.api.telemetry.TelemetryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OriginAgentJNI implements OriginInitialisationListener, OriginStatusUpdateListener, OriginViewChangeListener, TelemetryListener {
	
	private static final String kMODULE_TAG = "EASP jOriginAgentJNI";
	
	private Activity mActivity;
	private ViewGroup mViewGroup;
	/**
	 * Stays null until the runnable posted by create has run. The lifecycle forwards check for
	 * null, but the query, view and friend methods dereference it directly, so they require create
	 * to have completed first.
	 */
	private Origin mOrigin;
	private String mGameId;
	
	
	public OriginAgentJNI(Activity _activity)
	{
		this.mActivity = _activity;
		this.mOrigin = null;
	}
	
	/**
	 * Native setup runs first. mViewGroup must be set before any create, reposition or remove
	 * runnable executes, because those runnables add wrapper layouts to it and remove them from
	 * it.
	 */
	public void init(ViewGroup _viewGroup)
	{
		this.initJNI();
		this.mViewGroup = _viewGroup;
	}
	
	public void create(String gameId, String fbId, String appUrl, String svrUrl)
	{	
		// The anonymous Runnable's own this would be the Runnable, so the outer instance is
		// captured here and registered as the listener.
		final OriginAgentJNI jni = this;
		
		Runnable UIThreadRunnable = new Runnable() {
			
			@Override
			public void run() {
				
				OriginConfiguration configuration = new OriginConfiguration();

				configuration.setApplicationId(gameId);
				configuration.setBootstrapUrl(null);
				configuration.setApplicationLoaderUrl(appUrl);
				configuration.setServerEndpointUrl(svrUrl);
				// A null or empty id leaves that configuration field unset rather than passing an
				// empty string.
				if (fbId != null && fbId.length() > 0) {
					configuration.setFacebookApplicationId(fbId);
				}

				mOrigin = new Origin(mActivity, configuration);
				mOrigin.setTelemetryListener(jni);
				mOrigin.addNotificationListener(jni);			
			}
		};

		// runOnUiThread runs the task at once when already on the UI thread and otherwise queues
		// it, so mOrigin may still be null when create returns.
		mActivity.runOnUiThread(UIThreadRunnable);
	}
	
	public void shutdown()
	{
		this.shutdownJNI();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		if (mOrigin != null) {
			mOrigin.getActivityInterface().onCreate(savedInstanceState);
		}
	}

	public void onStop() {
		if (mOrigin != null) {
			mOrigin.getActivityInterface().onStop();
		}
	}
	
	public void onPause() 
	{
		if (mOrigin != null)
		{
			mOrigin.getActivityInterface().onPause();
		}
	}
	
	public void onResume() {
		if (mOrigin != null)
		{
			mOrigin.getActivityInterface().onResume();
		}
	}
	
	public void onRestart() {
		if (mOrigin != null)
		{
			mOrigin.getActivityInterface().onRestart();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mOrigin != null)
		{
			mOrigin.getActivityInterface().onActivityResult(requestCode, resultCode, data);
		}
	}	
	
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mOrigin != null)
		{
			mOrigin.getActivityInterface().onWindowFocusChanged(hasFocus);		
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (mOrigin != null) {
			mOrigin.getActivityInterface().onSaveInstanceState(outState);
		}
	}
	
	/**
	 * With no Origin yet, true is returned without consulting the SDK.
	 */
	public boolean onBackPressed() {
		if(mOrigin != null)
		{
			return mOrigin.getActivityInterface().onBackPressed();
		}
		else
		{
			return true;
		}
	}
	
	public void setGameID(String id)
	{
		this.mGameId = id;
	}
	
	/**
	 * Requires create's runnable to have run; there is no null check here.
	 */
	public boolean isOriginReady()
	{
		return this.mOrigin.isInitialised();
	}
	
	public void setLanguage(String language)
	{
		this.mOrigin.setLanguage(language);
	}
	
	public View getView(ViewMode mode)
	{
		return this.mOrigin.getViewElement(mode);
	}
	
	/**
	 * mode uses the integer codes of translateViewMode. x and y become the left and top margins,
	 * and width and height set the size of the SDK view inside a new wrapper layout.
	 */
	public void createViewForMode(int mode, int x, int y, int width, int height)
	{
		Runnable UIThreadRunnable = new Runnable() {
			
			@Override
			public void run() {
				RelativeLayout layout = new RelativeLayout(mActivity);						
				ViewMode vMode = translateViewMode(mode);
				View placeholder = getView(vMode);
				
				//Manage previously added layout if there was one
				ViewGroup oldLayout = (ViewGroup) placeholder.getParent();
				// removeAllViews detaches the SDK view from its old wrapper. Adding a view that
				// still has a parent throws IllegalStateException, so this must come before
				// addView below.
				if(oldLayout != null)
				{
					oldLayout.removeAllViews();
					mViewGroup.removeView(oldLayout);
				}

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
				lp.leftMargin = x;
				lp.topMargin = y;

				layout.addView(placeholder, lp);
				mViewGroup.addView(layout);				
			}
		};
		
		mActivity.runOnUiThread(UIThreadRunnable);
	}
	
	public void repositionViewForMode(int mode, int left, int top)
	{
		Runnable UIThreadRunnable = new Runnable() {
			
			@Override
			public void run() {
				ViewMode vMode = translateViewMode(mode);
				View placeholder = getView(vMode);
				
				//Only reposition if the view has been added to a layout
				ViewGroup layout = (ViewGroup) placeholder.getParent();
				if(layout != null)
				{
					// The cast relies on the params having been set by createViewForMode, which
					// attaches the view with RelativeLayout.LayoutParams.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)placeholder.getLayoutParams();
					lp.leftMargin = left;
					lp.topMargin = top;					
					// Only the margins change; the width and height set at creation are kept.
					layout.updateViewLayout(placeholder, lp);				
				}			
			}
		};
		
		mActivity.runOnUiThread(UIThreadRunnable);
	}
	
	
	/**
	 * Does nothing if the view has no parent, e.g. when it was never attached or is already removed.
	 */
	public void removeViewForMode(int mode)
	{
		Runnable UIThreadRunnable = new Runnable() {
			
			@Override
			public void run() {	

				ViewMode vMode = translateViewMode(mode);
				View placeholder = getView(vMode);
				
				ViewGroup layout = (ViewGroup) placeholder.getParent();
				if(layout != null)
				{
					layout.removeAllViews();
					mViewGroup.removeView(layout);
				}
			}
		};
		
		mActivity.runOnUiThread(UIThreadRunnable);
	}
	
	public int getCurrentMode()
	{
		// Maps the SDK's current view state back to 0–3; any unrecognised state reads as 0.
		ViewMode vMode = this.mOrigin.getViewState();
		return translateViewMode(vMode);
	}
	
	public void showView(int mode)
	{
		ViewMode vMode = translateViewMode(mode);
		this.mOrigin.showView(vMode);
	}
	
	
	
	public Map<String, Map<String, String>> getAuthentications()
	{
		// Keyed by the SDK's login key. Each value holds the same seven entries, and the picture
		// URL is looked up under the network's preferred avatar size. A null details map yields an
		// empty result.
		Map<String, Map<String, String>> result = new HashMap<String, Map<String,String>>();
		Map<String, ? extends LoginDetails> details = mOrigin.getLoginDetails();
		if(details != null)
		{
			for(Map.Entry<String, ? extends LoginDetails> e : details.entrySet())
			{
				String key = e.getKey();
				String userId = e.getValue().getNetworkId();
				String username = e.getValue().getDisplayName();
				String firstname = e.getValue().getFirstName();
				String lastname = e.getValue().getLastName();
				String accessToken = e.getValue().getAccessToken();
				String expiryDate = e.getValue().getExpiryDate();
				String picKey = e.getValue().getPreferredAvatarSize();
				String picUrl = e.getValue().getAvatarURLs().get(picKey);
				Map<String, String> networkDetail = new HashMap<String, String>();
				
				networkDetail.put("user.id", userId);
				networkDetail.put("user.name", username);
				networkDetail.put("user.first_name", firstname);
				networkDetail.put("user.last_name", lastname);
				networkDetail.put("user.pictureUrl", picUrl);
				networkDetail.put("accessToken", accessToken);
				networkDetail.put("expiryDate", expiryDate);
				
				result.put(key, networkDetail);
			}
		}
		return result;
	}
	
	public List<Map<String, String>> getFriendList()
	{
		// Each friend map has four fixed entries plus five per network, prefixed by the network
		// name. For example, a friend on two differently named networks gets 4 + 2 × 5 = 14
		// entries; a repeated network name overwrites the earlier values.
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		List<? extends Friend> friends = this.mOrigin.getCachedFriendsList();
		if(friends != null)
		{
			for(Friend f : friends)
			{
				Map<String, String> friendDetail = new HashMap<String, String>();
				friendDetail.put("name", f.getDisplayName());
				friendDetail.put("pictureUrl", f.getAvatarUrl());
				// The boolean is encoded as the string "1" or "0" so that every value stays a
				// string.
				friendDetail.put("playedCurrentGame", f.getPlayedCurrentGame() ? "1" : "0");
				friendDetail.put("lastGamePlayed", f.getLastGamePlayed());
				
				// Loop over each network
				for(NetworkIdentity network : f.getNetworkIdentities())
				{
					String net = network.getNetwork();
					friendDetail.put(net + ".id", network.getNetworkId());
					friendDetail.put(net + ".name", network.getDisplayName());
					friendDetail.put(net + ".firstname", network.getFirstName());
					friendDetail.put(net + ".lastname", network.getLastName());
					String picKey = network.getPreferredAvatarSize();
					String picUrl = network.getAvatarURLs().get(picKey);
					friendDetail.put(net + ".pictureUrl", picUrl);
				}
				result.add(friendDetail);
			}
		}
		return result;
	}
	
	public void refreshFriendList()
	{
		this.mOrigin.refreshFriendsList();
	}
	
	public void showPageByID(int pageId)
	{
		String pageName = "";
		// 1 opens "friends" and 2 opens "redemption". Every other id, including 0 and negatives,
		// opens "login".
		switch (pageId) {
			case 1:
				pageName = "friends";
				break;
				
			case 2:
				pageName = "redemption";
				break;
				
			default:
				pageName = "login";				
				break;
		}

		this.mOrigin.showExpandedPage(pageName);
	}
	
	private ViewMode translateViewMode(int mode)
	{
		ViewMode viewMode;
		
		//Convert to the enum value in the Origin SDK
		switch (mode) {					
			case 1:
				viewMode = ViewMode.LOGO;
				break;

			case 2:
				viewMode = ViewMode.DISCOVERY_STRIP;
				break;
					
			case 3:
				viewMode = ViewMode.EXPANDED;
				break;
					
			case 0:					
			default:
				viewMode = ViewMode.HIDDEN;
				break;
		}
		
		return viewMode;			
	}
	
	private int translateViewMode(ViewMode vMode)
	{
		int mode;
		
		//Convert to the integer value expected by EASP
		if(vMode == ViewMode.LOGO)
		{
			mode = 1;
		}
		else if(vMode == ViewMode.DISCOVERY_STRIP)
		{
			mode = 2;
		}
		else if(vMode == ViewMode.EXPANDED)
		{
			mode = 3;
		}
		else //ViewMode.HIDDEN and errors default here
		{
			mode = 0;
		}
		
		return mode;		
	}
	

	//
	// OriginInitialisationListener Interface
	//
	
	@Override
	public boolean originInitialisationSuccessful() 
	{
		// Success and failure both reach the same native method and differ only in the flag.
		this.initializeFinished(true);
		return true;
	}

	@Override
	public boolean originInitialisationFailure() 
	{
		this.initializeFinished(false);
		return true;
	}
	
	//
	// OriginStatusUpdateListener Interface
	//
	
	@Override
	public boolean originLoginStateChanged(List<String> loginTypesChanged)
	{
		// The list of changed login types is not passed on; native code receives only the
		// notification and can read details through getAuthentications.
		this.loginStateChanged();
		return true;
	}
	
	@Override
	public boolean originFriendListUpdate()
	{
		// Native code receives only the notification; the friend data itself is read through
		// getFriendList.
		this.friendListChanged();
		return true;
	}
	
	@Override
	public boolean originLanguageChanged(String language, boolean userSpecified)
	{
		// Language changes are acknowledged but not forwarded to native code.
		return true;
	}

	
	//
	// OriginViewChangeListener Interface
	//
	
	@Override
	public boolean originViewChangeStarted(ViewMode targetMode, String instigator)
	{
		// The target mode is converted to the 0–3 integer before it crosses to native code.
		this.viewChangeStart(translateViewMode(targetMode));
		return true;
	}
	
	@Override
	public boolean originViewChangeFinished(ViewMode mode, String instigator)
	{
		this.viewChangeEnd(translateViewMode(mode));
		return true;
	}
	
	//
	// TelemetryListener Interface
	//
	@Override
	public void sendTelemetry(List<TelemetryEvent> telemetryEvents)
	{
		// Events go to native code one call at a time, in list order, each flattened to five
		// scalar arguments.
		for (TelemetryEvent event : telemetryEvents)
		{
			this.sendTelemetryEvent
			(
				event.getType(), 
				event.getValueType01(), 
				event.getValue01(), 
				event.getValueType02(), 
				event.getValue02()
			);
		}		
	}
	
	//
	// Native
	//
	
	// Initialize
	public native void initJNI();
	
	// Shutdown
	public native void shutdownJNI();
	
	// initializeFinished
	public native void initializeFinished(boolean success);
	
	// LoginStateChanged
	public native void loginStateChanged();
	
	// FriendListChanged
	public native void friendListChanged();
	
	// ViewChangeStart
	public native void viewChangeStart(int mode);
	
	// ViewChangeEnd
	public native void viewChangeEnd(int mode);
	
	// SendTelemetryEvent
	public native void sendTelemetryEvent(int eventType, int valueType01, String value01, int valueType02, String value02);
}
