package com.weather.privacy.ui.onboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weather.privacy.R
import com.weather.privacy.logging.getLogger
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.action.OnAboutAction
import com.weather.privacy.ui.action.OnNextAction
import com.weather.privacy.ui.action.OnSettingsAction
import com.weather.privacy.ui.action.OnStatusCheck
import com.weather.privacy.ui.action.OnViewedAction
import com.weather.privacy.ui.action.UiAction
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * A "blank sheet" activity that shows a pageable list of [GdprOnboardingStepView] steps in any
 * configuration requested by the calling implementation.  [GdprOnboardingStepView] represents a
 * page in this activity.  Activities seeking to display their own configuration of
 * [GdprOnboardingStepView] may override [buildSteps] to return their list of steps.
 *
 * The activity checks that it was launched through [createIntent] (so that the button
 * behavior is registered); otherwise it finishes or starts the reset intent.
 *
 * When there are no steps to show, the finish intent is started right away.
 *
 * To use this activity:
 *
 * (1) Create an intent using the deprecated [createIntent] function with your destination
 * activity and, optionally, a layout.
 *
 * (2) Create an intent using the [createIntent] function with your destination activity or
 * finish intent and [PermissionViewTemplate] objects that link the layout attributes with
 * button functionality.
 *
 * (3) Register your actions with the register functions before launching
 * [GdprOnboardingActivity], then create an intent using the [createIntent] function with
 * [PermissionViewTemplate] objects that refer to those actions by their keys.
 */
abstract class GdprOnboardingActivity : FragmentActivity() {

    /**
     * Null until onCreate resolves it from the onFinishIntent extra or the onFinishActivity class
     * name.
     */
    internal var onFinishIntent: Intent? = null
    private val compositeDisposable = CompositeDisposable()
    private lateinit var views: List<GdprOnboardingStepView>
    abstract val privacyManager: PrivacyManager

    /**
     * A step template: the purpose name, the layout of the step and the behavior bound to its
     * buttons.  It is passed through the intent as a [Bundle].
     */
    data class PermissionViewTemplate(
        val purposeName: String,
        val styling: GdprOnboardingStepView.Layout,
        val behavior: Behavior
    ) {

        /**
         * These keys must match fromBundle, which uses !! and throws NullPointerException when a
         * key is missing.
         */
        fun toBundle(): Bundle = Bundle().apply {
            putString("name", purposeName)
            styling.toBundle().also { putBundle("styling", it) }
            behavior.toBundle().also { putBundle("behavior", it) }
        }

        companion object {
            fun fromBundle(bundle: Bundle) = PermissionViewTemplate(
                purposeName = bundle.getString("name")!!,
                styling = GdprOnboardingStepView.Layout.fromBundle(bundle.getBundle("styling")!!),
                behavior = Behavior.fromBundle(bundle.getBundle("behavior")!!)
            )
        }
    }

