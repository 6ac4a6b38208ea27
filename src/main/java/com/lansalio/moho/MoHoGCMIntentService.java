/*
 * Handles GCM callbacks: a new registration id goes to MoHoActivity, and an incoming message is
 * URL-decoded from the first extra whose key starts with the expected prefix. The decoded text is
 * shown in an alert on the activity given to SetMainActivity if one is set, and is otherwise
 * posted as a notification. That static activity reference is the only shared state, so until
 * SetMainActivity receives a non-null activity every decoded message becomes a notification.
 */
package com.lansalio.moho;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.net.URLDecoder;
import java.util.Set;

public abstract class MoHoGCMIntentService extends GCMBaseIntentService 
{
	private final static String		PROJECT_ID 	= "YOUR_GCM_SENDER_ID"; 
	/**
	 * Set through SetMainActivity; while it is null, ShowMessage returns false and onMessage posts
	 * a notification instead.
	 */
	private static Activity 	    sMainActivity = null;

	public MoHoGCMIntentService() 
	{
		super(PROJECT_ID);
	}

	public static void SetMainActivity(Activity useThisContext)
	{
		sMainActivity = useThisContext;
	}
	
	@Override public void onRegistered(Context context, String registrationId) 
	{
		MoHoActivity.registerTokenForPushNotifications(registrationId);
	}

	@Override public void onUnregistered(Context context, String registrationId) 
	{
	}

	@Override public void onMessage(Context context, Intent intent) 
	{
		Log.d("GCMBaseIntentService", "GCMIntentService.onMessage");
		
		String message = null;
		Bundle extras = intent.getExtras();
        Set<String> keys = extras.keySet();
        // Only the first matching key in the key set's iteration order is read, because the loop
        // breaks after it.
        for (String k : keys)
        {
            // GCM Data messages
            if (k.startsWith("eamobile-message"))
            {
            	try
            	{
            		// A decoding failure leaves message null, and the loop still stops.
            		message = URLDecoder.decode(extras.getString(k), "UTF-8");
            	}
            	catch (Exception e){}
            	break;
            }
            
        }
        
        Log.d("GCMBaseIntentService", "message is:" + message);
        
        // message stays null when no key matches, and then nothing is shown.
        if (message != null && ShowMessage(message) == false)
        	generateNotification(context, message);
	}
	
	@Override public void onError(Context context, String errorId) 
	{
		Log.d("GCMBaseIntentService", "GCMIntentService.onError, errorId = " + errorId);
	}
	
	/**
	 * Returns true once the dialog is queued, not once it is on screen, so onMessage then skips
	 * the notification.
	 */
	public boolean ShowMessage(String msg)
	{
		if (sMainActivity == null) 
			return false;
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(sMainActivity);
		alertDialog.setTitle("");
		alertDialog.setMessage(msg);

		alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});

		// The dialog is shown on the activity's UI thread rather than in this service callback;
		// the builder is final so that the Runnable can capture it.
		sMainActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				alertDialog.show();
			}
		});
		return true;
	}
	
	// Put the message into a notification and post it.
    protected void generateNotification(Context context, String text) 
    {
    	Class<?> rDrawable = null;
    	Class<?> rString = null;
    	int icon = 0;
    	CharSequence contentTitle = null;
    	
    	try
    	{
	    	String packageName = getPackageName();
			// The icon and title come by reflection from the app's R class, found by package name:
			// the iconbw field of its drawable class and the app_name field of its string class
			// hold the resource ids.
			Class<?> r = Class.forName(packageName + ".R");
			for (Class<?> clazz : r.getDeclaredClasses()) 
			{
				String className = clazz.getSimpleName();
				if (className.equals("drawable")) 
					rDrawable = clazz;
				if (className.equals("string")) 
					rString = clazz;
			}

			// Throwing here leads to the same fallback as a missing class or field.
			if (rDrawable == null || rString == null)
				throw new ClassNotFoundException("Could not find either R.drawable or R.string");
			
	        icon = rDrawable.getField("iconbw").getInt(null);
	        contentTitle = context.getString(rString.getField("app_name").getInt(null));
    	}
    	catch (Exception e)
    	{
    		// If either resource is missing, the application's own icon and label are used.
    		icon = context.getApplicationInfo().icon;
    		contentTitle = context.getApplicationInfo().loadLabel(context.getPackageManager());
    	}
    	
        CharSequence contentText = text;

        long when = System.currentTimeMillis();

        Intent notificationIntent;

        notificationIntent = new Intent(context, MoHoActivity.class);

        // set intent so it doesn't start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
        							Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // With request code 0 and no flags, an existing equal PendingIntent is reused.
        PendingIntent intent =
          PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Notification notification = new Notification(icon, contentText, when);

        notification.setLatestEventInfo(context, contentTitle, contentText,
                intent);

        // Auto cancel so the notification is removed once clicked
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is always 0, so each message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notification);
        
    }

}
