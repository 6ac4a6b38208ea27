package com.lansarix.api.notification;

/**
 * The common type of Origin's notification listeners; a listener gets the notifications of each
 * listener interface that it implements.
 */
public interface OriginNotificationListener {
}
