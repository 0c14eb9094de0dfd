/**
 * Package-level annotation applying to every type declared in this package.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.model.product;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
