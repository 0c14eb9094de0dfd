/*
 * Packages one call to AdsConfigurationDataManager._lambda$retry$0 as a Runnable, so the retry
 * step can be handed to any code that runs a Runnable.
 */
package com.valdara.android.radar.data.datamanager;

public final class _$$Lambda$AdsConfigurationDataManager$1KvX6SZqH7dl1RhbwMiYiUkjqGc implements Runnable {
    private final AdsConfigurationDataManager manager;

    public _$$Lambda$AdsConfigurationDataManager$1KvX6SZqH7dl1RhbwMiYiUkjqGc(AdsConfigurationDataManager adsConfigurationDataManager) {
        this.manager = adsConfigurationDataManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run repeats the call on the same manager given at construction.
        AdsConfigurationDataManager._lambda$retry$0(this.manager);
    }
}
