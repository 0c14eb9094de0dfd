package com.weather.privacy.ui.action

import android.app.Activity

/**
 * Action run when a page is viewed.
 */
sealed class OnViewedAction : UiAction {

  /**
   * Runs each time a page is shown; it may have no effect.
   */
  abstract operator fun invoke(activity: Activity)

  /**
   * Nothing happens when a page is viewed.
   */
  private class DoNothing : OnViewedAction() {
    override fun invoke(activity: Activity) {
      // nothing to do
    }

    override fun getLookupString(): String {
      return "On_Viewed_Do_Nothing"
    }
  }

  companion object {
    /**
     * One stateless instance is shared by all pages.
     */
    @JvmStatic
    val doNothing: OnViewedAction = DoNothing()
  }
}
