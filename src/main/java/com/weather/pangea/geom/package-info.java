/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole geom package at once.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.geom;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
