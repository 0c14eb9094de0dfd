/*
 * Change kinds that Gson writes and reads as lowercase update or delete.
 */
package com.weather.android.profilekit.consent.queue

import com.google.gson.annotations.SerializedName

enum class ChangeType {
    @SerializedName("update")
    UPDATE,
    @SerializedName("delete")
    DELETE
}
