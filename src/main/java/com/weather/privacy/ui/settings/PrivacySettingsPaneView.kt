/*
 * Builds a settings pane for one privacy purpose. It inflates a layout into itself, fills the
 * title, description, read-more and button views from given text or from the purpose's own text,
 * and shows an enabled or disabled status on the button. Callers supply click handlers and a
 * status query through setCallbacks. Both setCallbacks and initialize refresh the status, so
 * either may run first. Layout carries the display texts and resource ids: its Builder makes one
 * from resource ids or literal strings, and toBundle and fromBundle carry it through a Bundle.
 */
package com.weather.privacy.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.weather.privacy.R
import com.weather.privacy.accessibility.AccessibilitySettings
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.util.IdString
import com.weather.privacy.util.PurposeTextLinkHandler
import com.weather.privacy.util.StringString
import com.weather.privacy.util.StringWrapper

open class PrivacySettingsPaneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults are no-ops, so taps before setCallbacks do nothing, and the default status query
     * never calls its reporter, so no status text is set.
     */
    private var onReadMoreClicked: (() -> Unit) = {}
    private var onButtonClicked: (() -> Unit) = {}
    private var isSettingEnabled: (((Boolean) -> Unit) -> Unit) = {}

    /**
     * Stays empty when no button text is given and the purpose id matches neither the location nor
     * the ads id.
     */
    private var settingsLinkText = ""

    open fun setCallbacks(
        onReadMoreClicked: () -> Unit,
        onButtonClicked: () -> Unit,
        isSettingEnabled: ((Boolean) -> Unit) -> Unit
    ) {
        this.onReadMoreClicked = onReadMoreClicked
        this.onButtonClicked = onButtonClicked
        this.isSettingEnabled = isSettingEnabled
        // Re-runs the status query now that a real one is installed.
        updateStatusText()
    }

    open fun initialize(
        titleText: String?,
        description: String?,
        buttonText: String?,
        readMoreText: String?,
        buttonBackgroundId: Int = R.drawable.button_privacy,
        layoutId: Int = R.layout.view_privacy_setting,
        purposeId: String?,
        privacyManager: PrivacyManager
    ) {

        // A null purposeId is looked up as an empty string; the result may be null, which the
        // fallbacks below handle.
        val purpose = (privacyManager.getPurpose(purposeId ?: ""))
        // Attaching to this view makes the inflated children reachable through the findViewById
        // calls that follow.
        LayoutInflater.from(context)
            .inflate(layoutId, this, true)

        val title = findViewById<TextView>(R.id.privacy_setting_title)
        // The first non-null value wins: with titleText null and a purpose title present, the
        // purpose title shows; with both null, "N/A".
        title?.text = titleText ?: purpose?.title ?: "N/A"

        val descriptionView: TextView = findViewById(R.id.privacy_setting_description)
        PurposeTextLinkHandler(context, privacyManager, AccessibilitySettings(context)).setPurposeTextLinks(
            descriptionView,
            description ?: purpose?.shortDescription ?: "N/A",
            R.color.privacy_settings_text_link_color_default
        ) {
            // Links in the description open the same read-more action, and the field is read at
            // tap time, so handlers set later still apply.
            onReadMoreClicked.invoke()
        }

        val readMoreTextView = findViewById<TextView>(R.id.privacy_setting_read_more)
        val readMoreButton = findViewById<View>(R.id.privacy_setting_read_more_container)
        readMoreTextView?.text = readMoreText
        readMoreButton?.setOnClickListener { onReadMoreClicked.invoke() }

        val button = findViewById<View>(R.id.button_text)
        button?.background = ContextCompat.getDrawable(context, buttonBackgroundId)
        button?.setOnClickListener { onButtonClicked.invoke() }

        // Explicit button text takes priority over the purpose-based labels.
        if (buttonText != null) {
            settingsLinkText = buttonText
        } else if (purposeId == privacyManager.purposeIdProvider.locationPurposeId) {
            settingsLinkText = context.getString(R.string.privacy_location_settings)
        } else if (purposeId == privacyManager.purposeIdProvider.adsPurposeId) {
            settingsLinkText = context.getString(R.string.privacy_advertising_settings)
        }
        // Refreshes the status so it includes the label chosen above.
        updateStatusText()
    }

    /**
     * Forwards the Layout's text fields as the pane's texts, along with its drawable and layout
     * ids.
     */
    open fun initialize(layout: Layout, purposeId: String?, privacyManager: PrivacyManager) {
        initialize(
            layout.titleTextId,
            layout.descriptionId,
            layout.buttonTextId,
            layout.readMoreTextId,
            layout.buttonBackgroundId,
            layout.layoutId,
            purposeId,
            privacyManager
        )
    }


    open fun updateStatusText() {
        // The status text is updated on the main thread, whichever thread reports the result
        isSettingEnabled.invoke { enabled ->
            Handler(Looper.getMainLooper()).post {
                // settingsLinkText is read when the posted block runs, and a missing button view
                // is skipped.
                findViewById<TextView>(R.id.button_text)?.let {
                    it.text = it.context?.getString(
                        if (enabled) R.string.privacy_settings_enabled_format else R.string.privacy_settings_disabled_format,
                        settingsLinkText,
                    ) ?: ""
                }
            }
        }
    }

    /**
     * The String fields hold display text already resolved by Builder.build, not resource ids.
     */
    data class Layout(
        val titleTextId: String?,
        val descriptionId: String?,
        val buttonTextId: String?,
        val readMoreTextId: String?,
        val buttonBackgroundId: Int = R.drawable.button_privacy,
        val layoutId: Int = R.layout.view_privacy_setting
    ) {
        class Builder() {
            private var purposeId: StringWrapper = IdString(0)
            /**
             * Texts that are never set keep IdString(0).
             */
            private var titleTextId: StringWrapper = IdString(0)
            private var descriptionId: StringWrapper = IdString(0)
            private var buttonTextId: StringWrapper = IdString(0)
            private var readMoreTextId: StringWrapper = IdString(0)
            private var buttonBackgroundId: Int = R.drawable.button_privacy
            private var layoutId: Int = R.layout.view_privacy_setting

            fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }
            fun setButtonBackgroundId(buttonBackgroundId: Int) = apply { this.buttonBackgroundId = buttonBackgroundId }

            fun setTitleText(@StringRes strId: Int) = apply { titleTextId = IdString(strId) }
            fun setDescriptionText(@StringRes strId: Int) =
                apply { descriptionId = IdString(strId) }

            fun setButtonText(@StringRes strId: Int) = apply { buttonTextId = IdString(strId) }
            fun setLearnMoreText(@StringRes strId: Int) = apply { readMoreTextId = IdString(strId) }

            fun setDescriptionText(id: String) =
                apply { descriptionId = StringString(id) }

            fun setButtonText(id: String) = apply { buttonTextId = StringString(id) }
            fun setLearnMoreText(id: String) = apply { readMoreTextId = StringString(id) }

            /**
             * Resolves each wrapper against the given context, so the Layout holds plain strings.
             */
            fun build(context: Context) = Layout(
                titleTextId = titleTextId.asString(context),
                descriptionId = descriptionId.asString(context),
                buttonTextId = buttonTextId.asString(context),
                readMoreTextId = readMoreTextId.asString(context),
                buttonBackgroundId = buttonBackgroundId,
                layoutId = layoutId
            )
        }

        /**
         * These keys must match the ones fromBundle reads.
         */
        fun toBundle(): Bundle = Bundle().apply {
            putString("titleTextId", titleTextId)
            putString("descriptionId", descriptionId)
            putString("buttonTextId", buttonTextId)
            putString("readMoreTextId", readMoreTextId)
            putInt("buttonBackgroundId", buttonBackgroundId)
            putInt("layoutId", layoutId)
        }

        companion object {
            @JvmStatic
            fun fromBundle(input: Bundle): Layout {
                return Layout(
                    titleTextId = input.getString("titleTextId"),
                    descriptionId = input.getString("descriptionId"),
                    buttonTextId = input.getString("buttonTextId"),
                    readMoreTextId = input.getString("readMoreTextId"),
                    buttonBackgroundId = input.getInt("buttonBackgroundId"),
                    layoutId = input.getInt("layoutId")
                )
            }
        }
    }
}
