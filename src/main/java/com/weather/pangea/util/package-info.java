/**
 * Applies the ParametersAndReturnsNonnull annotation to this whole package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.util;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
