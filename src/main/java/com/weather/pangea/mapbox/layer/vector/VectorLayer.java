package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.FeatureFinder;
import com.weather.pangea.layer.overlay.VectorFinder;

/**
 * Base interface for vector layers for mapbox implementations. This interface allows the base
 * {@link VectorFinder} methods to be accessed from {@link com.weather.pangea.layer.Layer} instances.
 * <p>
 * Implementations of this interface should provide additional querying support for vector data.
 */
public interface VectorLayer extends Layer, VectorFinder, FeatureFinder {}
