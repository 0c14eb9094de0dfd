/*
 * Builds the GDPR privacy settings screen on top of the library's PrivacySettingsActivity. A
 * static builder checks which purposes the PrivacyManager knows, turns each into a pane template
 * and packs the templates into the launch intent. The overridden hooks supply the PrivacyManager
 * from the app's injector and inflate a footer whose privacy-policy phrase becomes a styled,
 * clickable link. Pane order is fixed: location, then advertising, then the data-rights pane.
 */
package com.valdara.android.radar.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.twc.radar.R;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.action.OnAboutAction;
import com.weather.privacy.ui.action.OnSettingsAction;
import com.weather.privacy.ui.action.OnStatusCheck;
import com.weather.privacy.ui.settings.PrivacySettingsActivity;
import com.weather.privacy.ui.settings.PrivacySettingsPaneView;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * GDPR settings activity prepares Privacy Manager Settings screen with all the gdpr specific
 * settings. Creates settings panes initializing them with titles, descriptions and behaviors.
 * The location pane and the advertising pane are added when their purposes are available;
 * a data rights pane is always added.
 * We provide this activity by overriding {@link PrivacySettingsActivity} and supply the
 * {@link PrivacyManager} getter and a footer with a privacy policy link.
 */
public class GdprRadarSettingsActivity extends PrivacySettingsActivity {
    private static final String TAG = GdprRadarSettingsActivity.class.getCanonicalName();


    //--------------------------------------------------------------------------------
    // [Public methods] => Overridden from: PrivacySettingsActivity
    //--------------------------------------------------------------------------------

    @NotNull
    @Override
    public PrivacyManager getPrivacyManager() {
        // A new receiver is made on every call, and it serves only as a carrier for injected
        // dependencies.
        PrivacyReceiver privacyReceiver = new PrivacyReceiver();
        // The injector fills in the receiver's dependencies, so this call must come before the
        // manager is read on the next line.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);
        return privacyReceiver.getPrivacyManager().privacyManager;
    }

    @Override
    public void createFooter(LayoutInflater inflater, int footerLayout, LinearLayout layout) {

        // The footer is inflated unattached (false) so that its own root is returned; it is then
        // added exactly once, at the end of this method.
        ViewGroup vg =
                (ViewGroup) inflater.inflate(footerLayout, layout, false);
        TextView tv = vg.findViewById(R.id.privacy_setting_footer_text);

        String privacyPolicyText = getString(R.string.privacy_settings_privacy_policy);
        // The footer format string receives the policy phrase as its argument, so the phrase's
        // position in the result depends on the translation.
        String textStr =
                String.format(getString(R.string.privacy_settings_footer_text), privacyPolicyText);

        // lastIndexOf links the last occurrence if the phrase appears more than once. It yields -1
        // when the formatted text lacks the phrase, and then the layout's own text is kept and no
        // link is set. Example: with the phrase "Privacy Policy" (14 chars) at index 20, the span
        // covers [20, 34).
        int privacyPolicyLinkStartIndex = textStr.lastIndexOf(privacyPolicyText);
        if (privacyPolicyLinkStartIndex >= 0) {

            int privacyPolicyLinkEndIndex = privacyPolicyLinkStartIndex + privacyPolicyText.length();

            SpannableString styledText = new SpannableString(textStr);


            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
            styledText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {

                    // The URL is built when the link is clicked, from the current default locale
                    // with underscores turned into hyphens, e.g. en_US becomes en-US.
                    String privacyPolicyLink = String.format(getString(R.string.privacy_policy_link),
                            Locale.getDefault().toString().replace("_", "-"));
                    Intent openLinkIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(privacyPolicyLink));
                    GdprRadarSettingsActivity.this.startActivity(openLinkIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first; the two calls below then
                    // override its color and turn off the underline.
                    super.updateDrawState(ds);

                    ds.setColor(ContextCompat.getColor(GdprRadarSettingsActivity.this,
                            R.color.gdpr_icon_blue));
                    ds.setUnderlineText(false);
                }
            }, privacyPolicyLinkStartIndex, privacyPolicyLinkEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(styledText);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the link would not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The footer is added even when no link was found.
        layout.addView(vg);
    }

