package com.weather.privacy.ui.webview

/**
 * <p>This class is used for passing parameters needed for rendering data privacy webpage.</p>
 *
 * @property userId TWC Personal Account Id,
 * @property appId TWC App Id,
 * @property version App version string,
 * @property adId Optional Ad Id if available
 */
@SuppressWarnings("checkstyle:VisibilityModifier")
data class DsrControlsData @JvmOverloads constructor(internal var userId: String, internal var appId: String, internal var version: String, internal var adId: String? = null)
