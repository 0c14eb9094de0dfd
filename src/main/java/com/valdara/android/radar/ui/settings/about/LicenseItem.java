/*
 * Holds one entry of a license list read from a JSON object: a display name from the name key and
 * a license file name from the license key.
 */
package com.valdara.android.radar.ui.settings.about;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseItem {

    private final String name;
    private final String licenseFileName;

    /**
     * Both keys are required, since JSONObject.getString throws JSONException when a key is
     * missing. A null object fails the precondition with NullPointerException.
     */
    public LicenseItem(JSONObject jsonObject) throws JSONException {
        Preconditions.checkNotNull(jsonObject, "alert cannot be null");
        this.name = jsonObject.getString("name");
        this.licenseFileName = jsonObject.getString("license");
    }

    public String getName() {
        return name;
    }

    public String getLicenseFileName() {
        return licenseFileName;
    }
}
