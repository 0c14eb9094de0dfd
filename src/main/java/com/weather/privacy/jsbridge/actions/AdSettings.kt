/*
 * Marks one kind of ViewDestination; it adds no members and hands its name straight to the base
 * class.
 */
package com.weather.privacy.jsbridge.actions

class AdSettings(name: String) : ViewDestination(name)
