package com.weather.pangea.util;

/**
 * An implementation of the {@link Function} interface that simply returns its input value.
 * 
 * @param <InputT> the type of the input.  The output will also be of this type.
 */
public class IdentityFunction<InputT> implements Function<InputT, InputT> {

	@Override
	public InputT apply(InputT input) {
		return input;
	}

}
