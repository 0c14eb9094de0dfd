package com;

/**
 * Stand-in for the ad-request hook that the ad code calls where an ad would be loaded or shown.
 * The ad network is not rebuilt here: the call does nothing.
 */
public final class PinkiePie {

    private PinkiePie() {
    }

    public static void DianePie() {
    }
}
