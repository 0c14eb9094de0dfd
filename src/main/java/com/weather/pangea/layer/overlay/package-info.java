/**
 * Applies ParametersAndReturnsNonnull across the overlay package; nullable members are annotated
 * individually.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.overlay;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
