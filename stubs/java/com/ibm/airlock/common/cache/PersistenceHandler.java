/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 * Keeps its state in memory for the life of the process.
 */
package com.ibm.airlock.common.cache;

import com.ibm.airlock.common.streams.StreamsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersistenceHandler {
    private volatile List<String> deviceUserGroups = Collections.emptyList();

    public void storeDeviceUserGroups(List<String> userGroups, StreamsManager streamsManager) {
        deviceUserGroups = Collections.unmodifiableList(new ArrayList<>(userGroups));
    }

    public List<String> getDeviceUserGroups() {
        return deviceUserGroups;
    }
}
