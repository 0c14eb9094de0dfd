/**
 * Places the ParametersAndReturnsNonnull annotation on the windstream render package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.render.windstream;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
