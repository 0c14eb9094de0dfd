/**
 * Marks the xml helper package with ParametersAndReturnsNonnull at package level.
 */
@ParametersAndReturnsNonnull
package com.weather.pangea.util.xml;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
