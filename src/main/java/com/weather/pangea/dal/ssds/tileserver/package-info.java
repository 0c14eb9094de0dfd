/**
 * Marks this package with the ParametersAndReturnsNonnull annotation.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.ssds.tileserver;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
