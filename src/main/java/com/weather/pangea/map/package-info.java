/**
 * Applies the package-level ParametersAndReturnsNonnull annotation to every class in the map
 * package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.map;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
