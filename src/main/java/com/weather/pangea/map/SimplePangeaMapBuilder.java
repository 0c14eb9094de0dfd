/*
 * Plain builder whose build() validates and fills defaults, constructs the map from its own
 * getters, then registers it.
 */
package com.weather.pangea.map;

import javax.annotation.Nonnull;

/**
 * A PangeaMapBuilder that builds a plain PangeaMap.
 */
public class SimplePangeaMapBuilder extends PangeaMapBuilder<SimplePangeaMapBuilder> {

    @Override
    public @Nonnull PangeaMap build() {
        // Must come first so the PangeaMap constructor finds config, mapView and popupCoordinator
        // set.
        sharedBuild();
        PangeaMap pangeaMap = new PangeaMap(this);
        postBuild(pangeaMap);
        return pangeaMap;
    }

    @Override
    protected @Nonnull SimplePangeaMapBuilder getThis() {
        return this;
    }
}