    //--------------------------------------------------------------------------------
    // [Public methods] => Static
    //--------------------------------------------------------------------------------

    /**
     * This method creates intent for starting {@link PrivacySettingsActivity} screen by
     * supplying supplied structure of UI elements for inflating
     */
    public static Intent buildPrivacySettingsIntent(Activity activity, PrivacyManager privacyManager) {
        Intent result;
        List<SettingsTemplate>
                settingsTemplates = new ArrayList<>();

        // A null purpose means the manager does not offer it, and the location pane is left out
        // entirely.
        if (privacyManager.getPurpose("location-apps-2") != null) {
            // A bare builder, so this pane uses the builder's default layout and texts; only its
            // behavior and purpose ID differ from the advertising pane.
            PrivacySettingsPaneView.Layout locationLayout = new PrivacySettingsPaneView.Layout.Builder()
                    .build(activity);

            SettingsTemplate locationSettingsInfo =
                    new SettingsTemplate(
                            locationLayout,
                            new Behavior(OnSettingsAction.getLocation(),
                                    new OnAboutAction.PrivacyManagerWebAbout("location-apps-2"),
                                    OnStatusCheck.getLocation()), "location-apps-2");
            settingsTemplates.add(locationSettingsInfo);
        }

        if (privacyManager.getPurpose("advertising-apps-2") != null) {
            PrivacySettingsPaneView.Layout advertisingLayout = new PrivacySettingsPaneView.Layout.Builder()
                    .build(activity);

            SettingsTemplate advertisingSettingsInfo =
                    new SettingsTemplate(
                            advertisingLayout,
                            new Behavior(OnSettingsAction.getAdvertising(),
                                    new OnAboutAction.PrivacyManagerWebAbout("advertising-apps-2"),
                                    OnStatusCheck.getAdvertising()), "advertising-apps-2");
            settingsTemplates.add(advertisingSettingsInfo);
        }

        // The data-rights pane uses the buttonless layout with its own title, description and
        // learn-more text, and is added whatever the manager's purposes are.
        PrivacySettingsPaneView.Layout gdprLayout = new PrivacySettingsPaneView.Layout.Builder()
                .setLayoutId(R.layout.view_privacy_setting_buttonless)
                .setTitleText(R.string.gdpr_dsr_settings_title)
                .setDescriptionText(R.string.gdpr_dsr_settings_description)
                .setLearnMoreText(R.string.gdpr_dsr_settings_privacy_rights)
                .build(activity);

        // The settings action and status check are borrowed from advertising, but the learn-more
        // action is ViewGdprControls, which opens the DSR screen instead of a web page.
        SettingsTemplate gdprSettingsInfo =
                new SettingsTemplate(
                        gdprLayout,
                        new Behavior(OnSettingsAction.getAdvertising(),
                                new ViewGdprControls(),
                                OnStatusCheck.getAdvertising()),
                        "");
        settingsTemplates.add(gdprSettingsInfo);

        // HomeActivity is passed as the parent intent, the default header and footer layouts feed
        // createFooter's footerLayout, and the templates are passed in insertion order.
        result =
                createIntent(activity, GdprRadarSettingsActivity.class,
                        new Intent(activity, HomeActivity.class),
                        R.layout.view_privacy_settings_default_header,
                        R.layout.view_privacy_setting_default_footer,
                        0,
                        "", /*No toolbar title*/
                        settingsTemplates.toArray(new SettingsTemplate[0])
                );
        return result;
    }

    /**
     * Custom about-action for the data-rights pane: invoke ignores the PrivacyManager and only
     * starts the DSR activity, and the lookup string is a fixed key.
     */
    private static class ViewGdprControls extends OnAboutAction {
        @Override
        public void invoke(@NotNull Activity activity, @NotNull PrivacyManager privacyManager) {
            SettingsScreenActivity.startDsrActivity(activity);
        }

        @NotNull
        @Override
        public String getLookupString() {
            return "View_GDPR_Controls";
        }
    }
}
