package com.weather.pangea.util;

import javax.annotation.Nonnull;

/**
 * Like Guava's Function, but javax.annotation.Nonnull friendly.
 */
public interface Function<InputT, OutputT>
		extends NullableFunction<InputT, OutputT> {
	
	@Override
	@Nonnull OutputT apply(InputT input) ;
}
