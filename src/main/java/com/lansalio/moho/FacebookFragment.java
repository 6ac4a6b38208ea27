/*
 * Posts game Open Graph stories and handles friend data through the Facebook SDK. Each public
 * request is handed to MoHoActivity.MA's UI thread. The setters store the object type, title,
 * image, description and action, adding the app namespace where needed. publishResult then sends a
 * batch whose first request creates the object and whose second posts the action that refers to
 * it. MA's m_ObjectType and m_ActionType pick the graph classes. The friend list and invite
 * methods report their results back to native code through MoHoActivity's JNI calls.
 */
package com.lansalio.moho;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

public class FacebookFragment {
	private static final String TAG = FacebookFragment.class.getName();
	/**
	 * The batch entry name that OBJECT_REQUEST_RESULT refers to.
	 */
	private final static String OBJECT_REQUEST_NAME = "objectCreate";

	private static final String TO_WHOM = "me/";
	/**
	 * Prepended to both the object type and the action type.
	 */
	private static final String appNameSpace = "monopolyhotels:";
	private String m_objectName = null;
	private String m_actionName = null;
	private String m_objectType = null;
	private String m_actionType = null;
	private String m_objectUrl = null;
	private String m_objectTitle = null;
	private String m_objectImage = null;
	private String m_objectDescription = null;
	/**
	 * Filled by the callbacks in getFacebookFriendsList and read by that batch's completion
	 * callback.
	 */
	private List<GraphUser> friendsList = null;
	private GraphUser m_user = null;

	public FacebookFragment() {
		
	}

	/**
	 * Example: getPath("monopolyhotels:reach") gives "me/monopolyhotels:reach".
	 */
	public String getPath(String data) {
		return TO_WHOM + data;
	}

