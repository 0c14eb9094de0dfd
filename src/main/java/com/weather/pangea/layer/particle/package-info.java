/**
 * Marks parameters and return values across this package as non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.particle;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
