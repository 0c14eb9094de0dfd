/*
 * Receives messages forwarded by CustomMessageHandler while the receiver remains reachable.
 */
package com.valdara.android.radar.ui.home;

import android.os.Message;

public interface HandlerCallback {

    void handleMessage(Message msg);

}
