/**
 * Places the ParametersAndReturnsNonnull annotation on the whole dal.offline package declaration.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.offline;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
