/*
 * Routes lifecycle events to a PrivacyStringPrefUpdater: ON_START calls onAppForeground and
 * ON_STOP calls onAppBackground, while every other event and any onAny pass are ignored.
 */
package com.weather.privacy;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrivacyStringPrefUpdater_LifecycleAdapter implements GeneratedAdapter {

    final PrivacyStringPrefUpdater mReceiver;

    PrivacyStringPrefUpdater_LifecycleAdapter(PrivacyStringPrefUpdater receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, the call runs only if approveCall allows it; with no
            // logger, it runs every time.
            if (!hasLogger || logger.approveCall("onAppForeground", 1)) {
                mReceiver.onAppForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackground", 1)) {
                mReceiver.onAppBackground();
            }
        }
    }
}
