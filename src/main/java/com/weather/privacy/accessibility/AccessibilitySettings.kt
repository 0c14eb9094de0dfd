/*
 * Reports whether a screen reader is driving the device: accessibility must be enabled and touch
 * exploration on, and a missing AccessibilityManager yields false.
 */
package com.weather.privacy.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilitySettings(private val context: Context) {

    fun isTalkBackEnabled(): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return accessibilityManager?.isEnabled == true && accessibilityManager.isTouchExplorationEnabled
    }
}
