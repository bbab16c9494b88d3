// Stand-in for Vungle's com.vungle.warren.error.VungleException.
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * Built from a message; Vungle's real exception takes an int error code.
     */
    public VungleException(String message) {
        super(message);
    }
}
