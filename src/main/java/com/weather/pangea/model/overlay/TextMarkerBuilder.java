/*
 * Builds TextMarker instances from the inherited MarkerBuilder state; getBuilder returns this so
 * inherited setters chain.
 */
package com.weather.pangea.model.overlay;

public class TextMarkerBuilder extends MarkerBuilder<TextMarkerBuilder> {
    public TextMarkerBuilder() {
        super();
    }

    public TextMarker build() {
        return new TextMarker(this);
    }

    @Override
    protected TextMarkerBuilder getBuilder() {
        return this;
    }
}
