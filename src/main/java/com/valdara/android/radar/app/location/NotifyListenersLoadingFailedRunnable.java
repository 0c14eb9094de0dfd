/*
 * Packages a holder's loading-failed listener notification as a Runnable; each run forwards to
 * that holder's internal method and keeps no state of its own.
 */
package com.valdara.android.radar.app.location;

public final class NotifyListenersLoadingFailedRunnable implements Runnable {
    private final CurrentLocationDataHolderImpl holder;

    public NotifyListenersLoadingFailedRunnable(CurrentLocationDataHolderImpl holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.notifyListenersLoadingFailedInternal();
    }
}
