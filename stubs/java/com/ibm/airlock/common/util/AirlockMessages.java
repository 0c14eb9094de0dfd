/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 */
package com.ibm.airlock.common.util;

public final class AirlockMessages {
    public static final String LOG_FAILED_TO_PARSE_GROUPS_FROM_CLIP_BOARD = "Failed to parse user groups from the clipboard";

    private AirlockMessages() {
    }
}
