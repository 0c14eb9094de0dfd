/**
 * Applies ParametersAndReturnsNonnull package-wide; members opt out with Nullable or CheckForNull.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.layer.windstream;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
