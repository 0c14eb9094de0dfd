package com.valdara.android.radar.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member whose visibility is relaxed for Parceler.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface VisibleForParceler {

}
