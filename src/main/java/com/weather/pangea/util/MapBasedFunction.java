package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A generic implementation of the {@link Function} interface that uses a mapping contained within this function to
 * determine what to return.
 * 
 * @param <InputT> the type of the input, which is compared to the keys in the mapping map
 * @param <OutputT> the type of the output value, which is mapped to from the input value
 * @param <KeyT> the type of the keys in the mappings; it may be simply the same as the input type, or may be of another
 *        type that is able to be matched to the inputs using the {@link MapBasedFunction#matches(Object, Object)}
 *        method
 */
public class MapBasedFunction<KeyT, OutputT, InputT> implements Function<InputT, OutputT> {

	private final Map<KeyT, OutputT> mappingMap;
	private final OutputT defaultValue;

	/**
	 * Constructs an instance of this with the given mapping and default values.
	 * 
	 * @param mappingMap a map containing the mappings that will be used by this. The type of each key may be equal to
	 *        the input data type, or it may be of another type that is able to be matched to the input type using the
	 *        {@link MapBasedFunction#matches(Object, Object)} method.
	 * @param defaultValue the value to be returned if the given input does not match anything in the {@code mappingMap}
	 */
	public MapBasedFunction(@Nonnull Map<KeyT, OutputT> mappingMap, @Nonnull OutputT defaultValue) {
		Preconditions.checkNotNull(mappingMap, "mappingMap cannot be null");
		// Copies the map, so later changes to the caller's map are not seen; the copy is
		// read-only.
		this.mappingMap = Collections.unmodifiableMap(new HashMap<KeyT, OutputT>(mappingMap));
		// Must be non-null because apply promises a non-null result when nothing matches.
		this.defaultValue = Preconditions.checkNotNull(defaultValue, "defaultValue cannot be null");
	}

	/**
	 * Linear scan over every entry on each call. HashMap order is unspecified, so if an overridden
	 * matches accepts several keys, which output wins is undefined.
	 */
	@Override
	@Nonnull
	public OutputT apply(InputT input) {
		// loop through all of the mappings in the map
		for (Map.Entry<KeyT, OutputT> entry : mappingMap.entrySet()) {
			// see if the specified key value matches the input value somehow (equality by default, but may be more
			// complicated)
			if (matches(entry.getKey(), input)) {
				// it matched! We can now return the corresponding output value
				return entry.getValue();
			}
		}
		// if we made it this far it means that the given input value did not match anything in the map, so we can return
		// the default value
		return defaultValue;
	}

	/**
	 * Returns whether or not the specified key can be matched to the specified input value. By default, this will return
	 * {@code true} if and only if the two values are equal. However, if this is overridden, different logic may be
	 * implemented. For example, if the key is a Set and the input is an Integer, this method may be overridden to return
	 * {@code true} if the key contains the input value.
	 * 
	 * @param key a key value used in the mapping map
	 * @param input the input value to check for matching to this key value
	 * @return whether or not the specified key matches the specified input
	 */
	protected boolean matches(KeyT key, InputT input) {
		// Calls the key's equals, so the key's type decides equality; a null input never matches
		// under the equals contract.
		return key.equals(input);
	}

}
