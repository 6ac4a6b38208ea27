package engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's native engine (see README). The shadows beside it implement the
 * project's native methods: each call is recorded here with its arguments, in order, and printed;
 * what is handed to an initJNI is kept, so that a caller playing the engine reaches it, and let go
 * at its shutdownJNI.
 */
public class Engine {
	private static final List<String> sCalls = new ArrayList<String>();
	private static final Map<Class<?>, Object> sBridges = new HashMap<Class<?>, Object>();

	/** Records one native call. */
	static void call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; ++i) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		String text = call.append(')').toString();
		sCalls.add(text);
		System.out.println("[engine] " + text);
	}

	static void keep(Object bridge) {
		sBridges.put(bridge.getClass(), bridge);
	}

	static void release(Object bridge) {
		sBridges.remove(bridge.getClass(), bridge);
	}

	/** The calls so far, oldest first; clearing it starts a new record. */
	public static List<String> calls() {
		return sCalls;
	}

	/** The object of that class that the engine was handed at its initJNI, or null. */
	public static <T> T bridge(Class<T> type) {
		return type.cast(sBridges.get(type));
	}
}
