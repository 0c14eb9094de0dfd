package com.weather.android.profilekit.ups.utils.net;

import com.weather.android.profilekit.ups.UpsLoginState;
import com.weather.android.profilekit.ups.exception.UpsUnrecoverableException;

/**
 * A UPS call needs a login state (a session, a cookie) that the device does not have.
 */
public class IncorrectStateException extends UpsUnrecoverableException {
    public IncorrectStateException(String message, UpsLoginState loginState) {
        super(message + " loginState=" + loginState);
    }
}
