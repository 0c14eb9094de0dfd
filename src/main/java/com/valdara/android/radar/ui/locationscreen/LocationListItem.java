/*
 * A saved-location row that has a fixed integer id and a favorite flag that can change.
 * LocationItemsManager.change reads the flag to decide which section the item moves to, so the
 * flag is set before change is called.
 */
package com.valdara.android.radar.ui.locationscreen;

class LocationListItem extends AbstractLocationListItem {

    private final int id;

    /**
     * The only mutable state; setFavorite flips it in place.
     */
    private boolean isFavorite;

    LocationListItem(String placeName,
            int id,
            String address,
            String city,
            String region,
            String countryName,
            double latitude,
            double longitude,
            boolean isFavorite) {
        super(placeName, address, city, region, countryName, latitude, longitude);
        this.id = id;
        this.isFavorite = isFavorite;
    }

    int getId() {
        return id;
    }

    void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    boolean isFavorite() {
        return isFavorite;
    }

    @Override
    protected Type getType() {
        return Type.ITEM;
    }
}
