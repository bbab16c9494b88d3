/*
 * Holds two static flags read across the engine; only code in this package can set ready.
 */
package com.bravotix.layout;

/**
 * How the engine runs here: debug shows the debug overlay; ready is set once an engine has
 * started a scene.
 */
public class UiEnv {
    public static boolean debug;
    static boolean ready;

    public static boolean isReady() {
        return ready;
    }
}
