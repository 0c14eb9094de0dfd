package com.weather.android.profilekit.ups.utils

// Thread-local holder that lazily fills each thread's slot from the default supplier.
internal class SaferThreadLocal<T : Any>(
    val default: () -> T
) {
    private val tl = ThreadLocal<T>()

    fun get(): T {
        var value = tl.get()
        // ThreadLocal yields null for an unset slot; T : Any keeps null meaning only "unset".
        if (value === null) {
            value = default()
            tl.set(value)
        }

        return value
    }

    fun set(newValue: T) {
        tl.set(newValue)
    }

}
