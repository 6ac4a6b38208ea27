package com.lansarix.api.notification;

import com.lansarix.api.ViewMode;

/**
 * Gets notified when the Origin view changes its mode.
 */
public interface OriginViewChangeListener extends OriginNotificationListener {

	/**
	 * The view starts to change to targetMode.
	 *
	 * @param targetMode The mode the view changes to
	 * @param instigator Who asked for the change
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originViewChangeStarted(ViewMode targetMode, String instigator);

	/**
	 * The view has changed to mode.
	 *
	 * @param mode The mode the view is in now
	 * @param instigator Who asked for the change
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originViewChangeFinished(ViewMode mode, String instigator);
}
