package com.valdara.android.radar.ui.expandedinfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Expanded Info view scope
 *
 */

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandedInfoViewScope {
}
