/**
 * Parameters and return values in this package default to non-null.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.model.offline;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
