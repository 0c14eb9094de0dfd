/*
 * Asks an ordered list of request generators in turn and returns the first usable answer: a
 * non-null product time or a non-empty request list. The list is copied at construction, so later
 * changes to the caller's collection have no effect.
 */
package com.weather.pangea.layer;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.internal.ProductTime;
import com.weather.pangea.layer.internal.ProductTypeGroup;
import com.weather.pangea.model.product.RequestGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * A {@link RequestGenerator} that delegates to the first of its
 * {@link RequestGenerator}s that returns a non-null or non-empty result for the calls to
 * {@link #generateRequests(long, ProductTypeGroup)} and
 * {@link #getProductTimeFor(long, ProductTypeGroup)}
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Immutable
public class FallbackRequestGenerator implements RequestGenerator {

    private final Iterable<? extends RequestGenerator> requestGenerators;

    public FallbackRequestGenerator(Collection<? extends RequestGenerator> requestGenerators) {
        Preconditions.checkNotNull(requestGenerators, "requestGenerators cannot be null");
        // An empty collection gives a generator that always answers null or an empty list.
        this.requestGenerators = Collections.unmodifiableList(new ArrayList<>(requestGenerators));
    }

    @CheckForNull
    @Override
    public ProductTime getProductTimeFor(long selectedTime, ProductTypeGroup group) {
        // Generators are asked in list order; if the first returns null and the second a time, the
        // second's time is returned and later ones are never called.
        for (RequestGenerator requestGenerator : requestGenerators) {
            ProductTime productTime = requestGenerator.getProductTimeFor(selectedTime, group);
            if (productTime != null) {
                return productTime;
            }
        }
        return null;
    }

    @Override
    public List<ProductDownloadUnit> generateRequests(long selectedTime, ProductTypeGroup group) {
        for (RequestGenerator requestGenerator : requestGenerators) {
            List<ProductDownloadUnit> requests = requestGenerator.generateRequests(selectedTime, group);
            // An empty list counts as no answer, so the next generator is tried.
            if (!requests.isEmpty()) {
                return requests;
            }
        }
        return Collections.emptyList();
    }
}
