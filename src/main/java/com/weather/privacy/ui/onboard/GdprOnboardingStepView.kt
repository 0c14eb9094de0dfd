package com.weather.privacy.ui.onboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.material.snackbar.Snackbar
import com.weather.privacy.R
import com.weather.privacy.accessibility.AccessibilitySettings
import com.weather.privacy.logging.logger
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.manager.PurposeIdNotFoundException
import com.weather.privacy.util.IdString
import com.weather.privacy.util.PurposeTextLinkHandler
import com.weather.privacy.util.StringString
import com.weather.privacy.util.StringWrapper

/**
 * View used in each step of the Privacy onboarding flow to clearly display the information required.
 * Inflates the view_onboarding_template layout and renders one [Purpose] of information.
 *
 * @see [setCallbacks] for a list of callbacks this view expects to communicate through right behavior is implemented
 * by a Fragment, Activity, etc
 *
 * @param context The context of this view
 * @param attrs The attribute set allowing this view to be used in XML
 * @param defStyleAttr The default style attribute of this view
 */
class GdprOnboardingStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * No-op defaults let clicks before setCallbacks do nothing instead of failing.
     */
    private var openSettingsCallback: () -> Unit = {}
    private var openLearnMoreCallback: () -> Unit = {}
    internal var onNextClickedCallback: () -> Unit = {}
    /**
     * The default never invokes its argument, so until setCallbacks is called,
     * updateStatusTextAndSettingsLink leaves the settings link text and visibility as they are.
     */
    private var getEnabledHiddenStatus: ((Pair<Boolean, Boolean>) -> Unit) -> Unit = { }
    private var onViewedCallback: () -> Unit = {}

    /**
     * This stays false until the first layout pass decides, and is set back to false whenever the
     * disabled state is applied.
     */
    internal var isNextButtonEnabled = false
    /**
     * Both texts stay empty until render sets them for the location or ads purpose.
     */
    private var settingsLinkTextEnabled = ""
    private var settingsLinkTextDisabled = ""

    companion object {
        /**
         * @param purposeId the ID of the purpose you are render on this view. Can be used to query the status of
         * this purpose from configuration.
         */
        fun getProgressBarViewTag(purposeId: String) = "progressBar$purposeId"

        /**
         * Both scroll checks pass this same value, so the "is scrollable" test and the "is at
         * bottom" test use one tolerance.
         */
        private const val SCROLL_FUDGE_FACTOR = 0.25
        private const val TAG = "GdprOnboardingStepView"
    }

    /**
     * Sets the callbacks this view depends on for retrieving configuration data,
     * and notifying the callers of when the view itself changes state
     *
     * @param openSettingsCallback Invoked when the Settings link is clicked on the page, allows
     * callers to open their application settings
     * @param openLearnMoreCallback Invoked when the "Learn More" text link is clicked on the page, allows
     * callers to open their own view into the Purpose details
     * @param onNextClickedCallback Invoked when the "Next" button on the page is clicked, allows
     * callers to move onto the "next" purpose
     * @param getEnabledHiddenStatus a higher order function which receives another lambda which accepts the result of type [Pair] containing
     * 2 booleans indicating the current enabled Status of the setting and whether it is hidden. First value = Enabled, Second value = hidden
     * @param onViewedCallback Invoked when the privacy screen UI is viewed, allows metrics to be tracked
     */
    fun setCallbacks(
        openSettingsCallback: () -> Unit,
        openLearnMoreCallback: () -> Unit,
        onNextClickedCallback: () -> Unit,
        getEnabledHiddenStatus: ((Pair<Boolean, Boolean>) -> Unit) -> Unit,
        onViewedCallback: () -> Unit
    ) {
        // Each call replaces all five callbacks. Listeners set in render read these fields at
        // event time, so replacement takes effect without re-rendering.
        this.openSettingsCallback = openSettingsCallback
        this.openLearnMoreCallback = openLearnMoreCallback
        this.onNextClickedCallback = onNextClickedCallback
        this.getEnabledHiddenStatus = getEnabledHiddenStatus
        this.onViewedCallback = onViewedCallback
    }

    /**
     * Sets the given [Purpose] in this view
     * @param purposeId the ID of the purpose you are passing to this view. Used for getting the corresponding purpose description.
     * @param layout defines the attributes of this layout specifically for this purpose
     * @param privacyManager Used for looking up the [Purpose] and
     * using [Purpose.title] + [Purpose.shortDescription] of the [Purpose]
     *
     * @throws [PurposeIdNotFoundException] if the purpose was not found in [PrivacyManager.getPurposes]
     */
    internal fun render(
        layout: Layout,
        purposeId: String,
        privacyManager: PrivacyManager
    ) {
        // The purpose is looked up before inflating, so a missing id throws before any child view
        // is added.
        val purpose = privacyManager.getPurpose(purposeId) ?: throw PurposeIdNotFoundException(
            "Exception while rendering privacy onboarding: PurposeId='$purposeId' was not found in PrivacyManager.getPurposes()=${privacyManager.purposes}. Check onboarding screens are not being built for purposes without checking the purpose exists."
        )
        // attachToRoot is true, so each call appends another copy of the template to this view.
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_template, this@GdprOnboardingStepView, true)
        with(this@GdprOnboardingStepView) {
            // Across Layout, a resource id of 0 means "not set" and selects the fallback, here a
            // transparent background.
            background = ContextCompat.getDrawable(context, if (layout.backgroundId != 0) layout.backgroundId else android.R.color.transparent)
            // The tag lets callers find this progress bar by purpose id, e.g. purposeId "location"
            // gives "progressBarlocation".
            findViewById<ProgressBar>(R.id.progressBar).tag = getProgressBarViewTag(purposeId)
            with(findViewById<AppCompatImageView>(R.id.header_icon)) {
                // When iconTint is 0 the tint is transparent. Under the ImageView default SRC_IN
                // tint mode, that makes the icon transparent, so an icon shows only with a tint.
                ImageViewCompat.setImageTintList(
                    this,
                    ColorStateList.valueOf(ContextCompat.getColor(context, if (layout.iconTint != 0) layout.iconTint else android.R.color.transparent))
                )
                // An explicit iconId wins. Otherwise the location and ads purposes get a default
                // icon, and any other purpose keeps the icon from the inflated template.
                if (layout.iconId != 0) {
                    this.setImageResource(layout.iconId)
                } else if (purposeId == privacyManager.purposeIdProvider.locationPurposeId) {
                    this.setImageResource(R.drawable.privacy_default_onboarding_location_icon)
                } else if (purposeId == privacyManager.purposeIdProvider.adsPurposeId) {
                    this.setImageResource(R.drawable.privacy_default_onboarding_advertising_icon)
                }
            }
            purpose.title.let { title ->
                findViewById<TextView>(R.id.privacy_onboarding_purpose_title).apply {
                    this.text = title
                    // A zero settingStatusStyleId falls back to the default title style.
                    setStyle(this, if (layout.settingStatusStyleId != 0) layout.settingStatusStyleId else R.style.privacy_onboarding_title)
                }
            }
            run {
                val shortDescription = purpose.shortDescription
                with(findViewById<TextView>(R.id.service_description)) {
                    setStyle(this, if (layout.descriptionStyleId != 0) layout.descriptionStyleId else R.style.privacy_onboarding_description)
                    // The learn-more action is wrapped in a lambda so it calls whatever
                    // openLearnMoreCallback holds at click time.
                    PurposeTextLinkHandler(
                        context = context,
                        privacyManager = privacyManager,
                        accessibilitySettings = AccessibilitySettings(context)
                    ).setPurposeTextLinks(
                        descriptionTextView = this,
                        rawDescription = shortDescription,
                        textLinkColor = if (layout.descriptionTextLinkColorId != 0) layout.descriptionTextLinkColorId else R.color.privacy_onboarding_text_link_color_default,
                        textLinkUnderline = layout.descriptionTextLinkUnderline,
                        textLinkBold = layout.descriptionTextLinkBold,
                        onLearnMoreClicked = { openLearnMoreCallback() }
                    )
                }
            }

            with(findViewById<Button>(R.id.next_button_text)) {
                // buttonTextId holds resolved text, and null falls back to the default label.
                text = layout.buttonTextId ?: context.getString(R.string.privacy_onboarding_next)
                // This is the enabled background. The first layout pass either keeps it or swaps
                // in the disabled-to-enabled transition.
                background = ContextCompat.getDrawable(context, if (layout.buttonBackgroundId != 0) layout.buttonBackgroundId else R.drawable.button_privacy)
            }
            with(findViewById<TextView>(R.id.settings_link_text)) {
                setStyle(this, if (layout.settingsStyleId != 0) layout.settingsStyleId else R.style.privacy_onboarding_settings_link_text)
                // The click reads openSettingsCallback when clicked, not when rendered, so
                // setCallbacks may run before or after render.
                this.setOnClickListener {
                    openSettingsCallback()
                }
            }

            // Only the location and ads purposes set link texts. For any other purpose both
            // strings stay empty, so a status update blanks the settings link.
            if (purposeId == privacyManager.purposeIdProvider.locationPurposeId) {
                settingsLinkTextEnabled = layout.settingStatusOnId
                    ?: context.getString(R.string.privacy_onboarding_location_link_enable)
                settingsLinkTextDisabled = layout.settingStatusOffId
                    ?: context.getString(R.string.privacy_onboarding_location_link_disabled)
            } else if (purposeId == privacyManager.purposeIdProvider.adsPurposeId) {
                settingsLinkTextEnabled = layout.settingStatusOnId ?: context.getString(R.string.privacy_onboarding_advertising_link_enable)
                settingsLinkTextDisabled = layout.settingStatusOffId ?: context.getString(R.string.privacy_onboarding_advertising_link_disabled)
            }

            // Get scrollview, determine that length of content is longer than screen
            // enable button when scrollbar is at the bottom
            // we use a global layout change listener because if we were to call this earlier, then
            // we wouldn't allow enough time to inflate the layout (and this display will be incorrect)
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first pass, so whether the content is
                    // scrollable is decided once, from the first layout. Later size changes do not
                    // re-run this check.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val descriptionScrollView = findViewById<ScrollView>(R.id.description_scroll_view)
                    // If the description overflows, Next starts disabled and becomes enabled only
                    // after the user scrolls to the bottom. Otherwise it is enabled immediately.
                    if (descriptionScrollView.isScrollable()) {
                        setNextButtonErrorMessage(
                            nextButton = this@GdprOnboardingStepView.findViewById<Button>(R.id.next_button_text),
                            layout = layout
                        )
                        // This listener stays registered while the scroll view is attached to a window.
                        // onScrollRenderButtonIsEnabled ignores calls once the button is enabled.
                        val scrollChangedListener = object :
                            ViewTreeObserver.OnScrollChangedListener {
                            override fun onScrollChanged() {
                                // If it has been viewed, we can just render the buttons and stuff
                                onScrollRenderButtonIsEnabled(descriptionScrollView, this@GdprOnboardingStepView.findViewById<Button>(R.id.next_button_text))
                            }
                        }
                        if (descriptionScrollView.isAttachedToWindow) descriptionScrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
                        descriptionScrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                v.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                v.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
                            }
                        })
                    } else {
                        // With no scrolling needed, the plain background is used and no transition
                        // is set.
                        isNextButtonEnabled = true
                        val nextButton = this@GdprOnboardingStepView.findViewById<Button>(R.id.next_button_text)
                        nextButton.background = ContextCompat.getDrawable(
                            context,
                            if (layout.buttonBackgroundId != 0) layout.buttonBackgroundId else R.drawable.button_privacy
                        )
                        nextButton.setOnClickListener {
                            onNextClickedCallback()
                        }
                    }
                }
            })
        }
    }

    /**
     * Pushes the values of the Boolean variables isSettingsStatusEnabled and isHidden onto the main thread
     * so a UI change can take place on the settings status text
     */
    fun updateStatusTextAndSettingsLink() {
        // Logging the thread here and at the end shows that the status request is fired without
        // being awaited.
        logger.d(TAG, "fired enabled/hidden check on thread ${Thread.currentThread().name}")
        // The status callback may answer on any thread, immediately or later, so the UI change is
        // posted to the main looper. This method returns without waiting, and the text and
        // visibility change only after the posted block runs.
        getEnabledHiddenStatus { result ->
            logger.d(TAG, "Received enabled/hidden result: $result")
            val settingsStatusEnabled = result.first
            val hidden = result.second
            // A Handler bound to the main looper is created per update, so this method itself may
            // be called from any thread.
            Handler(Looper.getMainLooper()).post {
                findViewById<TextView>(R.id.settings_link_text).apply {
                    // The link shows settingsLinkTextEnabled while the setting is off and
                    // settingsLinkTextDisabled while it is on, so its text offers the opposite of
                    // the current state.
                    text = if (!settingsStatusEnabled) settingsLinkTextEnabled else settingsLinkTextDisabled
                    // INVISIBLE keeps the link's space, so the surrounding layout does not shift
                    // when it is hidden.
                    visibility = if (hidden) View.INVISIBLE else View.VISIBLE
                }
            }
        }
        logger.d(TAG, "moving on without waiting on ${Thread.currentThread().name}")
    }

    /**
     * Triggers the view as having been viewed
     */
    fun notifyViewed() = onViewedCallback()

    /**
     * getChildAt(0) is null when the ScrollView has no child, and reading its height then throws.
     */
    internal fun ScrollView.isScrollable(): Boolean =
        isScrollable(height, SCROLL_FUDGE_FACTOR, getChildAt(0).height)

    /*
    Set the contrast of the button to the disabled state until scrolled to bottom
     */
    internal fun setNextButtonErrorMessage(nextButton: View, layout: Layout) {
        // Layer order matters. Index 0 is the disabled look and index 1 the enabled look, and
        // startTransition fades from 0 to 1.
        nextButton.background = TransitionDrawable(
            arrayOf(
                ContextCompat.getDrawable(context, if (layout.buttonDisabledBackgroundId != 0) layout.buttonDisabledBackgroundId else R.drawable.button_privacy_disabled),
                ContextCompat.getDrawable(context, if (layout.buttonBackgroundId != 0) layout.buttonBackgroundId else R.drawable.button_privacy)
            )
        )

        // While disabled, a tap shows a Snackbar instead of calling onNextClickedCallback.
        isNextButtonEnabled = false
        nextButton.setOnClickListener {
            Snackbar.make(this@GdprOnboardingStepView, context.getString(R.string.privacy_onboarding_next_pressed_error), Snackbar.LENGTH_SHORT).show()
        }
    }

    /*
    Set the contrast of the button to the enabled state, if scrolled to bottom
    */
    internal fun onScrollRenderButtonIsEnabled(scrollView: ScrollView, nextButton: View) {
        // Scroll events arrive continuously and the scroll listener stays while attached, so these
        // early returns make enabling happen once and make later events no-ops.
        if (isNextButtonEnabled) {
            return
        }

        if (!scrollView.isScrolledToBottom()) {
            return
        }

        isNextButtonEnabled = true
        nextButton.setOnClickListener {
            onNextClickedCallback()
        }
        (nextButton.background as? TransitionDrawable)?.let {
            it.startTransition(350)
        }
    }

    /**
     * The bottom is reached when scrollY plus the view height meets the child's bottom, within the
     * shared tolerance.
     */
    private fun ScrollView.isScrolledToBottom(): Boolean =
        isScrolledToBottom(height, scrollY, SCROLL_FUDGE_FACTOR, getChildAt(0).bottom)

    /**
     * Used to define the UI text styles for this view.
     * Can be constructed via [Builder] which may keep configuration cleaner if more values are
     * added to this class' construction
     *
     * @see [Builder]
     */
    data class Layout(
        @DrawableRes val backgroundId: Int,
        @DrawableRes val buttonBackgroundId: Int,
        @DrawableRes val buttonDisabledBackgroundId: Int,
        @DrawableRes val iconId: Int,
        @ColorRes val iconTint: Int,
        val settingStatusOnId: String?,
        val settingStatusOffId: String?,
        @StringRes val settingStatusHiddenId: String?,
        @StyleRes val settingStatusStyleId: Int,
        @StringRes val descriptionId: String?,
        @StyleRes val descriptionStyleId: Int,
        @StringRes val buttonTextId: String?,
        @StringRes val learnMoreTextId: String?,
        @StyleRes val learnMoreStyleId: Int,
        @StringRes val settingsTextId: String?,
        @StyleRes val settingsStyleId: Int,
        @DrawableRes val endDrawableId: Int,
        @ColorRes val descriptionTextLinkColorId: Int,
        val descriptionTextLinkUnderline: Boolean,
        val descriptionTextLinkBold: Boolean
    ) {

        /**
         * Builder allows for building a configuration object of this [Layout] class.
         *
         * @see [Layout]
         */
        class Builder {
            /**
             * Each Int field defaults to 0, which render treats as "use the built-in default".
             */
            @DrawableRes
            private var backgroundId: Int = 0

            @DrawableRes
            private var buttonBackgroundId: Int = 0

            @DrawableRes
            private var buttonDisabledBackgroundId: Int = 0

            @DrawableRes
            private var iconId: Int = 0

            @ColorRes
            private var iconTint: Int = 0

            @StringRes
            private var settingStatusOnId: StringWrapper = IdString(0)

            @StringRes
            private var settingStatusOffId: StringWrapper = IdString(0)

            @StringRes
            private var settingStatusHiddenId: StringWrapper = IdString(0)

            @StyleRes
            private var settingStatusStyleId: Int = 0

            @StringRes
            private var descriptionId: StringWrapper = IdString(0)

            @StyleRes
            private var descriptionStyleId: Int = 0

            @StringRes
            private var buttonTextId: StringWrapper = IdString(0)

            @StringRes
            private var learnMoreTextId: StringWrapper = IdString(0)

            @StyleRes
            private var learnMoreStyleId: Int = 0

            @StringRes
            private var settingsTextId: StringWrapper = IdString(0)

            @StyleRes
            private var settingsStyleId: Int = 0

            @DrawableRes
            private var endDrawableId: Int = 0

            @ColorRes
            private var descriptionTextLinkColorId: Int = 0

            private var descriptionTextLinkUnderline: Boolean = false

            private var descriptionTextLinkBold: Boolean = false

            fun setBackgroundId(@DrawableRes backgroundId: Int) = apply { this.backgroundId = backgroundId }
            fun setButtonBackgroundId(@DrawableRes buttonBackgroundId: Int) = apply { this.buttonBackgroundId = buttonBackgroundId }
            fun setButtonDisabledBackgroundId(@DrawableRes buttonDisabledBackgroundId: Int) = apply { this.buttonDisabledBackgroundId = buttonDisabledBackgroundId }
            fun setIconId(@DrawableRes iconId: Int) = apply { this.iconId = iconId }
            fun setIconTint(@ColorRes colorId: Int) = apply { this.iconTint = colorId }
            fun setSettingsStatusOn(@StringRes id: Int) = apply { this.settingStatusOnId = IdString(id) }
            fun setSettingsStatusOff(@StringRes id: Int) = apply { this.settingStatusOffId = IdString(id) }
            fun setStatusHiddenText(@StringRes id: Int) = apply { this.settingStatusHiddenId = IdString(id) }
            fun setDescription(@StringRes id: Int) = apply { this.descriptionId = IdString(id) }
            fun setButtonText(@StringRes id: Int) = apply { this.buttonTextId = IdString(id) }
            fun setLearnMoreText(@StringRes id: Int) = apply { this.learnMoreTextId = IdString(id) }
            fun setSettingsText(@StringRes id: Int) = apply { this.settingsTextId = IdString(id) }

            /**
             * The Int and String overloads write the same field, so the last call wins, e.g.
             * setDescription(Int) followed by setDescription(String) keeps the String.
             */
            fun setSettingsStatusOn(id: String) = apply { this.settingStatusOnId = StringString(id) }
            fun setSettingsStatusOff(id: String) = apply { this.settingStatusOffId = StringString(id) }
            fun setSettingStatusHidden(id: String) = apply { this.settingStatusHiddenId = StringString(id) }
            fun setDescription(id: String) = apply { this.descriptionId = StringString(id) }
            fun setButtonText(id: String) = apply { this.buttonTextId = StringString(id) }
            fun setLearnMoreText(id: String) = apply { this.learnMoreTextId = StringString(id) }
            fun setSettingsText(id: String) = apply { this.settingsTextId = StringString(id) }

            fun setSettingStatusStyleId(@StyleRes settingStatusStyleId: Int) = apply { this.settingStatusStyleId = settingStatusStyleId }
            fun setDescriptionStyleId(@StyleRes descriptionStyleId: Int) = apply { this.descriptionStyleId = descriptionStyleId }
            fun setLearnMoreStyleId(@StyleRes learnMoreStyleId: Int) = apply { this.learnMoreStyleId = learnMoreStyleId }
            fun setSettingsStyleId(@StyleRes settingsStyleId: Int) = apply { this.settingsStyleId = settingsStyleId }
            fun setEndDrawableId(@DrawableRes endDrawableId: Int) = apply { this.endDrawableId = endDrawableId }
            fun setDescriptionTextLinkColorId(@ColorRes descriptionTextLinkColorId: Int) = apply { this.descriptionTextLinkColorId = descriptionTextLinkColorId }
            fun setDescriptionTextLinkUnderline(isUnderlined: Boolean) = apply { this.descriptionTextLinkUnderline = isUnderlined }
            fun setDescriptionTextLinkBold(isBold: Boolean) = apply { this.descriptionTextLinkBold = isBold }

            /**
             * Every StringWrapper is turned into a String here against the given context. The
             * Layout then holds fixed text, so it must be rebuilt to pick up another locale or
             * configuration.
             */
            fun build(context: Context) = Layout(
                backgroundId = backgroundId,
                buttonBackgroundId = buttonBackgroundId,
                buttonDisabledBackgroundId = buttonDisabledBackgroundId,
                iconId = iconId,
                iconTint = iconTint,
                settingStatusOnId = settingStatusOnId.asString(context),
                settingStatusOffId = settingStatusOffId.asString(context),
                settingStatusHiddenId = settingStatusHiddenId.asString(context),
                settingStatusStyleId = settingStatusStyleId,
                descriptionId = descriptionId.asString(context),
                descriptionStyleId = descriptionStyleId,
                buttonTextId = buttonTextId.asString(context),
                learnMoreTextId = learnMoreTextId.asString(context),
                learnMoreStyleId = learnMoreStyleId,
                settingsTextId = settingsTextId.asString(context),
                settingsStyleId = settingsStyleId,
                endDrawableId = endDrawableId,
                descriptionTextLinkColorId = descriptionTextLinkColorId,
                descriptionTextLinkUnderline = descriptionTextLinkUnderline,
                descriptionTextLinkBold = descriptionTextLinkBold
            )
        }

        /**
         * Transforms the [Layout] data class into a [Bundle] for state and fragment navigation usage
         */
        fun toBundle(): Bundle {
            // These keys must match fromBundle exactly. A new Layout field needs a put here and a
            // get there, or it comes back as 0, null or false.
            val output = Bundle()
            output.putInt("backgroundId", backgroundId)
            output.putInt("buttonBackgroundId", buttonBackgroundId)
            output.putInt("buttonDisabledBackgroundId", buttonDisabledBackgroundId)
            output.putInt("iconId", iconId)
            output.putInt("iconTint", iconTint)
            output.putString("settingStatusOnId", settingStatusOnId)
            output.putString("settingStatusOffId", settingStatusOffId)
            output.putString("settingStatusHiddenId", settingStatusHiddenId)
            output.putString("descriptionId", descriptionId)
            output.putString("buttonTextId", buttonTextId)
            output.putString("learnMoreTextId", learnMoreTextId)
            output.putString("settingsTextId", settingsTextId)
            output.putInt("settingStatusStyleId", settingStatusStyleId)
            output.putInt("descriptionStyleId", descriptionStyleId)
            output.putInt("learnMoreStyleId", learnMoreStyleId)
            output.putInt("settingsStyleId", settingsStyleId)
            output.putInt("endDrawableId", endDrawableId)
            output.putInt("descriptionTextLinkColorId", descriptionTextLinkColorId)
            output.putBoolean("descriptionTextLinkUnderline", descriptionTextLinkUnderline)
            output.putBoolean("descriptionTextLinkBold", descriptionTextLinkBold)
            return output
        }

        companion object {
            /**
             * Missing keys read as 0, null or false, which render treats as unset, so a partial
             * Bundle still produces a usable Layout.
             */
            @JvmStatic
            fun fromBundle(output: Bundle) = Layout(
                backgroundId = output.getInt("backgroundId"),
                buttonBackgroundId = output.getInt("buttonBackgroundId"),
                buttonDisabledBackgroundId = output.getInt("buttonDisabledBackgroundId"),
                iconId = output.getInt("iconId"),
                iconTint = output.getInt("iconTint"),
                settingStatusOnId = output.getString("settingStatusOnId"),
                settingStatusOffId = output.getString("settingStatusOffId"),
                settingStatusHiddenId = output.getString("settingStatusHiddenId"),
                descriptionId = output.getString("descriptionId"),
                buttonTextId = output.getString("buttonTextId"),
                learnMoreTextId = output.getString("learnMoreTextId"),
                settingsTextId = output.getString("settingsTextId"),
                settingStatusStyleId = output.getInt("settingStatusStyleId"),
                descriptionStyleId = output.getInt("descriptionStyleId"),
                learnMoreStyleId = output.getInt("learnMoreStyleId"),
                settingsStyleId = output.getInt("settingsStyleId"),
                endDrawableId = output.getInt("endDrawableId"),
                descriptionTextLinkColorId = output.getInt("descriptionTextLinkColorId"),
                descriptionTextLinkUnderline = output.getBoolean("descriptionTextLinkUnderline"),
                descriptionTextLinkBold = output.getBoolean("descriptionTextLinkBold")
            )
        }
    }

    private fun setStyle(textView: TextView, @StyleRes styleId: Int) = when {
        // A zero style leaves the TextView's current appearance untouched.
        styleId == 0 -> {
            // Do not set a style
        }
        // setTextAppearance(Int) exists only from API 23 (M). Older versions need the Context
        // overload.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> textView.setTextAppearance(styleId)
        else -> {
            // noinspection deprecation this is the only way to set text appearance pre-API 23
            textView.setTextAppearance(textView.context, styleId)
        }
    }
}
