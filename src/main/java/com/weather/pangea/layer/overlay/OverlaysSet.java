package com.weather.pangea.layer.overlay;

import com.weather.pangea.event.OverlayAddedEvent;
import com.weather.pangea.event.OverlayRemovedEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;

import java.util.Collection;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * Collection of known {@link Overlay}s on a layer. Notifies {@link EventBus} when overlays have been added or removed.
 *
 */
class OverlaysSet {
    private final EventBus bus;
    /**
     * A HashSet, so membership and events follow Overlay equality. A duplicate raises no second
     * event.
     */
    private final Collection<Overlay> overlays = new HashSet<>();

    OverlaysSet(EventBus bus) {
        this.bus = Preconditions.checkNotNull(bus, "bus cannot be null");
    }

    /**
     * Adds all of the {@link Overlay}s in the specified overlays to the collection of overlays on this layer.
     *
     * <p>Note that only actual additions are posted to the event bus.
     */
    void addOverlays(Iterable<? extends Overlay> overlays) {
        // Each event is posted right after its own overlay is added, so subscribers see the set
        // updated up to that overlay.
        for (Overlay overlay : overlays) {
            // If the overlay is actually added as opposed to it being a
            // duplicate that was already in the list then post an event.
            if (this.overlays.add(overlay)) {
                bus.post(new OverlayAddedEvent(overlay));
            }
        }
    }

    /**
     * Removes all of the {@link Overlay}s in the specified  overlays from the collection of overlays on this layer.
     *
     * <p>Note that only actual overlay removals are posted to the event bus.
     */
    void removeOverlays(Iterable<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            // If the overlay is actually removed as opposed to it
            // not being in the list then post an event.
            if (this.overlays.remove(overlay)) {
                bus.post(new OverlayRemovedEvent(overlay));
            }
        }
    }

    /**
     * Replaces all of the {@link Overlay}s in the collection of overlays on this with
     * the specified list of overlays.
     *
     * <p>Note that this will post events for overlays that are removed and added but not for
     * overlays that are already in the existing set meaning they are not added.
     */
    void replaceOverlays(Collection<? extends Overlay> overlays) {
        /*
         * Create a list that represents the things we have to remove.
         */
        Collection<Overlay> removeThese = new HashSet<>(this.overlays);
        // With {A, B} held and {B, C} given, A is removed and C is added, while B raises no event.
        removeThese.removeAll(overlays);

        /*
         * Pull out the things we removed from this list then notify about the removal of those things.
         */
        this.overlays.removeAll(removeThese);
        // All removal events are posted after the removals and before any addition, so removals
        // here always precede additions.
        for (Overlay o : removeThese) {
            bus.post(new OverlayRemovedEvent(o));
        }

        /*
         * Create a list of the things we have to add.
         */
        Collection<Overlay> addThese = new HashSet<>(overlays);
        // Duplicates in the argument collapse in the HashSet, so each new overlay gets exactly one
        // added event.
        addThese.removeAll(this.overlays);

        /*
         * Add the things to the overlay list and notify that they were added.
         */
        this.overlays.addAll(addThese);
        for (Overlay o : addThese) {
            bus.post(new OverlayAddedEvent(o));
        }
    }
}
