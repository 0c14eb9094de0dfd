// Stand-in for Mapbox GL's Android SDK: a style expression, kept as its JSON array form (for
// example ["==", ["get", "overlayType"], "line"]). The stand-in evaluates the filter operators
// against a feature's properties: get, has, literal, ==, !=, !, all and any.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Expression {

    private final JsonElement json;

    private Expression(JsonElement json) {
        this.json = json;
    }

    private static Expression call(String operator, Object... arguments) {
        JsonArray array = new JsonArray();
        array.add(operator);
        for (Object argument : arguments) {
            if (argument instanceof Expression) {
                array.add(((Expression) argument).json);
            } else if (argument instanceof Number) {
                array.add((Number) argument);
            } else {
                array.add((String) argument);
            }
        }
        return new Expression(array);
    }

    public static Expression get(String key) {
        return call("get", key);
    }

    public static Expression has(String key) {
        return call("has", key);
    }

    public static Expression eq(Expression compareOne, String compareTwo) {
        return call("==", compareOne, compareTwo);
    }

    public static Expression literal(String value) {
        return new Expression(new JsonPrimitive(value));
    }

    public static Expression color(int color) {
        return call("rgba", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, (color >>> 24) / 255f);
    }

    /**
     * @param stops label and output pairs, then the default output
     */
    public static Expression match(Expression input, Expression... stops) {
        Object[] arguments = new Object[stops.length + 1];
        arguments[0] = input;
        System.arraycopy(stops, 0, arguments, 1, stops.length);
        return call("match", arguments);
    }

    /**
     * @param input condition and output pairs, then the default output
     */
    public static Expression switchCase(Expression... input) {
        return call("case", (Object[]) input);
    }

    /**
     * Parses an expression from its JSON form.
     *
     * @throws com.google.gson.JsonSyntaxException when the text is not valid JSON
     */
    public static Expression raw(String expression) {
        return new Expression(JsonParser.parseString(expression));
    }

    /**
     * Evaluates this expression as a filter: true when it yields true for the feature.
     */
    public boolean matches(Feature feature) {
        // The SDK's Expression has no such method and leaves evaluation to its native renderer;
        // here any result other than the boolean true, such as a string or null, counts as no
        // match.
        return Boolean.TRUE.equals(evaluate(json, feature.properties()));
    }

    private static Object evaluate(JsonElement element, JsonObject properties) {
        if (!element.isJsonArray()) {
            return valueOf(element);
        }
        JsonArray array = element.getAsJsonArray();
        String operator = array.get(0).getAsString();
        switch (operator) {
            case "get":
                return properties == null ? null : valueOf(properties.get(array.get(1).getAsString()));
            case "has":
                return properties != null && properties.has(array.get(1).getAsString());
            case "literal":
                return valueOf(array.get(1));
            case "==":
                return Objects.equals(evaluate(array.get(1), properties), evaluate(array.get(2), properties));
            case "!=":
                return !Objects.equals(evaluate(array.get(1), properties), evaluate(array.get(2), properties));
            case "!":
                return !Boolean.TRUE.equals(evaluate(array.get(1), properties));
            case "all":
            case "any":
                boolean all = "all".equals(operator);
                for (int i = 1; i < array.size(); i++) {
                    if (Boolean.TRUE.equals(evaluate(array.get(i), properties)) != all) {
                        return !all;
                    }
                }
                return all;
            default:
                // Operators other than the eight above, such as match, case or rgba, throw in this
                // stub, while the SDK hands every expression to its native renderer.
                throw new UnsupportedOperationException("Filter operator " + operator + " is not evaluated");
        }
    }

    /**
     * Numbers compare as doubles, so 1 and 1.0 are equal.
     */
    private static Object valueOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonPrimitive()) {
            return element;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsDouble();
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    /**
     * Writes the JSON form with ", " between elements, for example ["get", "name"].
     */
    @Override
    public String toString() {
        return write(json);
    }

    private static String write(JsonElement element) {
        List<String> parts = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                parts.add(write(item));
            }
            return "[" + String.join(", ", parts) + "]";
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                parts.add(new JsonPrimitive(entry.getKey()) + ": " + write(entry.getValue()));
            }
            return "{" + String.join(", ", parts) + "}";
        }
        return element.toString();
    }
}
