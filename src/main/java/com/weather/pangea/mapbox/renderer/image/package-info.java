/**
 * Puts the image renderer package under the same ParametersAndReturnsNonnull annotation as the
 * vector layer package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.mapbox.renderer.image;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
