/*
 * Base for every location-list row: it holds the title and reports a Type so rows can be told
 * apart.
 */
package com.valdara.android.radar.ui.locationscreen;

abstract class AbstractLocationListElement {

    public enum Type {
        HEADER, ITEM, GPS
    }

    private final String title;

    AbstractLocationListElement(String title) {
        this.title = title;
    }

    protected String getTitle() {
        return title;
    }

    protected abstract Type getType();
}
