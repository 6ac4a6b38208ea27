package com.facebook.model;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook SDK 3 (see README): an object of the Graph, a map of properties seen
 * through a typed interface.
 */
public interface GraphObject {

	Object getProperty(String propertyName);

	void setProperty(String propertyName, Object propertyValue);

	Map<String, Object> asMap();

	final class Factory {

		/**
		 * A proxy of the interface over an empty map: getX and setX read and write the property
		 * x_y of getXY, or the one that PropertyName gives.
		 */
		public static <T extends GraphObject> T create(Class<T> graphObjectClass) {
			final Map<String, Object> properties = new HashMap<String, Object>();
			return graphObjectClass.cast(Proxy.newProxyInstance(graphObjectClass.getClassLoader(), new Class<?>[] { graphObjectClass },
					(proxy, method, args) -> {
						String name = method.getName();
						if (method.getDeclaringClass() == Object.class) {
							return name.equals("equals") ? (Object) (proxy == args[0])
									: name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : properties.toString();
						}
						if (method.getDeclaringClass() == GraphObject.class) {
							if (name.equals("asMap")) {
								return properties;
							}
							if (name.equals("getProperty")) {
								return properties.get(args[0]);
							}
							properties.put((String) args[0], args[1]);
							return null;
						}
						if (name.startsWith("set")) {
							properties.put(propertyName(method), args[0]);
							return null;
						}
						return properties.get(propertyName(method));
					}));
		}

		private static String propertyName(Method method) {
			PropertyName annotation = method.getAnnotation(PropertyName.class);
			if (annotation != null) {
				return annotation.value();
			}
			return method.getName().substring(3).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
		}
	}
}
