/*
 * Marks another kind of ViewDestination; like AdSettings, it only passes its name to the base
 * class.
 */
package com.weather.privacy.jsbridge.actions

class LocationSettings(name: String) : ViewDestination(name)
