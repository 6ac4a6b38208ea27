/*
 * Logs both natives to Engine, holding this bridge between them.
 */
package engine;

import com.ea.easp.mtx.market.MarketJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the engine's side of MarketJNI (see Engine).
 */
@Implements(MarketJNI.class)
public class ShadowMarketJNI {
	@RealObject
	private MarketJNI mRealObject;

	@Implementation
	protected void initJNI() {
		Engine.call("MarketJNI.initJNI");
		Engine.keep(mRealObject);
	}

	@Implementation
	protected void shutdownJNI() {
		Engine.call("MarketJNI.shutdownJNI");
		Engine.release(mRealObject);
	}
}
