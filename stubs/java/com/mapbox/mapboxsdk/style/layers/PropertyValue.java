// Stand-in for Mapbox GL's Android SDK: one named layer property, holding a constant or an
// Expression that is worked out per feature.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.Arrays;

public class PropertyValue<T> {

    public final String name;
    private final Object value;

    PropertyValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public boolean isExpression() {
        return value instanceof Expression;
    }

    public Expression getExpression() {
        return isExpression() ? (Expression) value : null;
    }

    /**
     * @return the constant, or null when the property is unset or holds an expression
     */
    @SuppressWarnings("unchecked")
    public T getValue() {
        return isExpression() ? null : (T) value;
    }

    @Override
    public String toString() {
        return name + ": " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
}
