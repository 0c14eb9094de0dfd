@ParametersAndReturnsNonnull
package com.weather.pangea.layer.tile.radar;

import com.weather.pangea.annotations.ParametersAndReturnsNonnull;
