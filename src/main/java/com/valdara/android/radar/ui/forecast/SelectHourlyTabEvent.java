/*
 * Event type with no fields, so receivers can react only to its type.
 */
package com.valdara.android.radar.ui.forecast;

class SelectHourlyTabEvent {
}
