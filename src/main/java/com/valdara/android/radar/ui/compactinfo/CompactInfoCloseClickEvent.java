/*
 * Marker class with no fields or methods, so an instance carries only its type.
 */
package com.valdara.android.radar.ui.compactinfo;

public final class CompactInfoCloseClickEvent {
}
