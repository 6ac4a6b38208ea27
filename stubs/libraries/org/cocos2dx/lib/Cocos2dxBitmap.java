package org.cocos2dx.lib;

/**
 * Stand-in for cocos2d-x's Java bitmap helper: only the word-wrap flag that the game sets.
 */
public class Cocos2dxBitmap {
	/** Whether text is wrapped the Japanese way, per character rather than per word. */
	public static boolean isJapanese = false;
}
