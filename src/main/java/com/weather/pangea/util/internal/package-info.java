/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole internal utility package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.util.internal;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
