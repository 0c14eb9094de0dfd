package com.weather.pangea.render.overlay;

import android.graphics.RectF;

import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.NoOpRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A {@link OverlayRenderer} that does nothing.
 */
public class NoOpOverlayRenderer extends NoOpRenderer implements OverlayRenderer {
    @Override
    public void addOverlay(final Overlay overlay) {}

    @Override
    public void addAllOverlays(final Collection<? extends Overlay> overlays) {}

    @Override
    public void clearOverlays() {}

    @Override
    public void setOverlays(final Collection<? extends Overlay> overlays) {}

    @Override
    public void processUpdates() {}

    @Override
    public void removeOverlay(final Overlay overlay) {}

    @Override
    public void removeAllOverlays(final Collection<? extends Overlay> overlays) {}

    @Override
    public List<Overlay> getOverlaysAt(final RectF hitRect, final float opacityThreshold) {
        // Collections.emptyList() is a shared immutable list, so callers can iterate it or check
        // isEmpty, but any attempt to add to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    @CheckForNull
    @Override
    public Overlay getOverlayTouchedAt(final RectF hitRect, final float opacityThreshold) {
        // Returns null, the documented "nothing touched" result; @CheckForNull requires callers to
        // test for it before use.
        return null;
    }
}