	/**
	 * A batch reference that the server replaces with the id returned by the "objectCreate" entry,
	 * i.e. "{result=objectCreate:$.id}".
	 */
	private static final String OBJECT_REQUEST_RESULT = "{result=" + OBJECT_REQUEST_NAME + ":$.id}";
	public void publishResult() {
		try{
			// The try only covers handing the Runnable over; the batch itself is built later on
			// the UI thread.
			MoHoActivity.MA.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// First request (batch entry 0) to create the open graph object in Facebook
						RequestBatch requestBatch = new RequestBatch();
						OpenGraphObject gameGraphObject = createOpenGraphObject();
						Request objectRequest = Request.newPostOpenGraphObjectRequest(
								Session.getActiveSession(), gameGraphObject, new Request.Callback() {
									@Override
									public void onCompleted(Response response) {
										if (response.getError() != null) {
											Log.e(TAG, "Holy Shit!!! there is an error::: " + response.getError());
										}
										else
											Log.i(TAG, "fuck yeahh!! OG Object created");
									}
								});
						// This name must match the one inside OBJECT_REQUEST_RESULT, or the action
						// cannot resolve the object's id.
						objectRequest.setBatchEntryName(OBJECT_REQUEST_NAME);
						requestBatch.add(objectRequest);
	
						// Second request (batch entry 1) to create the open graph action in Facebook
						OpenGraphAction gameGraphAction = createOpenGraphAction();
		
						// Reference the object created by the first request (batch entry 0)
						// If we did not batch the commands, we could not use a reference.
						gameGraphAction.setProperty(m_objectName, OBJECT_REQUEST_RESULT);

						Log.d(TAG,getPath(getGraphAction()));
						// Posts to "me/" plus the namespaced action type, e.g.
						// "me/monopolyhotels:reach" after setGraphAction("reach").
						final Request actionRequest = new Request(Session.getActiveSession(),
							getPath(getGraphAction()), null, HttpMethod.POST, new Request.Callback() {
		
							@Override
							public void onCompleted(Response response) {
								if (response.getError() != null) {
									Log.e(TAG, "Facebook!!! there is an error::: " + response.getError());
								}
								else
									Log.i(TAG, "Facebook!!! Posted OG Action");
							}
		
						});
						// We add the open graph action to the request
						actionRequest.setGraphObject(gameGraphAction);
		
						// We add the action request to the batch
						requestBatch.add(actionRequest);
		
						// Now we execute the batch request as a single call to the Server
						requestBatch.executeAsync();
			}});
		}catch(Exception ex){ex.printStackTrace();}
	}

	private OpenGraphObject createOpenGraphObject() {
		OpenGraphObject openGraphObject = createGraphObjectForPost();
		// A one-element list holding the image URL built by setGraphObjectImage.
		openGraphObject.setImageUrls(Arrays.asList(getGraphObjectImage()));

		openGraphObject.setTitle(getGraphObjectTitle());

		// set the object type
		openGraphObject.setType(getGraphObjectType());

		// set the URL
		openGraphObject.setUrl(CommonObjects.FACEBOOK_OG_LISTNER_LIVE);
		
		openGraphObject.setDescription(getGraphObjectDescription());
		return openGraphObject;
	}
	private OpenGraphObject createGraphObjectForPost(){
		OpenGraphObject openGraphObject = null;
		// GRAB_INDEX and TUTORIAL_INDEX share the tutorial class. HOST_INDEX, or any value without
		// a case, leaves the result null.
		switch(MoHoActivity.MA.m_ObjectType){
		case CommonObjects.GRAB_INDEX:
		case CommonObjects.TUTORIAL_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.TutorialGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.LEVEL_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.LevelGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.PROPERTY_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.PropertyGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.STICKER_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.StickerGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.CLUB_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.SCGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.GUEST_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.GuestGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.DICE_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.DiceGraphObject.class, getGraphObjectType());
			break;
		case CommonObjects.EVENT_INDEX:
			openGraphObject = OpenGraphObject.Factory.createForPost(OpenGraphUtils.BSEventGraphObject.class, getGraphObjectType());
			break;
		
		}
		return openGraphObject;
	}
	private OpenGraphAction createOpenGraphAction() {
		OpenGraphAction openGraphAction = null;
		// The action kind comes from MA.m_ActionType. A value with no case, such as 9 from
		// EVENT-style numbering outside this set, returns null.
		switch(MoHoActivity.MA.m_ActionType){
		case CommonObjects.CHECK_OUT_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.CheckoutAction.class);
			break;
		case CommonObjects.COMPLETE_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.CompleteAction.class);
			break;
		case CommonObjects.COLLECT_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.CollectAction.class);
			break;
		case CommonObjects.EARN_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.EarnAction.class);
			break;
		case CommonObjects.ENTER_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.EnterAction.class);
			break;
		case CommonObjects.PURCHASE_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.PurchaseAction.class);
			break;
		case CommonObjects.REACH_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.ReachAction.class);
			break;	
		case CommonObjects.GRAB_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.GrabAction.class);
			break;
		case CommonObjects.HOST_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.HostAction.class);
			break;
		case CommonObjects.UNLOCK_INDEX:
			openGraphAction = GraphObject.Factory.create(OpenGraphUtils.UnlockAction.class);
			break;
			
		}
		return openGraphAction;
	}

	/**
	 * Keeps the raw name as the property key used for the action, plus the namespaced type.
	 * Example: "level" gives m_objectName "level" and m_objectType "monopolyhotels:level".
	 */
	public void setGraphObjectType(String objectType){
		this.m_objectName = objectType;
		this.m_objectType = appNameSpace + objectType; 
	}
	public void setGraphObjectUrl(String objectURL){
		this.m_objectUrl = objectURL;
	}
	public void setGraphObjectTitle(String objectTitle){
		this.m_objectTitle = objectTitle;
	}
	/**
	 * Example: "reach" gives m_actionType "monopolyhotels:reach", which getGraphAction returns for
	 * the request path.
	 */
	public void setGraphAction(String sActionName){
		this.m_actionName = sActionName;
		this.m_actionType = appNameSpace +sActionName;
	}
	public void setGraphObjectImage(String objectImage){
		// Only a file name is expected; it is appended to a fixed asset folder URL.
		this.m_objectImage = "http://cdn.example/gameasset/direct/mhotel/facebook/"+objectImage;
	}
	public void setGraphObjectDescription(String objectDescription){
		this.m_objectDescription = objectDescription;
	}
	
	public String getGraphObjectType(){
		return this.m_objectType; 
	}
	public String getGraphObjectUrl(){
		return this.m_objectUrl; 
	}
	public String getGraphObjectTitle(){
		return this.m_objectTitle; 
	}
	/**
	 * Returns the namespaced type, not the raw name passed in.
	 */
	public String getGraphAction(){
		return this.m_actionType; 
	}
	public String getGraphObjectImage(){
		return this.m_objectImage; 
	}
	public String getGraphObjectDescription(){
		return this.m_objectDescription; 
	}
	
	/**
	 * Does nothing unless there is an active, open session. Otherwise it batches a friends request
	 * and a "me" request, and only when both succeed does it push each friend to native code and
	 * signal completion.
	 */
	public void getFacebookFriendsList() {
		try{
			MoHoActivity.MA.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Session session = Session.getActiveSession();
						if (session == null || !session.isOpened()) {
							return;
						}
						// An earlier call's results are dropped, so only this batch's can be sent.
						friendsList = null;
						m_user = null;
						RequestBatch requestBatch = new RequestBatch();
						Request friendsRequest = Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
							@Override
							public void onCompleted(List<GraphUser> users,	Response response) {
								FacebookRequestError error = response.getError();
								// The session captured when the batch was built must still be the
								// active one; otherwise results from a replaced session are
								// dropped.
								if (error == null && session == Session.getActiveSession()) {
									friendsList = users;
								}
							}
						});
		
						Bundle params = new Bundle();
						// Asks only for the name field of each friend.
						params.putString("fields", "name");
						friendsRequest.setParameters(params);
						requestBatch.add(friendsRequest);
						final Request meRequest = Request.newMeRequest(session, new Request.GraphUserCallback() {
							@Override
							public void onCompleted(GraphUser user, Response response) {
									FacebookRequestError error = response.getError();
									if (error == null && session == Session.getActiveSession()) {
										m_user = user;
									}
							
							}
						});
						requestBatch.add(meRequest);
						requestBatch.addCallback(new RequestBatch.Callback() {
							@Override
							public void onBatchCompleted(RequestBatch batch) {
								// If either request failed or the session changed, native code
								// gets no friend entries and no done call.
								if (m_user != null && friendsList != null ) {
									for (GraphUser user : friendsList) {
										// One JNI call per friend, then a single done call after
										// the loop.
										MoHoActivity.setFacebookFriendsListJNI(user.getName(), user.getId());
									}
									MoHoActivity.getFacebookFriendsListDoneJNI();
								}
							}
						});
		
						requestBatch.executeAsync();
			}});
		}catch(Exception ex){ex.printStackTrace();}
	}


	/**
	 * Shows the SDK requests dialog with the given recipients and message, then reports true or
	 * false to native code through onFacebookFriendsInvitesDoneJNI.
	 */
	public void sendFriendInvites(String listOfFriends, String message) {
		try{
			MoHoActivity.MA.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Bundle params = new Bundle();
						params.putString("to", listOfFriends);
						params.putString("message", message);
		
						WebDialog requestsDialog = (
						new WebDialog.RequestsDialogBuilder(MoHoActivity.MA,
							Session.getActiveSession(), params)).build();
						requestsDialog.setOnCompleteListener(new WebDialog.OnCompleteListener() {
		
							@Override
							public void onComplete(Bundle values,
								FacebookException error) {
								// A cancel and any other error both report false.
								if (error != null) {
									if (error instanceof FacebookOperationCanceledException) {
										MoHoActivity.onFacebookFriendsInvitesDoneJNI(false);
									} 
									else {
										MoHoActivity.onFacebookFriendsInvitesDoneJNI(false);
									}
								} 
								else {
									final String requestId = values.getString("request");
									// Success needs a request id in the result; a dialog closed
									// without sending returns none and reports false.
									if (requestId != null) {
										MoHoActivity.onFacebookFriendsInvitesDoneJNI(true);
									} else {
										MoHoActivity.onFacebookFriendsInvitesDoneJNI(false);
									}
								}   
							}
						});
		
						requestsDialog.show();
			}});
		}catch(Exception ex){}
		
	}
	
}
