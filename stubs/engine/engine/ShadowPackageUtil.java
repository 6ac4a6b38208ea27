package engine;

import com.ea.easp.PackageUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's side of PackageUtil (see Engine).
 */
@Implements(PackageUtil.class)
public class ShadowPackageUtil {
	@Implementation
	protected static void initJNI() {
		Engine.call("PackageUtil.initJNI");
	}

	@Implementation
	protected static void shutdownJNI() {
		Engine.call("PackageUtil.shutdownJNI");
	}
}
