/*
 * Parses the licenses JSON into an immutable list, built once in the constructor and returned as
 * is; an empty array gives an empty list.
 */
package com.valdara.android.radar.ui.settings.about;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The libraries_licenses file: its "licenses" array, one {@link LicenseItem} per library, in file
 * order.
 */
public class LibraryLicense {

    private final List<LicenseItem> licenseList;

    public LibraryLicense(JSONObject jsonObject) throws JSONException {
        // A null object throws NullPointerException with this message. A missing or non-array
        // "licenses" key throws JSONException, and so does any entry that is not an object, which
        // aborts the whole parse.
        Preconditions.checkNotNull(jsonObject, "licenses cannot be null");
        final JSONArray licenses = jsonObject.getJSONArray("licenses");
        final ImmutableList.Builder<LicenseItem> builder = ImmutableList.builder();
        for (int i = 0; i < licenses.length(); i++) {
            builder.add(new LicenseItem(licenses.getJSONObject(i)));
        }
        this.licenseList = builder.build();
    }

    public List<LicenseItem> getLicenseList() {
        return licenseList;
    }
}
