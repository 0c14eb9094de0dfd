/**
 * Applies the ParametersAndReturnsNonnull annotation to the popup package as a whole.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.popup;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
