package com.lannobex.agradunia;

/**
 * Permission names declared by the application manifest.
 */
public final class Manifest {
    public static final class permission {
        /**
         * The value begins with a dot and carries no package prefix.
         */
        public static final String C2D_MESSAGE=".permission.C2D_MESSAGE";
    }
}
