/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common.cache;

/**
 * The platform context, as far as the SDK needs it.
 */
public interface Context {
    Object getSystemService(String name);
}
