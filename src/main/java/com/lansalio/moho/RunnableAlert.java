/*
 * Builds and shows the shared alert dialog from an optional title, an optional message and button
 * labels, storing it in MoHoActivity.alert in place of any earlier one. Each press reports to
 * MoHoActivity.OnAlertClosed with 0 for the negative button, 1 for the positive one and 2 for any
 * other.
 */
package com.lansalio.moho;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RunnableAlert implements Runnable 
{
	public String m_title;
	public String m_message;
	public String[] m_buttons;

	RunnableAlert(String title, String message, String[] buttons)
	{
		m_title = title;
		m_message = message;
		m_buttons = buttons;
	}
	
    public void run()
    {
    	if(MoHoActivity.MA == null)
    	{
    		return;
    	}
    	
    	if(MoHoActivity.alert != null)
    	{
			// The old dialog is dismissed before its reference is overwritten, so its window goes too.
			MoHoActivity.alert.dismiss();
    	}
    	
    	MoHoActivity.alert = new MoHoAlertDialog(MoHoActivity.MA);
		if(m_title != null)
		{
			MoHoActivity.alert.setTitle(m_title);
		}
		if(m_message != null)
		{
			MoHoActivity.alert.setMessage(m_message);
		}
		// m_buttons must be non-null and no longer than MoHoActivity.alertButtons, whose entry i
		// picks the slot for label i.
		for(int i = 0; i < m_buttons.length; ++i)
		{
			MoHoActivity.alert.setButton(MoHoActivity.alertButtons[i], m_buttons[i], new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					if(which == DialogInterface.BUTTON_NEGATIVE)
					{
						MoHoActivity.OnAlertClosed(0);
					}
					else if(which == DialogInterface.BUTTON_POSITIVE)
					{
						MoHoActivity.OnAlertClosed(1);
					}
					else
					{
						MoHoActivity.OnAlertClosed(2);
					}
				}
			});
		}
		MoHoActivity.alert.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				// Back also quits; returning false still lets the dialog handle that key, while
				// all other keys are consumed.
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					MoHoActivity.quit();
						
					return false;
				}
					
				return true;
			}
		});
		// This sets MoHoAlertDialog's own flag, so outside touches are swallowed instead of
		// reaching the dialog.
		MoHoActivity.alert.setCanceledOnTouchOutside(false);
		
		MoHoActivity.alert.show();    	
    }
}
