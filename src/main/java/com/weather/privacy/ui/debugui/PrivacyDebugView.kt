/*
 * Builds a debug panel that shows the privacy manager's state, its consents, its purposes and the
 * service providers. All values are read once, when the view is constructed. Most rows are filled
 * synchronously from the manager snapshot. The privacy string and the two permission checks arrive
 * later through Rx subscriptions that deliver on the main thread. Each consent row starts in the
 * "not found" state and is overwritten only when a consent with the matching purpose id exists.
 */
package com.weather.privacy.ui.debugui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.weather.privacy.AndroidSharedPrefs
import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.PrivacyStringPrefUpdater
import com.weather.privacy.R
import com.weather.privacy.config.Purpose
import com.weather.privacy.ui.custom.TitleValueView
import com.weather.privacy.util.DefaultSchedulers
import com.weather.privacy.util.StatusChecker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrivacyDebugView: FrameLayout {

    /**
     * All three constructors run the same setup, so the view works whether it is created from code
     * or inflated from XML, with or without a style.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        // No parent is passed to inflate, so the layout_ attributes on the layout's root are
        // ignored and FrameLayout's default layout params apply once the view is added.
        addView(inflate(context, R.layout.privacy_debug_view, null))

        // The panel is rendered only here, so it shows a snapshot and does not refresh if privacy
        // state changes later.
        render()
    }

    private fun render() {
        // The application object must implement PrivacyKitDaggerBridge, otherwise this cast throws
        // and the view cannot be constructed.
        val appContext = context.applicationContext as PrivacyKitDaggerBridge
        val purposeIdProvider = appContext.purposeIdProvider
        val privacyManager = (context.applicationContext as PrivacyKitDaggerBridge).privacyManager

        val privacyPolicy = privacyManager.privacyRegime
        val countryCode = privacyManager.country

        val privacyUserConsents = privacyManager.consents
        val purposes: List<Purpose> = privacyManager.purposes

        val location_consent_auth = findViewById<TitleValueView>(R.id.location_consent_auth)
        val sell_data_consent_auth = findViewById<TitleValueView>(R.id.sell_data_consent_auth)
        val advertising_consent_auth = findViewById<TitleValueView>(R.id.advertising_consent_auth)
        val location_consent_user = findViewById<TitleValueView>(R.id.location_consent_user)
        val sell_data_consent_user = findViewById<TitleValueView>(R.id.sell_data_consent_user)
        val advertising_consent_user = findViewById<TitleValueView>(R.id.advertising_consent_user)
        val is_new_install = findViewById<TitleValueView>(R.id.is_new_install)
        val should_show_feed_card = findViewById<TitleValueView>(R.id.should_show_feed_card)
        val iab_us_privacy_string = findViewById<TitleValueView>(R.id.iab_us_privacy_string)
        val location_prompt_required = findViewById<TitleValueView>(R.id.location_prompt_required)
        val location_permission = findViewById<TitleValueView>(R.id.location_permission)
        val sell_data_prompt_required = findViewById<TitleValueView>(R.id.sell_data_prompt_required)
        val sell_data_permission = findViewById<TitleValueView>(R.id.sell_data_permission)
        val advertising_prompt_required = findViewById<TitleValueView>(R.id.advertising_prompt_required)
        val advertising_permission = findViewById<TitleValueView>(R.id.advertising_permission)
        val privacy_policy = findViewById<TitleValueView>(R.id.privacy_policy)
        val country_code = findViewById<TitleValueView>(R.id.country_code)
        val consents_text = findViewById<TextView>(R.id.consents_text)
        val purposes_text = findViewById<TextView>(R.id.purposes_text)
        val service_providers_text = findViewById<TextView>(R.id.service_providers_text)

        val locationStatusChecker = StatusChecker.LocationStatusChecker(context)
        val personalizeAdsStatusChecker = StatusChecker.PersonalizeAdsStatusChecker(context)

        // Show "Not found!" until a matching consent overrides the value below
        location_consent_auth.flag = null
        sell_data_consent_auth.flag = null
        advertising_consent_auth.flag = null
        location_consent_user.flag = null
        sell_data_consent_user.flag = null
        advertising_consent_user.flag = null

        // The feed card row shows whether an explicit notice for sale consent should be shown.
        is_new_install.flag = privacyManager.isClientAppNewInstall
        should_show_feed_card.flag = privacyManager.shouldShowExplicitNoticeForSaleConsent()

        // The pref is read on the io scheduler and written on the main thread; on failure the row
        // reads "Error Reading Pref" instead of a value.
        PrivacyStringPrefUpdater(privacyManager, AndroidSharedPrefs(context), DefaultSchedulers())
                .getPrivacyStringPref()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { iab_us_privacy_string.text = it },
                        { iab_us_privacy_string.text = "Error Reading Pref" }
                )

        // These placeholders stay visible only when the matching lists below turn out to be empty.
        consents_text.text = "No consents found!"
        purposes_text.text = "No purposes found!"
        location_prompt_required.flag = privacyManager.isOnboardingRequired(purposeIdProvider.locationPurposeId)

        // Only the delivery thread is set here, so the status may arrive after render has returned
        // and then updates the row.
        locationStatusChecker.checkStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    location_permission.flag = status
                }

        // Only the first consent with a matching purpose id is used. The user row shows the
        // inverse of systemSet, so a consent with systemSet false shows as a green true.
        privacyUserConsents.find { it.purposeId == purposeIdProvider.locationPurposeId }?.let {
            location_consent_auth.flag = it.authorized
            location_consent_user.flag = !it.systemSet
        }
        sell_data_prompt_required.flag = privacyManager.isOnboardingRequired(purposeIdProvider.saleOfDataPurposeId)
        // Sale of data has no system permission to check, so this row shows fixed text rather than
        // a flag.
        sell_data_permission.text = "N/A"

        privacyUserConsents.find { it.purposeId == purposeIdProvider.saleOfDataPurposeId }?.let {
            sell_data_consent_auth.flag = it.authorized
            sell_data_consent_user.flag = !it.systemSet
        }
        advertising_prompt_required.flag = privacyManager.isOnboardingRequired(purposeIdProvider.adsPurposeId)

        personalizeAdsStatusChecker.checkStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    advertising_permission.flag = status
                }

        privacyUserConsents.find { it.purposeId == purposeIdProvider.adsPurposeId }?.let {
            advertising_consent_auth.flag = it.authorized
            advertising_consent_user.flag = !it.systemSet
        }

        privacy_policy.text = privacyPolicy.name
        // A null country is shown as an empty row rather than the text "null".
        country_code.text = countryCode ?: ""


        if (privacyUserConsents.isNotEmpty()) {
            // The guard is required because reduce throws on an empty list. Two consents A and B
            // give "A", the dashed separator, then "B". A null date prints as "null".
            consents_text.text = privacyUserConsents
                    .map { "purposeId: ${it.purposeId}\n\nauthorized: ${it.authorized}\n\ndate: ${it.date?.toString()}\n\nsystemSet: ${it.systemSet}" }
                    .reduce { acc, s -> "$acc\n\n- - - - - -\n\n$s" }
        }
        if (purposes.isNotEmpty()) {
            purposes_text.text = purposes.map {
                "title: ${it.title}\n\nid: ${it.id}\n\nlongDescriptionWebPageUrl:\n${it.longDescriptionWebPageUrl}\n\nshortDescription:\n${it.shortDescription}"
            }.reduce { acc, s -> "$acc\n\n- - - - - -\n\n$s" }
        }
        // joinToString yields an empty string for an empty list, so no emptiness guard is needed
        // here.
        service_providers_text.text = (context.applicationContext as PrivacyKitDaggerBridge).serviceProviders
                .map { "${it.name}  - ${it.id}" }
                .joinToString("\n")
    }

    companion object {
        const val TAG = "TestSettingsView"
    }
}
