/*
 * Text that may need a Context to resolve, and may resolve to null.
 */
package com.weather.privacy.util

import android.content.Context

interface StringWrapper {
    fun asString(context: Context): String?
}
