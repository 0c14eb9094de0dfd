package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.Locatable;
import com.weather.pangea.util.Weighable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This filter sorts the elements by {@link Weighable#getWeight()} and it returns them.
 *
 * @param <T>
 *            The specific type of {@link Locatable} & {@link Weighable} that this instance of WeightDeclutter will
 *            handle.
 */
public class WeightDeclutter<T extends Locatable & Weighable> implements SpatialFilter<T> {

    /**
     * The direction is fixed at construction and cannot be changed afterwards.
     */
    public static enum SortDirection {
        /**
         * This will put the elements with the least {@link Weighable#getWeight()} first.
         */
        ASCENDING,
        /**
         * This will put the elements with the greatest {@link Weighable#getWeight()} first.
         */
        DESCENDING;
    }

    private final Comparator<T> comparator;

    public WeightDeclutter(final SortDirection sortDirection) {
        if (sortDirection == SortDirection.ASCENDING) {
            // Equal weights compare as 0. Because Collections.sort is stable, tied elements keep
            // their input order.
            this.comparator = (thisLabel, otherLabel) -> {
                if (thisLabel.getWeight() > otherLabel.getWeight()) {
                    return 1;
                } else if (thisLabel.getWeight() < otherLabel.getWeight()) {
                    return -1;
                }

                return 0;
            };
        } else {
            // This mirrors the ascending comparator with the signs swapped, so the heaviest
            // elements come first.
            this.comparator = (thisLabel, otherLabel) -> {
                if (thisLabel.getWeight() > otherLabel.getWeight()) {
                    return -1;
                } else if (thisLabel.getWeight() < otherLabel.getWeight()) {
                    return 1;
                }

                return 0;
            };
        }
    }

    @Override
    public List<T> filter(final Collection<T> labelCollection) {
        // Sorting a copy leaves the caller's collection untouched.
        final List<T> sortedLabels = new ArrayList<T>(labelCollection);
        Collections.sort(sortedLabels, this.comparator);
        return sortedLabels;
    }

}
