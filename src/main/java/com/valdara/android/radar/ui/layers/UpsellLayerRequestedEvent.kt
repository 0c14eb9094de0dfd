/*
 * Carries the upsell to show and its icon, with -1 when no icon is given.
 */
package com.valdara.android.radar.ui.layers

import androidx.annotation.DrawableRes

class UpsellLayerRequestedEvent constructor(
    val upsellType: UpsellType,
    @DrawableRes val iconId: Int = -1
)
