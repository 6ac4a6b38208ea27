/*
 * Logs every native to Engine; initJNI and shutdownJNI also hold and drop the agent, while the
 * other natives only log their arguments.
 */
package engine;

import com.ea.easp.origin.OriginAgentJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the engine's side of OriginAgentJNI (see Engine).
 */
@Implements(OriginAgentJNI.class)
public class ShadowOriginAgentJNI {
	@RealObject
	private OriginAgentJNI mRealObject;

	@Implementation
	protected void initJNI() {
		Engine.call("OriginAgentJNI.initJNI");
		Engine.keep(mRealObject);
	}

	@Implementation
	protected void shutdownJNI() {
		Engine.call("OriginAgentJNI.shutdownJNI");
		Engine.release(mRealObject);
	}

	@Implementation
	protected void initializeFinished(boolean success) {
		Engine.call("OriginAgentJNI.initializeFinished", success);
	}

	@Implementation
	protected void loginStateChanged() {
		Engine.call("OriginAgentJNI.loginStateChanged");
	}

	@Implementation
	protected void friendListChanged() {
		Engine.call("OriginAgentJNI.friendListChanged");
	}

	@Implementation
	protected void viewChangeStart(int mode) {
		Engine.call("OriginAgentJNI.viewChangeStart", mode);
	}

	@Implementation
	protected void viewChangeEnd(int mode) {
		Engine.call("OriginAgentJNI.viewChangeEnd", mode);
	}

	@Implementation
	protected void sendTelemetryEvent(int eventType, int valueType01, String value01, int valueType02, String value02) {
		Engine.call("OriginAgentJNI.sendTelemetryEvent", eventType, valueType01, value01, valueType02, value02);
	}
}
