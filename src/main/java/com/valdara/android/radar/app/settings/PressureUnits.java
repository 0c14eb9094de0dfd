/*
 * Lists pressure units, each with a sign label, a text label and a symbol; INCHES carries the same
 * three strings as PrecipUnits.IN. Unlike the other unit enums it has no int lookup, so only the
 * standard name-based valueOf(String) applies.
 */
package com.valdara.android.radar.app.settings;

/**
 * {@link Enum} of atmospheric pressure units. Contains similar symbols to other units.
 */
public enum PressureUnits {
    INCHES("''", "IN", "\""),
    MILLIBARS("MB", "MB", "MB");

    private final String signLabel;
    private final String stringLabel;
    private final String symbol;

    PressureUnits(String signLabel, String stringLabel, String symbol) {
        this.signLabel = signLabel;
        this.stringLabel = stringLabel;
        this.symbol = symbol;
    }

    public String getSignLabel() {
        return signLabel;
    }

    public String getStringLabel() {
        return stringLabel;
    }

    public String getSymbol() {
        return symbol;
    }
}
