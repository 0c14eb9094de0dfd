package com.moat.analytics.mobile.awu;

/**
 * The interface supported by all Moat plugins.
 */

interface MoatPlugin<T> {

    /**
     * @return Tracker manager.
     */
    T c();

    /**
     * @return Tracker manager for live tracker creation.
     */
    T d();
}
