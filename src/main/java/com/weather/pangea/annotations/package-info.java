/**
 * Applies the non-null default for parameters and returns to this annotations package itself.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.annotations;
