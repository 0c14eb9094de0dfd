/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 * No stream runs in this build, so a trace stays empty.
 */
package com.ibm.airlock.common.streams;

public class AirlockStream {
    private final String[] traceRecords = new String[0];

    public String[] getTraceRecords() {
        return traceRecords.clone();
    }
}
