/**
 * Applies the ParametersAndReturnsNonnull annotation to the whole ssds package through its package
 * declaration.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.ssds;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
