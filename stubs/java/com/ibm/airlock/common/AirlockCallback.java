/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common;

/**
 * Told the outcome of a feature pull.
 */
public interface AirlockCallback {
    void onSuccess(String features);

    void onFailure(Exception e);
}
