package com.weather.pangea.util.json;

import com.weather.pangea.dal.ValidationException;

import javax.annotation.Nullable;

/**
 * Checks on values read from JSON.
 */
final class Validation {

    private Validation() {
    }

    /**
     * @throws ValidationException if the value named name is not of the expected class
     */
    static void validateClass(Class<?> expected, String name, @Nullable Object value) throws ValidationException {
        if (!expected.isInstance(value)) {
            throw new ValidationException(name + " must be a " + expected.getSimpleName() + " but was " + value);
        }
    }
}
