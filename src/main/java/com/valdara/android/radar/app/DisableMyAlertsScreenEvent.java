package com.valdara.android.radar.app;

/**
 * Field-less type; its class alone conveys the signal and every instance is equivalent.
 */
public class DisableMyAlertsScreenEvent {
}
