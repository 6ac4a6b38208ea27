package engine;

import com.ea.easp.DeviceInfoUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's side of DeviceInfoUtil (see Engine).
 */
@Implements(DeviceInfoUtil.class)
public class ShadowDeviceInfoUtil {
	@Implementation
	protected static void initJNI() {
		Engine.call("DeviceInfoUtil.initJNI");
	}

	@Implementation
	protected static void shutdownJNI() {
		Engine.call("DeviceInfoUtil.shutdownJNI");
	}
}
