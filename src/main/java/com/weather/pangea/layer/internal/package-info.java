/**
 * Applies the package-wide default that parameters and return values are non-null.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.internal;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
