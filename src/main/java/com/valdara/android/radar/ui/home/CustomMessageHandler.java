/*
 * Android Handler that forwards each message to a HandlerCallback it holds only through a weak
 * reference.
 */
package com.valdara.android.radar.ui.home;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CustomMessageHandler<T extends HandlerCallback> extends Handler {

    private final WeakReference<T> weakRef;

    CustomMessageHandler(T baseFragment){
        weakRef = new WeakReference<T>(baseFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been garbage-collected, the message is silently dropped.
        T fragment = weakRef.get();
        if(fragment != null){
            fragment.handleMessage(msg);
        }
    }
}
