/*
 * A section header row in the location list; it reports Type.HEADER so rows can be told apart.
 */
package com.valdara.android.radar.ui.locationscreen;

class LocationListHeader extends AbstractLocationListElement {

    LocationListHeader(String content) {
        super(content);
    }

    @Override
    protected Type getType() {
        return Type.HEADER;
    }
}
