package com.ea.game.monopolyfree_android_inc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
