/*
 * An AlertDialog that keeps its own cancel-on-outside-touch flag and uses it on each touch:
 * touches inside the decor view's hit rectangle always pass on, and touches outside it are
 * consumed while the flag is false.
 */
package com.lansalio.moho;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

class MoHoAlertDialog extends AlertDialog
{
	protected boolean m_isCanceledOnTouchOutside;
	
	protected MoHoAlertDialog(Context context)
	{
		super(context);
		m_isCanceledOnTouchOutside = true;
	}
	
	@Override 
    public boolean dispatchTouchEvent(MotionEvent event) 
    {
        // Swallow touches outside the dialog unless it may be canceled by them
        
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (dialogBounds.contains((int) event.getX(), (int) event.getY()) || m_isCanceledOnTouchOutside)
        {
            return super.dispatchTouchEvent(event);
        }
        else 
        {
            return true;
        }
    }
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) 
	{
		// The base method is not called, so only this field changes; dispatchTouchEvent reads it
		// on every touch.
		m_isCanceledOnTouchOutside = cancel;
    }
}
