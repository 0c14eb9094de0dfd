package com.weather.pangea.layer;

import java.util.List;

/**
 * Chooses which of a product's valid times a layer uses, relative to a reference time.
 */
public interface ValidTimesFilterer {

    List<Long> filterValidTimes(List<Long> validTimes, long referenceTime);
}
