/**
 * Applies the package-level ParametersAndReturnsNonnull annotation to the tiler package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
