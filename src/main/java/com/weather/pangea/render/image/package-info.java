/**
 * Applies the ParametersAndReturnsNonnull annotation to this image package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.render.image;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
