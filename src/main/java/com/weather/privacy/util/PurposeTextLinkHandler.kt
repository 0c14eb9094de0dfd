package com.weather.privacy.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.weather.privacy.accessibility.AccessibilitySettings
import com.weather.privacy.logging.logger
import com.weather.privacy.manager.PrivacyManager

/**
 * Utility class for managing text links related to purpose descriptions, such as "learn more",
 * "privacy policy" and "section 12" links.
 *
 * The logic to parse raw text and to inject prepared HTML links and callbacks
 * is encapsulated by this class.
 *
 * A text link is a segment of text within a purpose description that is marked up with 'double
 * curly braces', e.g.:
 *      "... {{learn_more | Learn more}} Our {{privacy_policy | Privacy Policy}} gives you all the details."
 *      Note the following:
 *        use double curly braces '{{ }}'
 *        the slug of the link (part before '|') selects the callback to invoke
 *        the vertical bar '|' separates the slug from the localized string
 *        the string to show for the text link follows after the vertical bar
 */
class PurposeTextLinkHandler(
    private val context: Context,
    private val privacyManager: PrivacyManager,
    private val accessibilitySettings: AccessibilitySettings
) {

    companion object {
        private const val TAG = "PurposeTextLinkHandler"
        private const val IDENTIFIER_LEARN_MORE = "learn_more"
        private const val IDENTIFIER_PRIVACY_POLICY = "privacy_policy"
        private const val IDENTIFIER_SECTION_12 = "section_12"
        /**
         * Group 1 is the slug and cannot contain whitespace; group 2 is the label, and `.` stops
         * at a newline, so a label cannot span lines. The lazy `\s*?` after `|` lets leading
         * spaces into group 2, which is why callers trim it. For example, "{{learn_more | Learn
         * more}}" gives group 1 "learn_more", group 2 " Learn more" and group 0 the whole markup.
         */
        private val REGEX = """\{\{\s*?(\S+?)\s*?\|\s*?(.*?)\s*?\}\}""".toRegex()
        /**
         * Captures the text between a closing xliff:g tag and the opening link_marker_end tag. `.`
         * does not cross newlines, and the greedy group takes everything up to the last such
         * marker on the line.
         */
        private val REGEX_TRIM_XLIFF =
            """(?<=<\/xliff:g>)(.*)(?=<xliff:g id="link_marker_end">)""".toRegex()

        /**
         * Converts a string to an HTML hyperlink.
         *
         * @receiver String The text that will be used as the link text.
         * @param urlLink String The URL to which the text will link.
         * @return String Returns the text as an HTML hyperlink.
         */
        private fun String.applyHtmlHyperLink(
            urlLink: String
        ): String {
            // fromHtml turns this anchor into a URLSpan, which covers the same range as the
            // ClickableSpan added later by setTextSpan.
            return "<a href=\"$urlLink\">$this</a>"
        }

        /**
         * Converts a string to an HTML hyperlink without a target, used when TalkBack is enabled.
         *
         * @receiver String The text that will be used as the link text.
         * @return String Returns the text wrapped in an anchor tag without href.
         */
        private fun String.applyHtmlHyperLinkForAccessibility(): String {
            // Without href, fromHtml adds no URLSpan, so clicks on this text reach only the
            // ClickableSpan from setTextSpan.
            return "<a>$this</a>"
        }

        /**
         * Every line, including the first, gets its own break tags. For example, "a\nb" becomes
         * "<br>a</br><br>b</br>". The leading line break this produces is removed by trimStart in
         * setHtmlLinkMovement.
         */
        private fun String.applyHtmlLineBreaks(): String {
            return this.split("\n").joinToString("") {
                "<br>" + it + "</br>"
            }
        }

        private fun String.applyHtmlBold(): String {
            return "<b>" + this + "</b>"
        }
    }

    /**
     * A span provider for span-specific tasks.
     */
    class SpanProvider {
        /**
         * Sets up a span on a text in a TextView to make it clickable.
         *
         * When the text is clicked, the provided callback function is invoked.
         *
         * @param descriptionText The TextView containing the text to be made clickable.
         * @param text The clickable text to be wrapped.
         * @param context The context used to resolve the link color.
         * @param callback The function to be invoked when the text is clicked. Defaults to an empty lambda function.
         * @param textLinkColor The color resource of the link.
         * @param textLinkUnderline Whether the link is underlined.
         * @param textLinkBold Whether the link is bold.
         * @return The text of the TextView.
         */
        fun setTextSpan(
            descriptionText: TextView,
            text: String,
            context: Context,
            callback: () -> Unit = {},
            @ColorRes textLinkColor: Int,
            textLinkUnderline: Boolean,
            textLinkBold: Boolean
        ): String {
            // Only the first occurrence gets the span. If the label also appears earlier as plain
            // text, the link lands there. If the label is absent, indexOf returns -1 and setSpan
            // throws IndexOutOfBoundsException. Only setPrivacyPolicyOnlyTextLinks catches that.
            val textStart = descriptionText.text.indexOf(text)
            val textEnd = textStart + text.length

            // Spans are added to the text already on the view, so setHtmlLinkMovement must run
            // before this.
            val spannableText = descriptionText.text as SpannableString
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    logger.d(TAG, "Text link span clicked: $text")
                    callback()
                }

                // Replaces the default link styling entirely: the color comes from the resource
                // and underline is set only when requested.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, textLinkColor)
                    ds.isUnderlineText = textLinkUnderline
                }
            }

            // The bold span covers the same range as the clickable span but is independent of it.
            if (textLinkBold) spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                textStart,
                textEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableText.setSpan(
                clickableSpan,
                textStart,
                textEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableText.toString()
        }

        /**
         * Sets the movement method of a TextView to LinkMovementMethod, allowing HTML links to be clickable.
         *
         * @param descriptionText The TextView to set the movement method on.
         * @param text The HTML string to be converted and set as the text of the TextView.
         */
        fun setHtmlLinkMovement(descriptionText: TextView, text: String) {
            val htmlFormatted = HtmlCompat.fromHtml(
                text.applyHtmlLineBreaks(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            descriptionText.text = htmlFormatted.trimStart()
            // Without LinkMovementMethod, ClickableSpans draw but never receive clicks.
            descriptionText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The actual span provider being used. Can be replaced, e.g. in tests.
     */
    var spanProvider = SpanProvider()

    /**
     * Callback for privacy policy links.
     * By default it opens the privacy policy URL and can be overridden for customization.
     */
    var onPrivacyPolicyClicked: () -> Unit =
        {
            val intent = Intent(
                Intent.ACTION_VIEW,
                privacyManager.privacyPolicyUrl.toUri()
            )
            context.startActivity(intent)
        }

    /**
     * Callback for Section 12 navigation.
     * Opens the privacy policy URL with its anchor.
     */
    var onSection12Clicked: () -> Unit =
        {
            val intent = Intent(
                Intent.ACTION_VIEW,
                privacyManager.privacyPolicyUrlWithAnchor.toUri()
            )
            context.startActivity(intent)
        }

    /**
     * Sets text links for the "learn more" and "privacy policy" sections in a purpose description.
     *
     * This method first identifies the "learn more" and "privacy policy" sections in the raw description using regular expressions.
     * It then replaces these sections with the localized strings and sets them as clickable links.
     * Finally, it sets the description text in the description text view and makes the links clickable.
     *
     * @param descriptionTextView The TextView where the purpose description is displayed.
     * @param rawDescription The raw purpose description, possibly containing special sections to be replaced with text links.
     * @param textLinkColor The color to use for the text links.
     * @param textLinkUnderline Flag indicating whether the text links should be underlined. Default is `false`.
     * @param textLinkBold Flag indicating whether the text links should be bolded. Default is `false`.
     * @param onLearnMoreClicked The callback to invoke when the "learn more" link is clicked.
     */
    fun setPurposeTextLinks(
        descriptionTextView: TextView,
        rawDescription: String,
        @ColorRes textLinkColor: Int,
        textLinkUnderline: Boolean = false,
        textLinkBold: Boolean = false,
        onLearnMoreClicked: () -> Unit
    ) {
        logger.d(TAG, "Pre-parsed description text='$rawDescription'")

        // Both slugs are searched in the unmodified description.
        val matches = REGEX.findAll(rawDescription)

        // Replace learn more slug with its localized text.
        val llMatch =
            matches.firstOrNull { it.groupValues[1] == IDENTIFIER_LEARN_MORE }
                ?.run { groupValues }
        // Both slugs are required. If either is missing, the method returns before touching the
        // view, so the TextView keeps whatever text it had.
        if (llMatch == null) {
            logger.d(TAG, "No learn more slug in purpose text found.")
            return
        }

        val learnMoreLocalized = llMatch[2].trim()
        val llRegime = llMatch[0]
        // replace swaps every occurrence of the exact markup, so a repeated identical link is
        // expanded everywhere. Only its first occurrence gets a span.
        var rawDescription = rawDescription.replace(
            llRegime,
            learnMoreLocalized
        )
        logger.d(TAG, "Parsed localized learnMoreLocalized='$learnMoreLocalized'")

        // Replace privacy policy hyperlink.
        val ppMatch =
            matches
                .firstOrNull { it.groupValues[1] == IDENTIFIER_PRIVACY_POLICY }
                ?.run { groupValues }
        if (ppMatch == null) {
            logger.d(TAG, "No privacy regime slug in purpose text found.")
            return
        }

        val ppRegime = ppMatch[0]
        val privacyRegimeLocalized = ppMatch[2].trim()
        logger.d(TAG, "privacy policy URL: ${privacyManager.privacyPolicyUrl}")
        // TalkBack is checked once per call. The delegate and listeners set here stay on the view
        // until replaced. The whole view then acts as the link: a click opens the privacy policy
        // and a long click triggers learn more. The delegate labels those two actions with the
        // localized texts.
        val privacyRegimeHtmlLink = if (accessibilitySettings.isTalkBackEnabled()) {
            ViewCompat.setAccessibilityDelegate(
                descriptionTextView,
                PurposeLinksAccessibilityDelegate(privacyRegimeLocalized, learnMoreLocalized)
            )
            // This opens privacyPolicyUrl directly, so an override of onPrivacyPolicyClicked does
            // not affect this view-level click, only the span.
            descriptionTextView.setOnClickListener {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        privacyManager.privacyPolicyUrl.toUri()
                    )
                context.startActivity(intent)
            }
            descriptionTextView.setOnLongClickListener {
                onLearnMoreClicked()
                true
            }
            privacyRegimeLocalized.applyHtmlHyperLinkForAccessibility()
        } else {
            privacyRegimeLocalized.applyHtmlHyperLink(privacyManager.privacyPolicyUrl)
        }

        // Runs after the learn more replacement. The privacy policy markup found in the original
        // text is still present unchanged.
        rawDescription = rawDescription.replace(
            ppRegime,
            privacyRegimeHtmlLink
        )
        logger.d(TAG, "Parsed localized privacy regime='$privacyRegimeLocalized'")

        // Set text links: no need to put them in order of occurring from left to right in their display order.
        spanProvider.setHtmlLinkMovement(descriptionTextView, rawDescription)

        // Set text link spans: also no need to put them in proper order
        spanProvider.setTextSpan(
            descriptionTextView,
            learnMoreLocalized,
            context,
            onLearnMoreClicked,
            textLinkColor,
            textLinkUnderline,
            textLinkBold
        )
        spanProvider.setTextSpan(
            descriptionTextView,
            privacyRegimeLocalized,
            context,
            onPrivacyPolicyClicked,
            textLinkColor,
            textLinkUnderline,
            textLinkBold
        )
    }

    /**
     * Sets text links for the "privacy policy" and "section 12" sections in a description.
     *
     * This method identifies the "privacy policy" and "section 12" sections in the raw description using regular expressions.
     * It then replaces these sections with the localized strings and sets them as clickable links.
     * The [onPrivacyPolicyClicked] callback is invoked when the "privacy policy" link is clicked.
     * The [onSection12Clicked] callback is invoked when the "section 12" link is clicked.
     * Finally, it sets the description text in the description text view and makes the links clickable.
     *
     * @param descriptionTextView The TextView where the purpose description is displayed.
     * @param rawDescription The raw purpose description, possibly containing special sections to be replaced with text links.
     * @param textLinkColor The color to use for the text links.
     * @param textLinkUnderline Flag indicating whether the text links should be underlined. Default is `false`.
     * @param textLinkBold Flag indicating whether the text links should be bold. Default is `false`.
     */
    fun setPrivacyPolicyAndSectionTextLinks(
        descriptionTextView: TextView,
        rawDescription: String,
        textLinkColor: Int,
        textLinkUnderline: Boolean = false,
        textLinkBold: Boolean = false,
    ) {
        logger.d(TAG, "Pre-parsed description text='$rawDescription'")
        var parsedDescription = rawDescription

        // findAll returns a lazy sequence over the original string. Each firstOrNull reruns the
        // search, so the replacements below never affect which matches are found.
        val match = REGEX.findAll(parsedDescription)
        val sectionMatch =
            match.firstOrNull { it.groupValues[1] == IDENTIFIER_SECTION_12 }?.groupValues

        // section_12 and privacy_policy are both required. If either is missing, nothing is set on
        // the view.
        if (sectionMatch == null) {
            logger.d(TAG, "Section link not found.")
            return
        }

        val section12Text = sectionMatch[2].trim()
        val section12Slug = sectionMatch[0]

        parsedDescription = parsedDescription.replace(
            section12Slug,
            section12Text
        )
        logger.d(TAG, "Parsed localized section12: '$section12Text'")

        val privacyPolicyMatch =
            match.firstOrNull { it.groupValues[1] == IDENTIFIER_PRIVACY_POLICY }?.groupValues

        if (privacyPolicyMatch == null) {
            logger.d(TAG, "Privacy policy link not found.")
            return
        }

        val privacyPolicySlug = privacyPolicyMatch[0]
        val privacyPolicyText = privacyPolicyMatch[2].trim()
        logger.d(TAG, "privacy policy URL: ${privacyManager.privacyPolicyUrl}")

        // In TalkBack mode, a click invokes onPrivacyPolicyClicked and a long click invokes
        // onSection12Clicked. The delegate's second label is the section 12 text.
        val privacyRegimeHtmlLink = if (accessibilitySettings.isTalkBackEnabled()) {
            ViewCompat.setAccessibilityDelegate(
                descriptionTextView,
                PurposeLinksAccessibilityDelegate(privacyPolicyText, section12Text)
            )
            descriptionTextView.setOnClickListener {
                onPrivacyPolicyClicked()
            }
            descriptionTextView.setOnLongClickListener {
                onSection12Clicked()
                true
            }
            privacyPolicyText.applyHtmlHyperLinkForAccessibility()
        } else {
            privacyPolicyText.applyHtmlHyperLink(privacyManager.privacyPolicyUrl)
        }

        parsedDescription = parsedDescription.replace(
            privacyPolicySlug,
            privacyRegimeHtmlLink
        )
        logger.d(TAG, "Parsed localized privacy regime='$privacyPolicyText'")

        // Set text links
        spanProvider.setHtmlLinkMovement(descriptionTextView, parsedDescription)

        // Set text link spans
        spanProvider.setTextSpan(
            descriptionTextView,
            section12Text,
            context,
            onSection12Clicked,
            textLinkColor,
            textLinkUnderline,
            textLinkBold
        )

        spanProvider.setTextSpan(
            descriptionTextView,
            privacyPolicyText,
            context,
            onPrivacyPolicyClicked,
            textLinkColor,
            textLinkUnderline,
            textLinkBold
        )
    }

    /**
     * Sets the text link for the "privacy policy" section of a purpose description.
     *
     * This method first identifies the "privacy policy" section in the raw description using regular expressions.
     * It then replaces this section with the localized string and sets it as a clickable link
     * that opens the privacy policy URL.
     * Finally, it sets the description text in the description text view and makes the link clickable.
     *
     * @param descriptionTextView The TextView where the purpose description will be displayed.
     * @param rawDescription The raw purpose description, potentially containing special sections to be replaced with text links.
     * @param textLinkColor The color to use for the text links.
     * @param textLinkUnderline Flag indicating whether the text links should be underlined. Default is `false`.
     * @param textLinkBold Flag indicating whether the text links should be bold. Default is `false`.
     */
    fun setPrivacyPolicyOnlyTextLinks(
        descriptionTextView: TextView,
        rawDescription: String,
        textLinkColor: Int,
        textLinkUnderline: Boolean = false,
        textLinkBold: Boolean = false
    ) {
        val hyperlinkMatch = REGEX.findAll(rawDescription)
            .firstOrNull { it.groupValues[1] == IDENTIFIER_PRIVACY_POLICY }?.groupValues

        if (hyperlinkMatch == null) {
            logger.d(TAG, "No privacy regime slug in purpose text found.")
            return
        }

        val privacyPolicySlug = hyperlinkMatch[0]
        val privacyRegimeLocalized = hyperlinkMatch[2].trim()
        // Replace one hyperlink, if any.
        ViewCompat.setAccessibilityDelegate(
            descriptionTextView,
            PrivacyPolicyAccessibilityDelegate(privacyRegimeLocalized)
        )
        // The href-less anchor and the delegate are used regardless of TalkBack. Opening the URL
        // therefore depends only on the span set below.
        val privacyRegimeHtmlLink = privacyRegimeLocalized.applyHtmlHyperLinkForAccessibility()

        // Set the description text, so that it can be referred from now: set content and links.
        val updatedDescription = rawDescription.replace(
            privacyPolicySlug,
            privacyRegimeHtmlLink
        )

        spanProvider.setHtmlLinkMovement(descriptionTextView, updatedDescription)

        // Setting the text span based on the privacyRegimeLocalized value
        val maybeLocalizedValue = REGEX_TRIM_XLIFF.find(privacyRegimeLocalized)?.value.toString()
        // When the xliff markers are present, the span is searched for using only the text between
        // them rather than the whole label, including markup.
        val spanTextValue = if (maybeLocalizedValue != "null") {
            maybeLocalizedValue
        } else {
            privacyRegimeLocalized
        }

        // If the span text is not in the displayed description, the error is logged, and the text
        // stays displayed without a clickable span.
        try {
            spanProvider.setTextSpan(
                descriptionTextView,
                spanTextValue,
                context,
                {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            privacyManager.privacyPolicyUrl.toUri()
                        )
                    context.startActivity(intent)
                },
                textLinkColor,
                textLinkUnderline,
                textLinkBold
            )
        } catch (exception: java.lang.IndexOutOfBoundsException) {
            // Thrown when the span text is not found in the displayed text.
            logger.e(
                TAG,
                "IndexOutOfBoundsException on the spanner for input string: $rawDescription"
            )
        }
    }

    /**
     * Gives the view's click action the localized privacy policy label, so TalkBack announces it.
     * No click listener is installed alongside it.
     */
    class PrivacyPolicyAccessibilityDelegate(
        private val privacyPolicyLocalized: String
    ) : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View?,
            info: AccessibilityNodeInfoCompat,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                    privacyPolicyLocalized
                )
            )
        }
    }

    /**
     * Labels click with the privacy policy text and long click with the second link's text. The
     * callers pair these with matching click and long-click listeners on the same view.
     */
    class PurposeLinksAccessibilityDelegate(
        private val privacyPolicyLocalized: String,
        private val learnMoreLocalized: String
    ) :
        AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View?,
            info: AccessibilityNodeInfoCompat,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val actionPrivacyPolicy = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                privacyPolicyLocalized
            )
            val actionLearnMore = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                learnMoreLocalized
            )
            info.addAction(actionPrivacyPolicy)
            info.addAction(actionLearnMore)
        }
    }
}
