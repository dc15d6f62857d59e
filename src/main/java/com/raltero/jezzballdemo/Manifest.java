package com.raltero.jezzballdemo;

/**
 * The value carries the package name, so it changes if the package is renamed.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.raltero.jezzballdemo.permission.C2D_MESSAGE";
    }
}
