/*
 * Routes Android lifecycle events to a PrivacySnapshotScheduler: ON_START calls onAppForeground(),
 * ON_STOP calls onAppBackground(), and every other event is ignored.
 */
package com.weather.privacy.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrivacySnapshotScheduler_LifecycleAdapter implements GeneratedAdapter {
    final PrivacySnapshotScheduler mReceiver;

    PrivacySnapshotScheduler_LifecycleAdapter(PrivacySnapshotScheduler receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This adapter maps no method to the any-event pass, so such calls return at once without
        // touching the receiver.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall lets it skip a method already invoked for this event;
            // with no logger the call always runs.
            if (!hasLogger || logger.approveCall("onAppForeground", 1)) {
                mReceiver.onAppForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackground", 1)) {
                mReceiver.onAppBackground();
            }
            return;
        }
    }
}
