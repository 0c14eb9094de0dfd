/*
 * Turns a string resource id into text only when a Context is given.
 */
package com.weather.privacy.util

import android.content.Context
import androidx.annotation.StringRes

class IdString(
    @StringRes private val value: Int
) : StringWrapper {
    override fun asString(context: Context): String? {
        // An id of 0 yields null instead of a resource lookup.
        return if (value == 0) null else context.getString(value)
    }
}
