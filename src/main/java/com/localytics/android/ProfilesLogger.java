/*
 * Turns profile operations into live-log entries. logProfileEvent builds a JSON record whose
 * "text" comes from generateText and whose metadata value comes from convertValueToJson, then
 * passes the serialized record to the inherited liveLog; get hands out one shared instance.
 */
package com.localytics.android;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfilesLogger extends Logger
{
	private static ProfilesLogger INSTANCE;

	ProfilesLogger(LocalyticsDelegate delegate)
	{
		super(delegate, true);
	}

	/**
	 * The delegate is used only when the first instance is created; later calls return that
	 * instance and ignore their argument.
	 */
	static ProfilesLogger get(LocalyticsDelegate delegate)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new ProfilesLogger(delegate);
		}

		return INSTANCE;
	}

	private String generateText(ProfilesHandler.ProfileOperation operation, String attribute, Object value)
	{
		// A null value becomes an empty string in the message, while a Set becomes a JSON array,
		// e.g. a set of "a" and "b" prints as ["a","b"] in the set's iteration order.
		String valueString = value != null ? value.toString() : "";
		if (value instanceof Set)
		{
			final JSONArray jsonValues = new JSONArray();
			for (Object v : (Set) value)
			{
				jsonValues.put(v);
			}

			valueString = !(jsonValues instanceof JSONArray) ? jsonValues.toString() : JSONArrayInstrumentation.toString(jsonValues);
		}

		switch (operation)
		{
			case ASSIGN:
				return String.format("Profile value '%s' set for '%s'", valueString, attribute);
			case SETADD:
				return String.format("Profile values '%s' added to '%s'", valueString, attribute);
			case SETREMOVE:
				return String.format("Profile values '%s' removed from '%s'", valueString, attribute);
			case DELETE:
				return String.format("Profile attribute '%s' has been deleted", attribute);
			case INCREMENT:
				// The verb follows the sign of intValue, so 5 reads "incremented by 5", -2 reads
				// "decremented by -2", and 0.5 truncates to 0 and reads "decremented by 0.5".
				if (value instanceof Number)
					return String.format("Profile attribute '%s' has been %s by %s", attribute, ((Number) value).intValue() > 0 ? "incremented" : "decremented", value);
				else
					return String.format("Profile attribute '%s' has been incremented", attribute);
			default:
				return "";
		}
	}

	private Object convertValueToJson(Object value)
	{
		// Sets are copied into a JSONArray so they serialize as arrays; other values reach
		// JSONObject.put unchanged.
		if (value instanceof Set)
		{
			final JSONArray jsonArray = new JSONArray();
			for (Object o : (Set) value)
			{
				jsonArray.put(o);
			}

			return jsonArray;
		}

		return value;
	}

	void logProfileEvent(ProfilesHandler.ProfileOperation operation, String attributeName, Object attributeValue, String scope, String customerId)
	{
		try
		{
			final JSONObject json = new JSONObject();
			json.put("type", "profile");
			json.put("text", generateText(operation, attributeName, attributeValue));

			final JSONObject metadataJson = new JSONObject();
			metadataJson.put("action", operation.getOperationString());
			metadataJson.put("attribute_name", attributeName);
			metadataJson.put("attribute_value", convertValueToJson(attributeValue));
			metadataJson.put("scope", scope);
			metadataJson.put("source", customerId);

			json.put("metadata", metadataJson);

			liveLog(!(json instanceof JSONObject) ? json.toString() : JSONObjectInstrumentation.toString(json));
		}
		catch (JSONException e)
		{
			// On a JSONException nothing is live-logged; the failure is only reported at error
			// level.
			log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}
}