    /**
     * Only the five keys travel through the Bundle. After fromBundle the action fields stay null,
     * and the keys are resolved against the companion maps instead.
     */
    class Behavior(
        val onSettingsKey: String,
        val onAboutKey: String,
        val onNextKey: String,
        val onStatusCheckKey: String,
        val onViewedKey: String
    ) {
        /**
         * Set only by the action constructor, and read by createIntent to register the actions
         * before launch.
         */
        internal var onSettings: OnSettingsAction? = null
        internal var onAbout: OnAboutAction? = null
        internal var onNext: OnNextAction? = null
        internal var onStatusCheck: OnStatusCheck? = null
        internal var onViewed: OnViewedAction? = null

        constructor(
            onSettings: OnSettingsAction,
            onAbout: OnAboutAction,
            onNext: OnNextAction,
            onStatusCheck: OnStatusCheck,
            onViewed: OnViewedAction = OnViewedAction.doNothing
        ) : this(
            onSettings.getLookupString(),
            onAbout.getLookupString(),
            onNext.getLookupString(),
            onStatusCheck.getLookupString(),
            onViewed.getLookupString()
        ) {
            this.onSettings = onSettings
            this.onAbout = onAbout
            this.onNext = onNext
            this.onStatusCheck = onStatusCheck
            this.onViewed = onViewed
        }

        fun toBundle(): Bundle = Bundle().apply {
            putString("onSettingsKey", onSettingsKey)
            putString("onAboutKey", onAboutKey)
            putString("onNextKey", onNextKey)
            putString("onStatusCheckKey", onStatusCheckKey)
            putString("onViewedKey", onViewedKey)
        }

        companion object {
            fun fromBundle(bundle: Bundle) = Behavior(

                onSettingsKey = bundle.getString("onSettingsKey")!!,
                onAboutKey = bundle.getString("onAboutKey")!!,
                onNextKey = bundle.getString("onNextKey")!!,
                onStatusCheckKey = bundle.getString("onStatusCheckKey")!!,
                onViewedKey = bundle.getString("onViewedKey")!!
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This defaults the result to canceled, so leaving without finishing the steps reports
        // RESULT_CANCELED to a caller that used startActivityForResult.
        setResult(Activity.RESULT_CANCELED, onFinishIntent)
        // Read before the registration check because both bail-out branches below use it.
        val resetIntent: Intent? = intent.getParcelableExtra("onResetIntent")

        // check we are registered to use this class - if not, bail
        if (!safelyInitialized) {
            // The result is set before finish so a caller waiting for a result receives this code.
            setResult(PERMISSION_WAS_REVOKED, onFinishIntent)
            if (callingActivity != null) {
                finish()
                return
            }
            if (resetIntent != null) {
                startActivity(resetIntent)
                finish()
                return
            }
        }

        // Also reached when the flag is false and neither bail-out applied. The activity needs
        // either a caller waiting for a result or a reset intent.
        if (resetIntent == null && callingActivity == null) {
            throw IllegalStateException(
                "GdprOnboardingActivity initialized without enough information to handle the " +
                    "case when the activity is reset (which will reset button behavior).  You " +
                    "should either call this activity with startActivityForResult() or pass a " +
                    "non-null onResetIntent in the Intent builder"
            )
        }

        // Only the deprecated createIntent puts this extra; the other builders get the default
        // layout.
        val layoutId = intent.getIntExtra("layoutId", R.layout.activity_default_onboarding)
        val onFinishActivityName: String? = intent.getStringExtra("onFinishActivity")
        val onFinishActivityArguments = intent.getBundleExtra("onFinishActivityArguments")

        // Choose onFinishIntent if both are provided!
        val finishIntentExtra = intent.getParcelableExtra<Intent>("onFinishIntent")
        val onFinishActivityClass = if (finishIntentExtra != null) {
            onFinishIntent = finishIntentExtra
            null
        } else {
            // Class.forName throws ClassNotFoundException if the stored name does not resolve to a
            // class.
            onFinishActivityName?.let { Class.forName(it) }
        }

        onFinishActivityClass?.let {
            val callingIntent = Intent(this, it)
            if (onFinishActivityArguments != null) callingIntent.putExtras(onFinishActivityArguments)
            onFinishIntent = callingIntent
        }

        setContentView(layoutId)
        val viewPager = findViewById<ViewPager>(R.id.onboarding_pager)

        // Rotating the pager 180 degrees mirrors the swipe direction for RTL locales. Each step
        // view is rotated the same way in buildSteps so its content is turned back to readable.
        if (flipRtl()) viewPager.rotationY = ROTATION_DEGREES_TO_FLIP_RTL

        // read the step templates passed in the intent
        val customStepStylings: List<PermissionViewTemplate>? =
            intent.getParcelableArrayListExtra<Bundle>(CUSTOM_STEP_CONFIGURATION)
                ?.map { PermissionViewTemplate.fromBundle(it) }

        // if there are no steps, go straight on to the finish intent
        if ((customStepStylings?.size ?: 0) == 0) {
            onFinishIntent?.let { startActivity(it) }
            setResult(Activity.RESULT_OK, onFinishIntent)
            finish()
            return
        }

        views = buildSteps(viewPager, customStepStylings)
        val pagerAdapter = createAdapter(views)
        viewPager.adapter = pagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Views are indexed by pager position; the adapter count equals views.size.
                views[position].notifyViewed()
            }
        })
    }

    open fun createAdapter(steps: List<GdprOnboardingStepView>): PagerAdapter =
        object : PagerAdapter() {
            override fun getCount(): Int = steps.size

            // instantiateItem returns the step view itself, so identity comparison is enough.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val step = steps[position]
                container.addView(step)
                return step
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The view is only detached. The same instance from steps is added again when the
                // page comes back, so step state is kept.
                container.removeView(`object` as View)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Status is refreshed whenever focus returns, which can happen without onResume, so a
        // change made elsewhere shows up.
        if (hasFocus) views.forEach { it.updateStatusTextAndSettingsLink() }
    }

    /**
     * Refreshes the status text of every step and marks the current step as viewed.
     */
    override fun onResume() {
        super.onResume()

        if (views.isEmpty()) {
            getLogger().w(TAG, "List of views is empty in onResume()")
        }

        views.forEach { it.updateStatusTextAndSettingsLink() }
        val viewPager = findViewById<ViewPager>(R.id.onboarding_pager)
        // onPageSelected does not fire for the page shown first, so the current page is marked
        // viewed here, and again on every resume.
        views[viewPager.currentItem].notifyViewed()
    }

    open fun buildSteps(
        viewPager: ViewPager,
        stepConfiguration: List<PermissionViewTemplate>?
    ): List<GdprOnboardingStepView> {
        // A null or empty configuration falls back to buildDefaultSteps, a single unconfigured
        // step.
        return if (stepConfiguration?.isNotEmpty() == true) {

            stepConfiguration.map { viewTemplate ->

                val view = GdprOnboardingStepView(this).apply {
                    render(viewTemplate.styling, viewTemplate.purposeName, privacyManager)
                    if (flipRtl()) rotationY = ROTATION_DEGREES_TO_FLIP_RTL
                }
                val behavior = viewTemplate.behavior

                // Actions are looked up by key each time a callback fires, not when the view is
                // built. An unregistered key does nothing.
                view.setCallbacks(
                    openSettingsCallback = {
                        onSettingsAction[behavior.onSettingsKey]?.invoke(this)
                    },
                    openLearnMoreCallback = {
                        onAboutAction[behavior.onAboutKey]?.invoke(this, privacyManager)
                    },
                    onNextClickedCallback = {
                        onNextAction[behavior.onNextKey]?.invoke(this, viewPager)
                    },
                    getEnabledHiddenStatus = { callback ->
                        // An unregistered status check hides the settings link.
                        onStatusCheckAction[behavior.onStatusCheckKey]?.invoke(this) { enabled ->
                            callback(Pair(enabled, false))
                        } ?: callback(Pair(false, true))
                    },
                    onViewedCallback = {
                        onViewedAction[behavior.onViewedKey]?.invoke(this)
                    }
                )
                view
            }
        } else {
            buildDefaultSteps(viewPager)
        }
    }

    open fun buildDefaultSteps(viewPager: ViewPager): List<GdprOnboardingStepView> =
        listOf(GdprOnboardingStepView(this))

    /**
     * Check to see whether this current view needs to be rotated to support RTL languages.
     *
     * @return `true` if rotation should be performed, `false` otherwise.
     */
    open fun flipRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    companion object {
        /**
         * Built-in entries are added first, so registrations using the same lookupString are
         * ignored.
         */
        private val onSettingsAction = HashMap<String, OnSettingsAction>()
            .apply {
                safePut(OnSettingsAction.location)
                safePut(OnSettingsAction.advertising)
            }

        private val onAboutAction = HashMap<String, OnAboutAction>()

        private val onNextAction = HashMap<String, OnNextAction>()
            .apply {
                safePut(OnNextAction.next)
                safePut(OnNextAction.finish)
            }

        private val onStatusCheckAction = HashMap<String, OnStatusCheck>()
            .apply {
                safePut(OnStatusCheck.location)
                safePut(OnStatusCheck.advertising)
            }

        private val onViewedAction = HashMap<String, OnViewedAction>()
            .apply { safePut(OnViewedAction.doNothing) }

        private const val ON_FINISH_ACTIVITY = "onFinishActivity"
        private const val ON_FINISH_INTENT = "onFinishIntent"
        private const val ON_RESET_INTENT = "onResetIntent"
        private const val ON_FINISH_ACTIVITY_ARGUMENTS = "onFinishActivityArguments"
        private const val LAYOUT_ID = "layoutId"
        private const val CUSTOM_STEP_CONFIGURATION = "customViewSteps"
        /**
         * Result code reported when the activity runs without a createIntent call in this process.
         */
        private const val PERMISSION_WAS_REVOKED = 701473

        private const val ROTATION_DEGREES_TO_FLIP_RTL = 180f

        /**
         * Process-wide flag set by every createIntent call and never cleared. A new process starts
         * with false, so an activity restored after process death takes the reset or finish path
         * in onCreate, because the actions registered in the companion maps are gone too.
         */
        private var safelyInitialized = false

        private const val TAG = "GdprOnboardingActivity"

        /**
         * Builds the intent that launches the onboarding activity.
         *
         * @param context for intent
         * @param launchActivity the [GdprOnboardingActivity] subclass to launch
         * @param onFinishActivity the activity we should start when the User clicks through and
         * finishes our onboarding process.
         * @param onFinishActivityArguments optional arguments to pass when the intent is launched.
         * Defaults to an empty bundle.
         * @param layout the default layout for the activity.
         */
        @Deprecated("Use the template-based constructor")
        @JvmStatic
        fun <T : Activity, SC : GdprOnboardingActivity> createIntent(
            context: Context,
            launchActivity: Class<SC>,
            onFinishActivity: Class<T>,
            onFinishActivityArguments: Bundle = Bundle(),
            layout: Int = R.layout.activity_default_onboarding
        ) = Intent(context, launchActivity).apply {
            safelyInitialized = true
            putExtra("layoutId", layout)
            putExtra("onFinishActivity", onFinishActivity.name)
            putExtra("onFinishActivityArguments", onFinishActivityArguments)
            // An empty step list makes onCreate start the finish activity at once. No reset intent
            // is added, so this intent must be launched with startActivityForResult or onCreate
            // throws.
            putParcelableArrayListExtra(CUSTOM_STEP_CONFIGURATION, ArrayList<Bundle>())
        }

        /**
         * Builds the intent that launches the onboarding activity and registers the actions
         * carried by the templates.
         *
         * @param context for intent
         * @param launchActivity the [GdprOnboardingActivity] subclass to launch
         * @param onFinishActivity the activity we should start when the User clicks through and
         * finishes our onboarding process.
         * @param onFinishActivityArguments optional arguments to pass when the intent is launched.
         * Defaults to an empty bundle.
         * @param onResetIntent if provided, the intent to launch if this activity loses its context
         * @param templates the [PermissionViewTemplate] steps to show
         */
        @JvmStatic
        fun <T : Activity, SC : GdprOnboardingActivity> createIntent(
            context: Context,
            launchActivity: Class<SC>,
            onFinishActivity: Class<T>,
            onFinishActivityArguments: Bundle = Bundle(),
            onResetIntent: Intent?,
            vararg templates: PermissionViewTemplate
        ) = Intent(context, launchActivity).apply {
            // Actions are registered into the companion maps before the intent is returned.
            // Templates rebuilt with fromBundle carry null actions and register nothing.
            safelyInitialized = true
            // register the actions carried by the templates
            templates.forEach { row ->
                row.behavior.onSettings?.run { registerSettingsAction(this) }
                row.behavior.onAbout?.run { registerAboutAction(this) }
                row.behavior.onNext?.run { registerNextAction(this) }
                row.behavior.onStatusCheck?.run { registerStatusCheck(this) }
                row.behavior.onViewed?.run { registerOnViewedAction(this) }
            }

            putExtra("onFinishActivity", onFinishActivity.name)
            putExtra("onFinishActivityArguments", onFinishActivityArguments)
            // When this is null, the activity must be started with startActivityForResult to pass
            // the check in onCreate.
            putExtra("onResetIntent", onResetIntent)
            putParcelableArrayListExtra(
                CUSTOM_STEP_CONFIGURATION,
                ArrayList(templates.map { it.toBundle() })
            )
        }

        /**
         * Builds the intent that launches the onboarding activity and registers the actions
         * carried by the templates.
         *
         * @param context for intent
         * @param launchActivity the [GdprOnboardingActivity] subclass to launch
         * @param onFinishIntent the intent to start when the user finishes the onboarding process.
         * @param onResetIntent if provided, the intent to launch if this activity loses its context
         * @param templates the [PermissionViewTemplate] steps to show
         */
        @JvmStatic
        fun <SC : GdprOnboardingActivity> createIntent(
            context: Context,
            launchActivity: Class<SC>,
            onFinishIntent: Intent?,
            onResetIntent: Intent?,
            vararg templates: PermissionViewTemplate
        ) = Intent(context, launchActivity).apply {
            safelyInitialized = true
            templates.forEach { row ->
                row.behavior.onSettings?.run { registerSettingsAction(this) }
                row.behavior.onAbout?.run { registerAboutAction(this) }
                row.behavior.onNext?.run { registerNextAction(this) }
                row.behavior.onStatusCheck?.run { registerStatusCheck(this) }
                row.behavior.onViewed?.run { registerOnViewedAction(this) }
            }

            putExtra("onFinishIntent", onFinishIntent)
            putExtra("onResetIntent", onResetIntent)
            putParcelableArrayListExtra(
                CUSTOM_STEP_CONFIGURATION,
                ArrayList(templates.map { it.toBundle() })
            )
        }

        /**
         * Register [OnSettingsAction] to be called from the "Go to Settings" link of a step.
         *
         * If the "key string" from the input [OnSettingsAction] is already in use,
         * the input value is ignored.
         */
        @JvmStatic
        fun registerSettingsAction(action: OnSettingsAction) = onSettingsAction.safePut(action)

        /**
         * Register [OnAboutAction].
         *
         * If the "key string" from the input [OnAboutAction] is already in use,
         * the input value is ignored.
         */
        @JvmStatic
        fun registerAboutAction(action: OnAboutAction) = onAboutAction.safePut(action)

        /**
         * Register [OnNextAction], which accepts a context and the view pager to set
         * the current view, if desired.
         *
         * If the "key string" from the input [OnNextAction] is already in use,
         * the input value is ignored.
         */
        @JvmStatic
        fun registerNextAction(action: OnNextAction) = onNextAction.safePut(action)

        /**
         * Register [OnStatusCheck] which is used to determine the text that is displayed to
         * the user.
         *
         * If the "key string" from the input [OnStatusCheck] is already in use,
         * the input value is ignored.
         */
        @JvmStatic
        fun registerStatusCheck(action: OnStatusCheck) = onStatusCheckAction.safePut(action)

        /**
         * Register [OnViewedAction], which is called when the user views a view.
         */
        @JvmStatic
        fun registerOnViewedAction(action: OnViewedAction) = onViewedAction.safePut(action)

        private fun <T : UiAction> HashMap<String, T>.safePut(item: T) {
            val key = item.getLookupString()
            // The first registration for a key wins, and later items with the same lookupString
            // are silently ignored. This also keeps the built-in entries from being replaced.
            this.containsKey(key).takeIf { !it }?.let { this[key] = item }
        }
    }
}
