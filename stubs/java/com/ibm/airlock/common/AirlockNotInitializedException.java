/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common;

/**
 * Thrown when the SDK is used before its defaults were loaded.
 */
public class AirlockNotInitializedException extends Exception {
    public AirlockNotInitializedException(String message) {
        super(message);
    }
}
