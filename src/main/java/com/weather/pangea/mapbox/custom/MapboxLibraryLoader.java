package com.weather.pangea.mapbox.custom;

/**
 * Loads, once, the native library that holds the Mapbox custom layer glue of
 * {@link MapboxGraphicsRenderContext}; it ships inside the Pangea renderer library.
 */
final class MapboxLibraryLoader {
    private static final String LIBRARY_NAME = "PangeaRenderer2";
    private static boolean loaded;

    private MapboxLibraryLoader() {
    }

    static synchronized void loadLibrary() {
        if (!loaded) {
            System.loadLibrary(LIBRARY_NAME);
            loaded = true;
        }
    }
}
