/**
 * Marks every parameter and return value in this package as non-null by default.
 */
@ParametersAndReturnsNonnull
@Beta
package com.weather.pangea.render.raster;

import com.weather.pangea.annotations.Beta;
import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
