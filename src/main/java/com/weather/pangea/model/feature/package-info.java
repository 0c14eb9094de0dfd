/**
 * Applies ParametersAndReturnsNonnull package-wide; nullable members are marked CheckForNull or
 * Nullable.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.model.feature;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
