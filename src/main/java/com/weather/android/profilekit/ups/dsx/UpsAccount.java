/*
 * Holds the id, password and provider of an account and turns them into the JSON body sent to UPS.
 */
package com.weather.android.profilekit.ups.dsx;

import com.weather.android.profilekit.ups.AccountProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A UPS account to create or log in to.
 */
public class UpsAccount {
    private final String id;
    private final String password;
    private final AccountProvider provider;

    public UpsAccount(String id, String password, AccountProvider provider) {
        this.id = id;
        this.password = password;
        this.provider = provider;
    }

    public String getId() {
        return id;
    }

    public AccountProvider getProvider() {
        return provider;
    }

    /**
     * The provider is written in its permanent form, and a null provider throws here; a null id or
     * password leaves that key out, because putting a null value removes the key.
     */
    public String toJsonString() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("password", password)
                .put("provider", provider.toPermanentString())
                .toString();
    }

    @Override
    public String toString() {
        // Leaves the password out of the text.
        return "UpsAccount{id=" + id + ", provider=" + provider + "}";
    }
}
