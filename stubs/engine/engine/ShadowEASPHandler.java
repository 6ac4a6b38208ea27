/*
 * Logs both natives to Engine, holding the handler between them.
 */
package engine;

import com.ea.easp.EASPHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the engine's side of EASPHandler (see Engine).
 */
@Implements(EASPHandler.class)
public class ShadowEASPHandler {
	@RealObject
	private EASPHandler mRealObject;

	@Implementation
	protected void initJNI() {
		Engine.call("EASPHandler.initJNI");
		Engine.keep(mRealObject);
	}

	@Implementation
	protected void shutdownJNI() {
		Engine.call("EASPHandler.shutdownJNI");
		Engine.release(mRealObject);
	}
}
