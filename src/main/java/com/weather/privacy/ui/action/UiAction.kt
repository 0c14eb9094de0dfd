package com.weather.privacy.ui.action

/**
 * Every action has a lookup string that identifies it, e.g. "Settings_Location".
 */
interface UiAction {

  /**
   * @return the '_' separated string that identifies this action.
   */
  fun getLookupString(): String
}
