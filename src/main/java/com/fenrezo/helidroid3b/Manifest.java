package com.fenrezo.helidroid3b;

/**
 * Permission name constants for the com.fenrezo.helidroid3b package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.fenrezo.helidroid3b.permission.C2D_MESSAGE";
    }
}
