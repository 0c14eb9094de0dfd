package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.overlay.Overlay;

import io.reactivex.Observable;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;

/**
 * Builds an overlay layer whose overlays come from a stream: each collection the source emits
 * replaces the overlays shown.
 */
public interface StreamingOverlayLayerBuilder
        extends OverlayDisplayingLayerBuilder<StreamingOverlayLayer, StreamingOverlayLayerBuilder> {

    @CheckReturnValue
    @CheckForNull
    Observable<? extends Collection<? extends Overlay>> getOverlaySource();

    StreamingOverlayLayerBuilder setOverlaySource(Observable<? extends Collection<? extends Overlay>> overlaySource);
}
