package com.valdara.android.radar.push.notifications;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scope for notification module.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface NotificationScope {
}
