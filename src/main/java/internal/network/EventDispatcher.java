package internal.network;

import android.os.Handler;
import android.os.Looper;

import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds Origin's notification listeners per notification type and hands each notification to the
 * listeners of its type, on the UI thread.
 */
public class EventDispatcher {

	/** One notification, as it is handed to a listener of type T. */
	public interface Notification<T extends OriginNotificationListener> {
		public void send(T listener);
	}

	private final Map<Class<?>, List<OriginNotificationListener>> listeners = new HashMap<Class<?>, List<OriginNotificationListener>>();

	private final Handler uiThread = new Handler(Looper.getMainLooper());

	/**
	 * Registers the listener under every notification type that it implements.
	 */
	public OriginNotificationListenerEntry addListener(final OriginNotificationListener listener) {
		List<Class<? extends OriginNotificationListener>> types = new ArrayList<Class<? extends OriginNotificationListener>>();
		for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
			addTypes(type.getInterfaces(), types);
		}
		for (Class<? extends OriginNotificationListener> type : types) {
			listenersOf(type).add(listener);
		}
		return new OriginNotificationListenerEntry(listener, types);
	}

	/**
	 * Registers the listener under that one notification type.
	 */
	public <T extends OriginNotificationListener> OriginNotificationListenerEntry addListener(final Class<T> type, final T listener) {
		List<Class<? extends OriginNotificationListener>> types = new ArrayList<Class<? extends OriginNotificationListener>>();
		types.add(type);
		listenersOf(type).add(listener);
		return new OriginNotificationListenerEntry(listener, types);
	}

	/**
	 * Hands the notification to each listener of that type: at once on the UI thread, else posted
	 * to it.
	 */
	public <T extends OriginNotificationListener> void dispatch(final Class<T> type, final Notification<T> notification) {
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				for (OriginNotificationListener listener : new ArrayList<OriginNotificationListener>(listenersOf(type))) {
					notification.send(type.cast(listener));
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			delivery.run();
		} else {
			uiThread.post(delivery);
		}
	}

	private static void addTypes(final Class<?>[] interfaces, final List<Class<? extends OriginNotificationListener>> types) {
		for (Class<?> type : interfaces) {
			if (type != OriginNotificationListener.class && OriginNotificationListener.class.isAssignableFrom(type) && !types.contains(type)) {
				types.add(type.asSubclass(OriginNotificationListener.class));
			}
			addTypes(type.getInterfaces(), types);
		}
	}

	private List<OriginNotificationListener> listenersOf(final Class<?> type) {
		List<OriginNotificationListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<OriginNotificationListener>();
			listeners.put(type, list);
		}
		return list;
	}
}
