package com.weather.pangea.layer.raster;

/**
 * Runs the load state change handling of a {@link RasterLayer}.
 */ 
public final class LoadStateChangeRunnable implements Runnable {
    
    private final RasterLayer layer;

    public LoadStateChangeRunnable(final RasterLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        // This wraps the static refresh so the load state change can be run as a Runnable.
        RasterLayer.refreshAfterLoadStateChange(layer);
    }

}
