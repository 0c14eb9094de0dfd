/*
 * Reduces a storm-cell bitmask to a single type, checking the flags from the highest bit down so
 * that the highest set flag wins.
 */
package com.valdara.android.radar.ui.layers.overlay

enum class StormCellType(private val typeMask: Int) {
    STRONG(0),
    HAIL(1),
    SEVERE_HAIL(2),
    MESOCYCLONE(4),
    TORNADIC_VERTEX_SIGNATURE(8),
    TORNADIC_DEBRIS_SIGNATURE(16);

    companion object {
        /**
         * For example, a bitmask of 6 (2 and 4) gives MESOCYCLONE because it is tested before
         * SEVERE_HAIL. STRONG's zero mask can never pass the test, so it is returned only when no
         * known bit is set.
         */
        fun forBitmask(bitmask: Int) =
                when {
                    TORNADIC_DEBRIS_SIGNATURE.typeMask and bitmask != 0 -> TORNADIC_DEBRIS_SIGNATURE
                    TORNADIC_VERTEX_SIGNATURE.typeMask and bitmask != 0 -> TORNADIC_VERTEX_SIGNATURE
                    MESOCYCLONE.typeMask and bitmask != 0 -> MESOCYCLONE
                    SEVERE_HAIL.typeMask and bitmask != 0 -> SEVERE_HAIL
                    HAIL.typeMask and bitmask != 0 -> HAIL
                    else -> STRONG
                }
    }
}
