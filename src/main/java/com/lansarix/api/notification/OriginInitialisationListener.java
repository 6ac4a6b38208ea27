package com.lansarix.api.notification;

/**
 * Gets notified when Origin's initialisation ends.
 */
public interface OriginInitialisationListener extends OriginNotificationListener {

	/**
	 * Origin is initialised and ready.
	 *
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originInitialisationSuccessful();

	/**
	 * Origin could not be initialised.
	 *
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originInitialisationFailure();
}
