/*
 * Shared constants for Open Graph publishing. There are two index sets, object kinds from 0 to 9
 * and action kinds from 0 to 8, which FacebookFragment's switches map to graph classes. There are
 * also the app id, the object ids and the listener URLs.
 */
package com.lansalio.moho;

public class CommonObjects {
	public static final int GUEST_INDEX = 0;
	public static final int LEVEL_INDEX = 1;
	public static final int PROPERTY_INDEX = 2;
	public static final int STICKER_INDEX = 3;
	public static final int TUTORIAL_INDEX = 4;
	public static final int CLUB_INDEX = 5;
	public static final int DICE_INDEX = 6;
	public static final int EVENT_INDEX = 7;
	public static final int GRAB_INDEX = 8;
	public static final int HOST_INDEX = 9;
	
	/**
	 * Action indices start again at 0 and overlap the object values. The action switch also uses
	 * GRAB_INDEX and HOST_INDEX, so REWARD_INDEX (8) matches the grab case.
	 */
	public static final int REACH_INDEX = 0;
	public static final int PURCHASE_INDEX = 1;
	public static final int COMPLETE_INDEX = 2;
	public static final int UNLOCK_INDEX = 3;
	public static final int CHECK_OUT_INDEX = 4;
	public static final int COLLECT_INDEX = 5;
	public static final int EARN_INDEX = 6;
	public static final int ENTER_INDEX = 7;
	public static final int REWARD_INDEX = 8;
	
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Five entries, in the same order as URIS_FOR_OPEN_GRAPH_OBJECTS.
	 */
	public static final String[] BUILT_IN_OPEN_GRAPH_OBJECTS =
		{
			"716815541677746",
			"716816105011023",
			"716815755011058",
			"716816031677697",
			"716815621677738",
			
		};
	
	/**
	 * Static initialisation reads MoHoActivity.MA.appId, so MA must already be set when
	 * CommonObjects is first used.
	 */
	public static final String FACEBOOK_OG_LISTNER_STAGE = "http://og-stage.example/oghandler.php/"+MoHoActivity.MA.appId;
	public static final String FACEBOOK_OG_LISTNER_LIVE = "http://og-live.example/oghandler.php/"+MoHoActivity.MA.appId;
	
	public static final String[] URIS_FOR_OPEN_GRAPH_OBJECTS =
		{
			"http://samples.ogp.me/716815541677746",
			"http://samples.ogp.me/716816105011023",
			"http://samples.ogp.me/716815755011058",
			"http://samples.ogp.me/716816031677697",
			"http://samples.ogp.me/716815621677738",
			
		};
				
	
}
