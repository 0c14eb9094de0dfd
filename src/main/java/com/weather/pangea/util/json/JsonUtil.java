package com.weather.pangea.util.json;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;

import com.weather.pangea.dal.ValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that turn org.json values into plain maps and lists, and that stream-read org.json
 * values from an android JsonReader.
 */
public final class JsonUtil {

private JsonUtil() {
}

/**
 * Checks if both token types are equal.
 *
 * @param actualType   Actual token type
 * @param expectedType Expected token type
 * @throws org.json.JSONException if types do not match
 */
public static void checkTokensType(JsonToken actualType,
                                   JsonToken expectedType)
        throws JSONException {
    if (actualType != expectedType) {
        String message = "Expected " + expectedType + ", but found " + actualType;
        throw new JSONException(message);
    }
}

/**
 * Converts json elements to standard objects such as string, double, map, etc.
 * It converts json objects to maps and json arrays to lists the result.
 * Any other types which are JSON literals are returned as is.
 *
 * @param jsonValue Json element to be converted
 * @return The standard type object. Returns null for {@link JSONObject#NULL}
 * @throws JSONException if JSONException happens
 */
@CheckForNull
private static Object convertPropertyValue(Object jsonValue) throws JSONException {
    // JSONObject.NULL equals both itself and a Java null, so either one maps to null.
    if (JSONObject.NULL.equals(jsonValue)) {
        return null;
    }
    if (jsonValue instanceof JSONObject) {
        return convertToMap((JSONObject)jsonValue);
    }
    if (jsonValue instanceof JSONArray) {
        JSONArray jsonArray = (JSONArray)jsonValue;
        Collection<Object> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(convertPropertyValue(jsonArray.get(i)));
        }
        return list;
    }

    // Strings, numbers and booleans pass through unchanged.
    return jsonValue;
}

/**
 * Converts a json object to a map.
 * If json has invalid structure or issues when reading, JSONException would be in place.
 *
 */
public static Map<String, Object> convertToMap(JSONObject jsonObject) throws JSONException {
    Map<String, Object> result = new HashMap<>(jsonObject.length());
    for (Iterator<String> keyIterator = jsonObject.keys(); keyIterator.hasNext();) {
        String key = keyIterator.next();
        // Keys come from the object's own iterator, so get finds each one.
        result.put(key, convertPropertyValue(jsonObject.get(key)));
    }
    return result;
}

/**
 * Reads the next array in a reader.
 * Returns null if the current token is a null literal.
 * In case of current token is not an array open bracket or the json is malformed,
 * throws JSONException
 *
 */
@CheckForNull
public static JSONArray getNextArray(JsonReader reader)
        throws IOException, JSONException {
    // MalformedJsonException is rethrown as JSONException, while any other IOException from the
    // reader propagates unchanged.
    try {
        JsonToken token = reader.peek();
        // peek does not consume the token, so on a null literal the reader is still positioned on
        // it and the caller must consume it.
        if (token == JsonToken.NULL) {
            return null;
        }
        if (token != JsonToken.BEGIN_ARRAY) {
            throw new JSONException("expected an array");
        }

        JSONArray array = new JSONArray();
        reader.beginArray();
        while (reader.hasNext()) {
            array.put(getNextValue(reader));
        }
        reader.endArray();

        return array;
    } catch (MalformedJsonException e) {
        throw new JSONException(e.getMessage());
    }
}

/**
 * Reads the next object in a reader.
 * Returns null if the current token is a null literal.
 * In case of current token is not object open bracket or the json is malformed,
 * throws JSONException
 *
 */
@CheckForNull
public static JSONObject getNextObject(JsonReader reader)
        throws IOException, JSONException {
    try {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            return null;
        }
        if (token != JsonToken.BEGIN_OBJECT) {
            throw new JSONException("expected an object");
        }

        JSONObject result = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // JSONObject.put overwrites, so for duplicate names the last value wins.
            result.put(name, getNextValue(reader));
        }
        reader.endObject();

        return result;
    } catch (MalformedJsonException e) {
        throw new JSONException(e.getMessage());
    }
}

/**
 * Reads the next value from a reader and returns a corresponding object
 * in case of successful reading, can return:
 * a JSONArray if the next token is array open bracket
 * a JSONObject if the next token is object open bracket
 * String if the next token is string
 * Integer, Long or Double if the next token is number
 * Boolean if the next token is boolean literal
 * JSONObject.NULL if the next token is null literal
 * For any other token, throws JSONException
 *
 */
@CheckForNull
private static Object getNextValue(JsonReader reader) throws IOException, JSONException {
    // peek does not consume anything. Each branch consumes exactly one complete value.
    JsonToken type = reader.peek();
    switch (type) {
        case BEGIN_OBJECT:
            return getNextObject(reader);
        case BEGIN_ARRAY:
            return getNextArray(reader);
        case STRING:
            return reader.nextString();
        case NUMBER:
            // The number is read as text so parseNumberLiteral can choose its type, and large
            // integers keep their exact value.
            return parseNumberLiteral(reader.nextString());
        case BOOLEAN:
            return reader.nextBoolean();
        case NULL:
            reader.nextNull();
            return JSONObject.NULL;
        default:
            // Reached for NAME, END_ARRAY, END_OBJECT and END_DOCUMENT.
            throw new JSONException("unexpected token: " + type);

    }
}

/**
 * Skips json elements until it meets the one which has expected name.
 * Throws JSONException if no elements left without finding it
 *
 */
public static void moveReaderTo(JsonReader reader, String name)
        throws IOException, JSONException {
    // The reader must be inside an object and positioned at a name. On a match the next read
    // returns that member's value. If the name is missing, the reader ends at the object's end
    // without consuming it.
    while (reader.hasNext()) {
        String currentName = reader.nextName();
        if (name.equals(currentName)) {
            return;
        }
        reader.skipValue();
    }
    throw new JSONException(name + " was not found");
}

private static Object parseNumberLiteral(String str) {
    // Literals without a dot try int, then long. For example "42" gives Integer 42, "3000000000"
    // gives Long, and "1e3" fails Long parsing and gives Double 1000.0.
    if (str.indexOf('.') == -1) {
        try {
            long l = Long.parseLong(str, 10);
            if (l <= Integer.MAX_VALUE && l >= Integer.MIN_VALUE) {
                return (int)l;
            }
            return l;
        } catch (NumberFormatException ignored) {
            // Empty
        }
    }
    try {
        return Double.valueOf(str);
    } catch (NumberFormatException ignore) {
        // A literal that parses as neither number is returned as the original string.
        return str;
    }
}

public static String validateAndGetString(JSONObject json, String name)
        throws ValidationException, JSONException {
    // get throws JSONException when the name is absent.
    Object value = json.get(name);
    Validation.validateClass(String.class, name, value);
    return value.toString();
}
}
