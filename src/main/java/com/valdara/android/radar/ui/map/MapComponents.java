/*
 * Holds the string key that names the tile server data provider component.
 */
package com.valdara.android.radar.ui.map;

public interface MapComponents {
    // components names
    String TILE_SERVER_DATA_PROVIDER = "rasterizerDataProvider";
}
