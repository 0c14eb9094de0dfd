package com.valdara.android.radar.ui.compactinfo;

/**
 * The "weather in your region" row of the compact card: the overall type's icon and its terse
 * phrase.
 */
class WWIRData {
    private final int typeIconId;
    private final String phrase;

    WWIRData(int typeIconId, String phrase) {
        this.typeIconId = typeIconId;
        this.phrase = phrase;
    }

    public int getTypeIconId() {
        return typeIconId;
    }

    public String getPhrase() {
        return phrase;
    }
}
