/**
 * Marks parameters and return values in this package as non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.grid;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
