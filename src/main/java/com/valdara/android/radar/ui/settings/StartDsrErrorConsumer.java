/*
 * Stateless RxJava error consumer passing each received Throwable to a static
 * SettingsScreenActivity handler.
 */
package com.valdara.android.radar.ui.settings;

import io.reactivex.functions.Consumer;

public final class StartDsrErrorConsumer implements Consumer {
    /**
     * Holds no state, so the private constructor leaves this single shared instance.
     */
    public static final StartDsrErrorConsumer INSTANCE = new StartDsrErrorConsumer();

    private StartDsrErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SettingsScreenActivity._lambda$startDsrActivity$1((Throwable) obj);
    }
}
