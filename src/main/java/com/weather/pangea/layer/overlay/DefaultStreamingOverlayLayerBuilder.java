/*
 * Builds StreamingOverlayLayer instances that take their overlays from an Observable of overlay
 * collections. The source is the one setting added to the shared overlay builder base: it is
 * null-checked when set and must be present before build. Each layer's id is "streaming_overlay-"
 * followed by a random UUID.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class DefaultStreamingOverlayLayerBuilder
        extends
        AbstractOverlayLayerBuilder<StreamingOverlayLayer, DefaultStreamingOverlayLayerBuilder>
        implements StreamingOverlayLayerBuilder {

    @Nullable
    private Observable<? extends Collection<? extends Overlay>> overlaySource;

    public DefaultStreamingOverlayLayerBuilder(PangeaConfig config) {
        super(config);
    }

    @Override
    protected String createId() {
        return "streaming_overlay-" + UUID.randomUUID();
    }

    @Override
    protected StreamingOverlayLayer createLayer() {
        return new StreamingOverlayLayer(this);
    }

    @Override
    @CheckForNull
    public Observable<? extends Collection<? extends Overlay>> getOverlaySource() {
        return overlaySource;
    }

    @Override
    protected DefaultStreamingOverlayLayerBuilder getThis() {
        return this;
    }

    @Override
    public DefaultStreamingOverlayLayerBuilder setOverlaySource(
            Observable<? extends Collection<? extends Overlay>> overlaySource) {
        this.overlaySource = Preconditions.checkNotNull(overlaySource, "overlaySource cannot be null");
        return getThis();
    }

    @Override
    protected void validateReadyForBuild() {
        // The source check runs before the superclass checks, so a missing source is reported
        // first even when other settings are also invalid.
        Preconditions.checkState(overlaySource != null,
                "cannot build without an overlay source");
        super.validateReadyForBuild();
    }

}
