/*
 * Builds a privacy card that describes the user's privacy options and opens the privacy settings
 * web view on tap. Each constructor calls initView, which does all the work once. It reads the
 * privacy manager and card config from the application object, picks texts for the current regime,
 * and sets up link handling and click listeners. The USA_CCPA regime changes both the texts and
 * which links are added.
 */
package com.weather.privacy.ui.privacy

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.R
import com.weather.privacy.accessibility.AccessibilitySettings
import com.weather.privacy.config.PrivacyRegime
import com.weather.privacy.logging.logger
import com.weather.privacy.ui.webview.PrivacySettingsWebViewActivity
import com.weather.privacy.util.PurposeTextLinkHandler

class PrivacyCardView : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }


    private fun initView(context: Context) {
        // The application context must implement PrivacyKitDaggerBridge, or this cast throws
        // ClassCastException and the view cannot be built.
        val bridge = context.applicationContext as PrivacyKitDaggerBridge
        val privacyManager = bridge.privacyManager
        val privacyCardConfig = bridge.privacyCardConfig
        val privacyRegime: PrivacyRegime = bridge.privacyManager.privacyRegime

        // The card layout is inflated with a null root and then added as a child, so its views
        // exist before the findViewById calls below.
        addView(inflate(context, R.layout.view_privacy_setings_card, null))
        // These are var so that the config branch below can replace the resource defaults.
        var descriptionText = getDescription(privacyRegime)
        var actionText = getAction(privacyRegime)
        // Texts from the card config take precedence over the bundled resources
        if (privacyCardConfig != null) {
            // Only USA_CCPA reads the Ccpa fields, and every other regime uses the general
            // description and action texts.
            if (privacyRegime == PrivacyRegime.USA_CCPA) {
                descriptionText = privacyCardConfig.descriptionTextCcpa
                actionText = privacyCardConfig.actionTextCCpa
            } else {
                descriptionText = privacyCardConfig.descriptionText
                actionText = privacyCardConfig.actionText
            }
        }
        logger.d(
            TAG, "descriptionText: '$descriptionText', actionText: '$actionText'"
        )
        val cardTextView = findViewById<TextView>(R.id.privacy_card_privacy_text)
        // For CCPA the description gets both privacy-policy and section links, while other regimes
        // get only the privacy-policy link. Both calls pass the same link color and true for the
        // two flags.
        if (privacyRegime === PrivacyRegime.USA_CCPA) {
            PurposeTextLinkHandler(context, privacyManager, AccessibilitySettings(context))
                .setPrivacyPolicyAndSectionTextLinks(
                    cardTextView,
                    descriptionText,
                    R.color.privacy_privacy_feed_card_link_color_default,
                    true,
                    true
                )
        } else {
            PurposeTextLinkHandler(context, privacyManager, AccessibilitySettings(context))
                .setPrivacyPolicyOnlyTextLinks(
                    cardTextView,
                    descriptionText,
                    R.color.privacy_privacy_feed_card_link_color_default,
                    true,
                    true
                )
        }
        (findViewById<TextView>(R.id.privacy_card_privacy_personal_information)).text = actionText
        // The arrow icon and the action text both start the same settings activity, so either tap
        // target opens privacy settings.
        findViewById<ImageView>(R.id.privacy_arrow_icon).setOnClickListener({
            context.startActivity(
                Intent(
                    context,
                    PrivacySettingsWebViewActivity::class.java
                )
            )
        })
        findViewById<TextView>(R.id.privacy_card_privacy_personal_information)
            .setOnClickListener({
                context.startActivity(
                    Intent(
                        context,
                        PrivacySettingsWebViewActivity::class.java
                    )
                )
            })
    }

    /**
     * Returns the bundled description string, which is the CCPA variant for USA_CCPA and the
     * default for any other regime.
     */
    private fun getDescription(privacyRegime: PrivacyRegime): String {
        return if (privacyRegime === PrivacyRegime.USA_CCPA) {
            resources.getString(R.string.privacy_card_privacy_text_CCPA)
        } else resources.getString(R.string.privacy_card_privacy_text)
    }

    /**
     * Makes the same regime choice as getDescription, but for the action label.
     */
    private fun getAction(privacyRegime: PrivacyRegime): String {
        return if (privacyRegime === PrivacyRegime.USA_CCPA) {
            resources.getString(R.string.privacy_card_personal_information_CCPA)
        } else resources.getString(R.string.privacy_card_personal_information)
    }

    companion object {
        /**
         * Log tag for the chosen texts in initView.
         */
        const val TAG = "PrivacyCardView"
    }
}
