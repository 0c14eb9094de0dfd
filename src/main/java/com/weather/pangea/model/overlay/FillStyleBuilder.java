package com.weather.pangea.model.overlay;

/**
 * This builder is responsible for constructing FillStyle instances.
 */
public class FillStyleBuilder extends StyleBuilder<FillStyleBuilder> {
    public FillStyle build() {
        return new FillStyle(this);
    }

    /**
     * Supplies the concrete type that StyleBuilder's chained setters return.
     */
    @Override
    protected FillStyleBuilder getBuilder() {
        return this;
    }
}
