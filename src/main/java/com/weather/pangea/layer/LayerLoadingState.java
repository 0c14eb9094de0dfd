package com.weather.pangea.layer;

/**
 * Value reported by Layer.getLoadingState, one state per layer at a time.
 */
public enum LayerLoadingState {

    /**
     * Some items or sublayers for this layer are not done loading yet.
     */
    LOADING,

    /**
     * All items and sublayers for this layer have finished loading.
     */
    LOADED
}
