/*
 * Overlay layer that follows an Observable. Resume subscribes to the source, and each collection
 * the source emits is copied into a list and given to both the renderer and the overlay set. Pause
 * and destroy dispose the subscription, so no emission is handled while the layer is not resumed.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.overlay.Overlay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Overlay layer fed by a stream: while the layer is resumed, each collection the source emits
 * replaces the overlays shown.
 */
public class StreamingOverlayLayer extends AbstractOverlayLayer {

    private final Observable<? extends Collection<? extends Overlay>> overlaySource;
    /**
     * Starts as an already disposed handle, so pause or destroy before any resume can dispose it
     * without a null check.
     */
    private Disposable sourceDisposable = Disposables.disposed();

    StreamingOverlayLayer(DefaultStreamingOverlayLayerBuilder builder) {
        super(builder);
        overlaySource = builder.getOverlaySource();
    }

    @Override
    public void destroy() {
        sourceDisposable.dispose();
        super.destroy();
    }

    @Override
    public void pause() {
        sourceDisposable.dispose();
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        // Drops any earlier subscription first, so a second resume leaves one subscriber.
        sourceDisposable.dispose();
        sourceDisposable = overlaySource.subscribe(this::setOverlays);
    }

    private void setOverlays(Collection<? extends Overlay> overlays) {
        final List<Overlay> overlayList = new ArrayList<>(overlays);
        renderer.setOverlays(overlayList);
        overlaysSet.replaceOverlays(overlayList);
    }
}
