/*
 * Adapts LibraryLicense to the JsonParser interface. parse ignores the context and builds the
 * object from the given JSON, and any JSONException from that reaches the caller, which in
 * LicensesAdapter catches it.
 */
package com.valdara.android.radar.ui.settings.about;

import android.content.Context;

import com.valdara.android.radar.json.JsonParser;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

class LicensesParser implements JsonParser<LibraryLicense> {

    @ParametersAreNonnullByDefault
    @Override
    public LibraryLicense parse(Context context, JSONObject jsonObject)
            throws JSONException {
        return new LibraryLicense(jsonObject);
    }
}
