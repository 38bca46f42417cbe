/*
 * Holds the custom permission name used for push messages.
 */
package com.dk.mp.core;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dk.mp.cf.permission.JPUSH_MESSAGE" ;
    }
}
