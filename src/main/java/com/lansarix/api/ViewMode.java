package com.lansarix.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The states of the Origin view: {@link #HIDDEN}, {@link #LOGO},
 * {@link #DISCOVERY_STRIP} and {@link #EXPANDED}.
 * <p><p>
 * A ViewMode can be looked up by its mode string or one of its aliases
 * via {@link #lookup(String)}.
 */
public enum ViewMode {

	/**
	 * The hidden state.
	 */
	HIDDEN("hidden", "hidden"),

	/**
	 * The logo state.
	 */
	LOGO("logo", "logo"),

	/**
	 * The discovery strip state.
	 */
	DISCOVERY_STRIP("discovery strip", "discoveryStrip"),

	/**
	 * The expanded page state, also known as "fullscreen".
	 */
	EXPANDED("expanded page", "expanded", "fullscreen");

	/**
	 * The string representation for the ViewMode ({@link #HIDDEN},
	 * {@link #LOGO}, etc).
	 */
	public final String modeString;
	
	/** A user-friendly string representation of the view. */
	public final String prettyName;

	/**
	 * The table for looking up the ViewMode by string representation.
	 */
	private static Map<String, ViewMode> lookupTable = new HashMap<String, ViewMode>();

	static {
		// Static initializers of an enum run after all constants exist, so values() is complete
		// here. A later put with the same key replaces an earlier one.
		for(ViewMode viewMode : ViewMode.values()) {
			// The mode string is lower-cased to match lookup, so "discoveryStrip" is stored as
			// "discoverystrip". Aliases are stored as written and are found only if already lower
			// case.
			lookupTable.put(viewMode.modeString.toLowerCase(), viewMode);
			for(String s : viewMode.aliases) {
				lookupTable.put(s, viewMode);
			}
		}
	}

	/**
	 * Look up corresponding ViewMode enumeration for the given view name
	 * <p>
	 * If the name is not found in the table of recognized names, null is returned.
	 * Returns null if the name is null.
	 * 
	 * @param name The name of view as String
	 * @return The ViewMode related to the passed view name, or null otherwise
	 */
	public static ViewMode lookup(final String name) {
		// Matching ignores case, so "FullScreen" gives EXPANDED. prettyName is never a key, so
		// "discovery strip" gives null.
		return (name == null)
			? null
			: lookupTable.get(name.toLowerCase());
	}

	/**
	 * Array of aliases for the contained views, which will return the
	 * corresponding ViewMode.
	 */
	private final String[] aliases;

	/**
	 * Create a new enumeration with the given names and aliases
	 *
	 * @param prettyName Pretty name of the view
	 * @param modeString The {@link String} representation of this ViewMode
	 * @param aliases An array of aliases by which we want to identify this ViewMode
	 */
	private ViewMode(final String prettyName, final String modeString, final String... aliases) {
		// The arguments come as (prettyName, modeString, aliases). For DISCOVERY_STRIP, modeString
		// is "discoveryStrip" and prettyName is "discovery strip".
		this.modeString = modeString;
		this.prettyName = prettyName;
		this.aliases = aliases;
	}

}
