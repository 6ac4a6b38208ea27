package com.ea.easp;

/**
 * Package information for the native side: init registers it with the engine, shutdown leaves.
 */
public class PackageUtil {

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
