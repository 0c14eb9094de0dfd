/**
 * Marks parameters and return values in this package as non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.data.map;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
