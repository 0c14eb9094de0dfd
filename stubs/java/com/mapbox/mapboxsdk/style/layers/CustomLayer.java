// Stand-in for Mapbox GL's Android SDK: a layer drawn by native code through the handles it is
// given. The stand-in calls none of them; update() asks the map for a new frame.
package com.mapbox.mapboxsdk.style.layers;

public class CustomLayer extends Layer {

    private final long host;

    public CustomLayer(String id, long host) {
        super(id, null);
        this.host = host;
    }

    public CustomLayer(String id, long context, long initializeFunction, long renderFunction,
                       long contextLostFunction, long deinitializeFunction) {
        this(id, context);
    }

    public void update() {
        if (getStyle() != null) {
            getStyle().requestFrame();
        }
    }
}
