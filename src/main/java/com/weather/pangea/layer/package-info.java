/**
 * Marks this package's parameters and return values as non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
