package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.Locatable;

import java.util.Collection;
import java.util.List;

/**
 * Contract for filters used by {@link SpatialStore#addFilter(SpatialFilter)}.
 *
 * @param <T>
 *            The specific type of Locatable that this spatial filter will handle.
 */
/* package */interface SpatialFilter<T extends Locatable> {

    /**
     * Filter to be used to modify the labels list. This filter is meant to be stackable, in such a way that
     * {@link #filter(Collection)}'s result can be passed directly into another {@link #filter(Collection)} method.
     * @param labelCollection
     *            The labels to be filtered.
     * @return The filtered labels.
     */
    List<T> filter(Collection<T> labelCollection);

}
