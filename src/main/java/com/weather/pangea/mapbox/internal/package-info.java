/**
 * Declares parameters and return values in this package non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.mapbox.internal;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
