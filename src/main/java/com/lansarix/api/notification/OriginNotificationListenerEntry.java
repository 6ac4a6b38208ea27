package com.lansarix.api.notification;

import java.util.List;

/**
 * The handle of one listener's registration: the listener and the notification types it was
 * registered under.
 */
public class OriginNotificationListenerEntry {

	private final OriginNotificationListener listener;

	private final List<Class<? extends OriginNotificationListener>> types;

	public OriginNotificationListenerEntry(final OriginNotificationListener listener,
			final List<Class<? extends OriginNotificationListener>> types) {
		this.listener = listener;
		this.types = types;
	}
}
