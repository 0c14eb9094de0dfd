/**
 * Declares parameters and return values in this package non-null by default.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
