package com.lansarix.api.telemetry;

import java.util.List;

/**
 * Receives the telemetry events that Origin gathers.
 */
public interface TelemetryListener {

	/**
	 * Events gathered since the last call, oldest first.
	 *
	 * @param telemetryEvents The events
	 */
	public void sendTelemetry(List<TelemetryEvent> telemetryEvents);
}
