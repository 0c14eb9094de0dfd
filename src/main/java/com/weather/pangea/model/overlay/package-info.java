/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole overlay package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.model.overlay;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
