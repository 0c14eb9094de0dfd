/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole com.weather.pangea package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
