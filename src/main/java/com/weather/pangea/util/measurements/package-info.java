/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole measurements package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.util.measurements;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
