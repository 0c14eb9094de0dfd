package com.valdara.android.radar.app.location;

/**
 * Types of location infos.
 */
public enum LocationInfoType {

    /** Empty location */
    EMPTY(-1),
    /** Location detected via GPS */
    GPS(0),

    /** Location found via search */
    SEARCH(1);

    private final int id;

    LocationInfoType(int id) {
        this.id = id;
    }

    /**
     * Unlike the enum's own valueOf(String), an unknown id never throws and falls back to EMPTY,
     * e.g. valueOf(7) returns EMPTY.
     */
    public static LocationInfoType valueOf(int id) {
        LocationInfoType result = EMPTY;

        for (LocationInfoType type : LocationInfoType.values()) {
            if (type.getId() == id) {
                result = type;
                break;
            }
        }

        return result;
    }

    public int getId() {
        return id;
    }

}
