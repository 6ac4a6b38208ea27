package com.facebook.model;

import java.util.List;

/**
 * Stand-in for Facebook SDK 3 (see README): an Open Graph object of the app's own types.
 */
public interface OpenGraphObject extends GraphObject {

	String getType();

	void setType(String type);

	void setTitle(String title);

	void setUrl(String url);

	void setDescription(String description);

	@PropertyName("image")
	void setImageUrls(List<String> imageUrls);

	final class Factory {

		/** A new object of that Open Graph type, to be posted. */
		public static <T extends OpenGraphObject> T createForPost(Class<T> graphObjectClass, String type) {
			T object = GraphObject.Factory.create(graphObjectClass);
			object.setType(type);
			return object;
		}
	}
}
