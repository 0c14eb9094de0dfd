package com.weather.privacy.version

/**
 * Initial and current versions are separate values, so updating one never changes the other.
 */
interface Versions {

    /**
     * Get the initial version of this Weather application.
     *
     * @return [Int]
     */
    fun getInitial(): Int

    /**
     * Set the initial version of this Weather application.
     *
     * @param version [Int]
     */
    fun setInitial(version: Int)

    /**
     * Get the current version of this Weather application.
     * @return [Int]
     */
    fun getCurrent(): Int

    /**
     * Set the current version of this Weather application.
     * @param version [Int]
     */
    fun setCurrent(version: Int)

}
