package com.weather.pangea.util;

import javax.annotation.CheckForNull;

/**
 * Like Guava's Function, but the result may be null.
 */
public interface NullableFunction<InputT, OutputT> {

		/**
		 * Callers must handle a null result; mapList stores it as is.
		 */
		@CheckForNull OutputT apply(InputT input);
}
