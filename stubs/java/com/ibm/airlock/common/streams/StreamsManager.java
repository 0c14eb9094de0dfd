/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common.streams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named streams, each keeping a trace of what it did.
 */
public class StreamsManager {
    private final Map<String, AirlockStream> streams = new ConcurrentHashMap<>();

    public AirlockStream getStreamByName(String name) {
        return streams.computeIfAbsent(name, key -> new AirlockStream());
    }
}
