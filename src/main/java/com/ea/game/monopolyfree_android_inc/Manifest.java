/*
 * Holds the app's cloud-to-device message permission name as a constant that code can reference.
 */
package com.ea.game.monopolyfree_android_inc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ea.game.monopolyfree_android_inc.permission.C2D_MESSAGE";
    }
}
