package com.weather.pangea.util;

import javax.annotation.CheckForNull;

/**
 * A {@link NullableFunction} that always returns null.
 */
public class NullFunction<InputT, OutputT> implements
		NullableFunction<InputT, OutputT> {

	/**
	 * This method ignores the input and returns null.
	 */
	@CheckForNull
	@Override
	public OutputT apply(InputT input) {
		// Ignores the input entirely, so null inputs are fine too.
		return null;
	}

}
