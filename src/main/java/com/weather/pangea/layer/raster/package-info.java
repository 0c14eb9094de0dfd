/**
 * Marks parameters and return values in this raster package as non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.raster;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
