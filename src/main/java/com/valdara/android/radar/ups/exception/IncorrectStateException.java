package com.valdara.android.radar.ups.exception;

import com.valdara.android.radar.ups.UpsLoginState;

/**
 * A UPS call needs a login state (a session, a cookie) that the app does not have.
 */
public class IncorrectStateException extends UpsUnrecoverableException {
    public IncorrectStateException(String message, UpsLoginState loginState) {
        super(message + " loginState=" + loginState);
    }
}
