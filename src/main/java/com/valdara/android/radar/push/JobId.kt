package com.valdara.android.radar.push

/**
 * Class to hold all the Job ID's
 */
class JobId {

    companion object {
        const val ALERT_PROCESSING = 1001
        /**
         * Derived from ALERT_PROCESSING, so 1002. IDs must stay distinct.
         */
        const val UPS_SYNC_UP = ALERT_PROCESSING + 1
    }
}
