/*
 * Passes a fixed string, which may be null, through unchanged and ignores the Context.
 */
package com.weather.privacy.util

import android.content.Context

class StringString(
    private val value: String?
) : StringWrapper {
    override fun asString(context: Context): String? {
        return value
    }
}
