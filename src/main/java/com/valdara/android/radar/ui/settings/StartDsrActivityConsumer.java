/*
 * RxJava consumer that hands each emitted String, with the Activity captured at construction, to a
 * static SettingsScreenActivity handler.
 */
package com.valdara.android.radar.ui.settings;

import android.app.Activity;

import io.reactivex.functions.Consumer;

public final class StartDsrActivityConsumer implements Consumer {
    private final Activity activity;

    public StartDsrActivityConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // A non-String emission makes this cast throw ClassCastException.
        SettingsScreenActivity._lambda$startDsrActivity$0(this.activity, (String) obj);
    }
}
