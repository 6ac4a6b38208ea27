/*
 * Resets the static splash-shown flag to false whenever the application process is created.
 */
package com.lansalio.moho;

import android.app.Application;

public class MoHoApp extends Application 
{
	static public boolean m_bSplashScreenShownOnce; 

	@Override
	public void onCreate() 
	{
		super.onCreate();
		m_bSplashScreenShownOnce = false;
	}
	
}
