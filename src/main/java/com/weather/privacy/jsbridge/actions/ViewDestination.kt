/*
 * Gives every destination a name; since the class is sealed, its subclasses must share this
 * package and module, so a when over them can be exhaustive.
 */
package com.weather.privacy.jsbridge.actions

sealed class ViewDestination(val name: String)
