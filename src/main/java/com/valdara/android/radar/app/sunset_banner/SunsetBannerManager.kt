/*
 * Lets callers run an action only when the sunset banner should show.
 */
package com.valdara.android.radar.app.sunset_banner

interface SunsetBannerManager {

    fun needToShowBanner(onShowAction: () -> Unit)

}
