/*
 * Process-wide callback for background location broadcasts; it defaults to a no-op.
 */
package com.weather.sensorkit.location.api.core.background.receivers

import android.location.Location

internal var locReceiver: (Location) -> Unit = {}
