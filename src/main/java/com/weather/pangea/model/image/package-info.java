/**
 * Applies ParametersAndReturnsNonnull to this whole package, including GeoImage and
 * GeoImageBuilder.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.model.image;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
