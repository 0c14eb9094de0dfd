/*
 * Lists precipitation units, each with a sign label, a text label and a symbol. The inch entry
 * uses quote characters for its sign and symbol.
 */
package com.valdara.android.radar.app.settings;

/**
 * {@link Enum} of precipitation units. Contains similar symbols to other units.
 */

public enum PrecipUnits {

    IN("''", "IN", "\""),
    MM("mm", "mm", "mm"),
    CM("cm", "cm", "cm");

    private final String signLabel;
    private final String stringLabel;
    private final String symbol;

    PrecipUnits(String signLabel, String stringLabel, String symbol) {
        this.signLabel = signLabel;
        this.stringLabel = stringLabel;
        this.symbol = symbol;
    }

    /**
     * Looks up by position in declaration order, not by an id: 0 is IN, 1 is MM, 2 is CM, and any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public static PrecipUnits valueOf(int index) {
        return PrecipUnits.values()[index];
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
