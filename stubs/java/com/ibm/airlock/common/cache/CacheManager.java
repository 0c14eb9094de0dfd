/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common.cache;

/**
 * Holds the persisted SDK state; the platform part reads the device's user groups.
 */
public abstract class CacheManager {
    private final PersistenceHandler persistenceHandler = new PersistenceHandler();

    public PersistenceHandler getPersistenceHandler() {
        return persistenceHandler;
    }

    public abstract void readUserGroupsFromDevice(PersistenceHandler persistenceHandler, Context context);
}
