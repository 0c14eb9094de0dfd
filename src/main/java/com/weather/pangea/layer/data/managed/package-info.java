/**
 * Applies the ParametersAndReturnsNonnull package default to the managed tile manager classes
 * here.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
