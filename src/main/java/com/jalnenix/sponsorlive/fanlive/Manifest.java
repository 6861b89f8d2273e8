/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.jalnenix.sponsorlive.fanlive;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.jalnenix.sponsorlive.fanlive.permission.C2D_MESSAGE";
    }
}
