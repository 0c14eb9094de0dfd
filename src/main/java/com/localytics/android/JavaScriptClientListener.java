/*
 * Receives the calls the JavaScript bridge forwards from the page and provides the four non-null
 * JSON objects merged into the page's localytics object. Calls that come through the two-argument
 * native overloads already carry the application scope string.
 */
package com.localytics.android;

import androidx.annotation.NonNull;

import org.json.JSONObject;

interface JavaScriptClientListener
{
    void navigate(String url);

    void close();

    void tagEvent(String actionEvent, String attributes, String customerValueIncrease);

    void setCustomDimension(long dimension, String value);

    void tagClickEvent(String action);

    void setProfileAttribute(String name, String value, String scope);

    void deleteProfileAttribute(String name, String scope);

    void addProfileAttributesToSet(String name, String values, String scope);

    void removeProfileAttributesFromSet(String name, String values, String scope);

    void incrementProfileAttribute(String name, String value, String scope);

    void decrementProfileAttribute(String name, String value, String scope);

    void setCustomerEmail(String value);

    void setCustomerFirstName(String value);

    void setCustomerLastName(String value);

    void setCustomerFullName(String value);

    /**
     * Read each time a bridge script is built, so changes show up only in scripts built
     * afterwards.
     */
    @NonNull JSONObject getIdentifiers();

    @NonNull JSONObject getCustomDimensions();

    @NonNull JSONObject getAttributes();

    @NonNull JSONObject getCampaign();
}
