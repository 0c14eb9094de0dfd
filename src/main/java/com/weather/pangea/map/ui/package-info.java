/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole ui package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.map.ui;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
