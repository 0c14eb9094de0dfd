/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole cluster package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.geom.cluster;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
