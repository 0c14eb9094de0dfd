/*
 * Event class with no payload; its type alone identifies a close click.
 */
package com.valdara.android.radar.ui.featureinfo;

public final class InfoCloseClickEvent {
}
