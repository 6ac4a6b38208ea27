package com.facebook.model;

/**
 * Stand-in for Facebook SDK 3 (see README): an Open Graph action, posted to me/<namespace:action>.
 */
public interface OpenGraphAction extends GraphObject {
}
