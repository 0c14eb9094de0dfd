package com.weather.pangea.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Gson utility class
 */
public final class GsonUtil {

    private GsonUtil() {
    }

    /**
     * Converts json elements to standard objects such as string, number, map, etc.
     * It converts json objects to maps and json arrays to lists the result. Any other types of
     * {@link com.google.gson.JsonElement} which are JSON literals are converted to string, number
     * or boolean based on their actual value type.
     *
     * @param jsonValue Json element to be converted
     * @return The standard type object. Returns null for {@link com.google.gson.JsonNull}
     */
    @CheckForNull
    public static Object convertPropertyValue(JsonElement jsonValue) {
        // JsonNull becomes null, so the maps and lists produced here can hold null entries.
        if (jsonValue.isJsonNull()) {
            return null;
        }
        if (jsonValue.isJsonObject()) {
            return convertToMap(jsonValue.getAsJsonObject());
        }
        // Arrays become lists in their original order, and every element is converted recursively.
        if (jsonValue.isJsonArray()) {
            JsonArray asJsonArray = jsonValue.getAsJsonArray();
            Collection<Object> list = new ArrayList<>(asJsonArray.size());
            for (JsonElement element : asJsonArray) {
                list.add(convertPropertyValue(element));
            }
            return list;
        } else {
            // Anything that is not null, an object or an array is a JSON primitive at this point.
            JsonPrimitive asJsonPrimitive = jsonValue.getAsJsonPrimitive();
            if (asJsonPrimitive.isString()) {
                return jsonValue.getAsString();
            }
            if (asJsonPrimitive.isBoolean()) {
                return jsonValue.getAsBoolean();
            }
            // The number is returned as Gson holds it, with no narrowing to int or double.
            return jsonValue.getAsNumber();

        }
    }

    /**
     * Converts a json object to a map
     *
     * @param jsonObject Object to be converted to map
     * @return the converted map
     * @see #convertPropertyValue(JsonElement)
     */
    public static Map<String, Object> convertToMap(JsonObject jsonObject) {
        // Object members are converted recursively. The map is presized to the member count.
        Map<String, Object> result = new HashMap<>(jsonObject.size());
        for (Map.Entry<String, JsonElement> element : jsonObject.entrySet()) {
            result.put(element.getKey(), convertPropertyValue(element.getValue()));
        }
        return result;
    }

}
