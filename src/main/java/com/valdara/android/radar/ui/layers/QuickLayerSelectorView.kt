/*
 * View contract for quick layer buttons: premium status, hiding buttons, toggling one by index.
 */
package com.valdara.android.radar.ui.layers

import com.valdara.android.radar.ui.PresentedView

interface QuickLayerSelectorView : PresentedView {
    fun isPremiumUser() : Boolean
    fun setButtonVisibility(hide : Boolean)
    fun toggleButton(index : Int, enableLayer : Boolean)
}
