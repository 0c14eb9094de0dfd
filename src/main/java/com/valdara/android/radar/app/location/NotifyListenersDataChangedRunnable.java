/*
 * Packages a holder's data-changed listener notification as a Runnable, so the call happens only
 * when something runs it.
 */
package com.valdara.android.radar.app.location;

public final class NotifyListenersDataChangedRunnable implements Runnable {
    private final CurrentLocationDataHolderImpl holder;

    public NotifyListenersDataChangedRunnable(CurrentLocationDataHolderImpl holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.notifyListenersDataChangedInternal();
    }
}
