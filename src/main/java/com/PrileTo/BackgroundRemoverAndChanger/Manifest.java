package com.PrileTo.BackgroundRemoverAndChanger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the permission names declared for this package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.PrileTo.BackgroundRemoverAndChanger.permission.C2D_MESSAGE";
    }
}
