/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole lifecycle package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.lifecycle;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
