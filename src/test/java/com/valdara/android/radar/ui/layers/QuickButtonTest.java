package com.valdara.android.radar.ui.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The quick-layer buttons come from the "Layers.QuickLayers" flag as strings: each names a
 * layer by its analytics name or the full-screen button; an unknown one gives no button.
 */
public class QuickButtonTest {

    @Test
    public void flagStringsNameTheButtons() {
        assertTrue(QuickButton.Companion.fromString("full-screen") instanceof QuickButton.HideButton);
        for (String name : new String[]{"lightning", "watches-and-warnings", "storm-tracks"}) {
            QuickButton button = QuickButton.Companion.fromString(name);
            assertEquals(name, ((QuickButton.LayerButton) button).getLayer().getAnalyticsName());
        }
        assertNull(QuickButton.Companion.fromString("no-such-layer"));
    }
}
