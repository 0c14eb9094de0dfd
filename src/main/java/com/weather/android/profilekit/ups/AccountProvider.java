package com.weather.android.profilekit.ups;

import androidx.annotation.Nullable;

/**
 * The kinds of UPS account a user can be logged in to.
 */
public enum AccountProvider {
    PROVIDER_ANONYMOUS("anonymous"),
    PROVIDER_FACEBOOK("facebook"),
    PROVIDER_AMAZON("amazon"),
    PROVIDER_GOOGLE_PLUS("googleplus"),
    PROVIDER_WEATHER_CHANNEL("twc");

    /**
     * Reads a provider back from its stored form.
     */
    public static final Parser STATIC = new Parser();

    private final String permanentString;

    AccountProvider(String permanentString) {
        this.permanentString = permanentString;
    }

    /**
     * The form that is stored and sent to UPS; it never changes.
     */
    public String toPermanentString() {
        return permanentString;
    }

    public static final class Parser {
        private Parser() {
        }

        /**
         * Null when no provider has that stored form.
         */
        @Nullable
        public AccountProvider fromPermanentString(@Nullable String value) {
            for (AccountProvider provider : values()) {
                if (provider.permanentString.equals(value)) {
                    return provider;
                }
            }
            return null;
        }
    }
}
