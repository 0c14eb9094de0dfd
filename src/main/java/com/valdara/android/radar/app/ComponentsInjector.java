/*
 * Empty interface with no methods; implementing it adds no behavior by itself.
 */
package com.valdara.android.radar.app;

public interface ComponentsInjector {
}
