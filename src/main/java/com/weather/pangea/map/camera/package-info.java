/**
 * Marks the whole camera package with the project's ParametersAndReturnsNonnull annotation.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.map.camera;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
