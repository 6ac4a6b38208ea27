package com.lansarix.api.notification;

import java.util.List;

/**
 * The OriginStatusUpdateListener is an interface to get notified about status changes of Origin,
 * like login status, language settings, and the status of the friends list.
 */
public interface OriginStatusUpdateListener extends OriginNotificationListener {

	/**
	 * The login state changed.
	 *
	 * @param personas The currently logged in user personas.
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originLoginStateChanged(List<String> personas);

	/**
	 * A new language has been set.
	 *
	 * @param languageCode The language code
	 * @param initial Whether this is the initial language
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originLanguageChanged(String languageCode, boolean initial);

	/**
	 * The user's Friends list has been updated.
	 * 
	 * @return boolean The listener's result for this notification.
	 */
	public boolean originFriendListUpdate();

}
