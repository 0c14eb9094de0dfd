/**
 * Marks the whole declutter package with the ParametersAndReturnsNonnull package-level annotation.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.geom.declutter;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
