/*
 * Unchecked exception built from a message alone, without a cause.
 */
package com.bravotix.layout;

public class FuiException extends RuntimeException {
    public FuiException(String message) {
        super(message);
    }
}
