/*
 * Has no fields, so only its class carries meaning and instances are interchangeable.
 */
package com.valdara.android.radar.app;

public class DisableFollowMeEvent {

}
