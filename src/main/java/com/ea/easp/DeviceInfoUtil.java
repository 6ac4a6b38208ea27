package com.ea.easp;

/**
 * Device information for the native side: init registers it with the engine, shutdown leaves.
 */
public class DeviceInfoUtil {

	public static void init() {
		initJNI();
	}

	public static void shutdown() {
		shutdownJNI();
	}

	// JNI function ==================================================================
	private static native void initJNI();
	private static native void shutdownJNI();
}
