package com.lansarix.api.telemetry;

/**
 * Representation of a single event gathered by the Origin SDK.
 */
public class TelemetryEvent {

	/** An integer representation of the event type */
	private int type;
	
	/** Type of the first of two instrumentation values */
	private Integer valueType01;
	
	/** First instrumentation value (optional) */
	private String value01;
	
	/** Type of the second of two instrumentation values */
	private Integer valueType02;
	
	/** Second instrumentation value (optional) */
	private String value02;
	
	/** The timestamp when this event was created */
	private String timestamp;
	
	/** 
	 * Create a new TelemetryEvent.
	 * A value type is only kept when its value is not null.
	 * 
	 * @param event	The type of event
	 * @param value01Type The type of the information stored in value01
	 * @param value01	The telemetry value that could be stored in the event
	 * @param value02Type The type of the information stored in value02
	 * @param value02	The telemetry value that could be stored in the event
	 * @param timestamp	The timestamp that represents the event's creation
	 */
	public TelemetryEvent(final int event, final int value01Type, final String value01, final int value02Type, final String value02,
			final String timestamp) {
		
		this.type = event;
		// A value type is kept only with its value. For example, (5, 2, null, 3, "x", ts) gives
		// hasValue01 false, a null valueType01, and 3 for getValueType02.
		this.valueType01 = value01 != null
				? value01Type
				: null;
		this.value01 = value01;
		this.valueType02 = value02 != null
				? value02Type
				: null;
		this.value02 = value02;
		// Can be replaced later through setTimestamp, so this is not fixed at construction.
		this.timestamp = timestamp;
	}
	
	/**
	 * Return the timestamp when this event was created
	 * @return	The timestamp when this event was created
	 */
	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Return the event type that this object represents
	 * 
	 *@return The type of the event
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Return the value1 of this object
	 * 
	 *@return The first value that the event object contains
	 */
	public String getValue01() {
		return value01;
	}
	
	/**
	 * Return the value2 of this object
	 * 
	 *@return The second value that the event object contains
	 */
	public String getValue02() {
		return value02;
	}
	
	/**
	 * Return the type of the first value stored.
	 * 
	 */
	public int getValueType01() {
		// Unboxing throws NullPointerException when value01 was null. Check hasValue01 first.
		return valueType01;
	}
	
	/**
	 * Return the type of the second value stored.
	 * 
	 */
	public int getValueType02() {
		// Throws NullPointerException when value02 was null. Check hasValue02 first.
		return valueType02;
	}
	
	
	/**
	 * Tests  if the object contains a first value
	 */
	public boolean hasValue01() {
		return value01 != null;
	}
	
	/**
	 * Tests  if the object contains a second value
	 */
	public boolean hasValue02() {
		return value02 != null;
	}
	
	/**
	 * Set the telemetry event timestamp
	 * 
	 *@param timestamp The time when this event was created
	 */
	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}
	
}
