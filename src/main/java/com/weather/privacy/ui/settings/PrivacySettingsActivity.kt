package com.weather.privacy.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.weather.privacy.R
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.action.OnAboutAction
import com.weather.privacy.ui.action.OnSettingsAction
import com.weather.privacy.ui.action.OnStatusCheck
import com.weather.privacy.ui.action.UiAction

abstract class PrivacySettingsActivity : AppCompatActivity() {

    companion object {
        private val TAG = PrivacySettingsActivity::class.java.canonicalName
        private const val ON_RESET_INTENT = "onResetIntent"
        private const val CUSTOM_SETTINGS_CONFIGURATION = "custom_configuration"

        private const val HEADER_VIEW_ID = "header_view_id"
        private const val FOOTER_VIEW_ID = "footer_view_id"

        private const val ACTIONBAR_BACKGROUND_ID = "toolbar_background_id"
        private const val ACTIONBAR_TITLE = "actionbar_title"

        /**
         * These maps live only in process memory; after process death they hold just the init
         * defaults, and the Intent keeps only the lookup strings.
         */
        private val onReadMoreAction = HashMap<String, OnAboutAction>()
        private val onButtonClickedAction = HashMap<String, OnSettingsAction>()
        private val onStatusCheckAction = HashMap<String, OnStatusCheck>()

        // make sure we'll initialize with data that came from our startActivity methods
        private var safelyInitialized = false

        /**
         * These defaults are registered before any caller action, so they always take precedence
         * for their lookup strings.
         */
        init {
            safePut(onButtonClickedAction, OnSettingsAction.location)
            safePut(onButtonClickedAction, OnSettingsAction.advertising)

            safePut(onStatusCheckAction, OnStatusCheck.location)
            safePut(onStatusCheckAction, OnStatusCheck.advertising)
        }

        /**
         * Registers a read more action under its lookup string.
         * If the same lookup string is registered twice, the second action is ignored.
         */
        @JvmStatic
        fun addReadMoreAction(action: OnAboutAction) {
            safePut(onReadMoreAction, action)
        }

        /**
         * Add a button clicked action
         */
        @JvmStatic
        fun addButtonClickedAction(action: OnSettingsAction) {
            safePut(onButtonClickedAction, action)
        }

        /**
         * Add a status check action
         */
        @JvmStatic
        fun addStatusCheckAction(action: OnStatusCheck) {
            safePut(onStatusCheckAction, action)
        }

        /**
         * First registration wins: a later item with the same lookup string is dropped, so the
         * defaults added in init cannot be replaced by a caller action that reuses their lookup
         * string.
         */
        private fun <T : UiAction> safePut(map: HashMap<String, T>, item: T) {
            val lookupString = item.getLookupString()
            if (!map.containsKey(lookupString)) {
                map[lookupString] = item
            }
        }

        @JvmStatic
        fun <SC : PrivacySettingsActivity> createIntent(context: Context, launchActivity: Class<SC>,
            vararg templates: SettingsTemplate
        ): Intent {
            // Passes no reset intent and a toolbar background of 0, so the toolbar is hidden and
            // onCreate throws unless the activity is started for a result.
            return createIntent(context, launchActivity, null, 0, 0, 0, "", *templates)
        }

        @JvmStatic
        fun <SC : PrivacySettingsActivity> createIntent(context: Context, launchActivity: Class<SC>,
            @LayoutRes headerViewId: Int, @LayoutRes footerViewId: Int, vararg templates: SettingsTemplate
        ): Intent {
            return createIntent(context, launchActivity, null, headerViewId, footerViewId, 0, "", *templates)
        }

        /**
         * Builds the Intent that launches the settings activity.
         * Actions set on the templates' behaviors are registered here; further actions can be registered with
         * addButtonClickedAction(), addReadMoreAction(), and addStatusCheckAction
         *
         * @param context the context used to build the Intent
         * @param launchActivity the settings activity class to launch
         * @param onResetIntent started when the activity is recreated without its registered actions; may be null when started for a result
         * @param headerViewId optional view that is placed at the top of the settings activity, may be 0
         * @param footerViewId optional view that is placed at the bottom of the settings activity, may be 0
         * @param toolbarBackgroundId optional image resource for the background of the settings activity toolbar; if 0, the toolbar is hidden.
         * @param actionbarTitle title of the settings Activity
         * @param templates the settings panes to show
         */
        @JvmStatic
        fun <SC : PrivacySettingsActivity> createIntent(context: Context, launchActivity: Class<SC>,
            onResetIntent: Intent?,
            @LayoutRes headerViewId: Int, @LayoutRes footerViewId: Int, @DrawableRes toolbarBackgroundId: Int,
            actionbarTitle: String, vararg templates: SettingsTemplate
        ): Intent {
            val intent = Intent(context, launchActivity)

            intent.putExtra(ON_RESET_INTENT, onResetIntent)

            // Registration is global and first-wins, so two templates offering different actions
            // under one lookup string both get the first one.
            for (template in templates) {
                // add any listeners that the caller has specified
                template.behavior.onSettings?.let {
                    addButtonClickedAction(it)
                }

                template.behavior.onAbout?.let {
                    addReadMoreAction(it)
                }

                template.behavior.onStatusCheck?.let {
                    addStatusCheckAction(it)
                }
            }

            intent.putExtra(HEADER_VIEW_ID, headerViewId)
            intent.putExtra(FOOTER_VIEW_ID, footerViewId)
            intent.putExtra(ACTIONBAR_BACKGROUND_ID, toolbarBackgroundId)
            intent.putExtra(ACTIONBAR_TITLE, actionbarTitle)

            // Set only here, so an activity recreated in a fresh process sees false, because its
            // companion was initialized again without this call.
            safelyInitialized = true

            // Only the lookup strings cross into the Intent; the action objects stay in the static
            // maps.
            val list = templates.map { it.toBundle() }
            intent.putParcelableArrayListExtra(CUSTOM_SETTINGS_CONFIGURATION, ArrayList(list))

            return intent
        }
    }

    /**
     * A template describing one settings pane
     */
    class SettingsTemplate(val layout: PrivacySettingsPaneView.Layout, val behavior: Behavior, val purposeId: String? = "") {

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): SettingsTemplate {
                return SettingsTemplate(
                    PrivacySettingsPaneView.Layout.fromBundle(bundle.getBundle("styling")!!),
                    Behavior.fromBundle(bundle.getBundle("behavior")!!),
                    bundle.getString("purposeId"))
            }
        }

        fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putBundle("styling", layout.toBundle())
            bundle.putBundle("behavior", behavior.toBundle())
            bundle.putString("purposeId", purposeId)
            return bundle
        }
    }

    /**
     * Behavior of a template: the lookup keys of its actions.
     * If several actions share a lookup key, the first one registered is used.
     */
    class Behavior(val onSettingsKey: String, val onAboutKey: String, val onStatusCheckKey: String) {
        internal var onSettings: OnSettingsAction? = null
        internal var onAbout: OnAboutAction? = null
        internal var onStatusCheck: OnStatusCheck? = null

        /**
         * The action objects are held only by a Behavior built this way; one rebuilt by fromBundle
         * has them null and relies on the static maps.
         */
        constructor(onSettings: OnSettingsAction, onAbout: OnAboutAction, onStatusCheck: OnStatusCheck) :
            this(onSettings.getLookupString(), onAbout.getLookupString(), onStatusCheck.getLookupString()) {
            this.onSettings = onSettings
            this.onAbout = onAbout
            this.onStatusCheck = onStatusCheck
        }

        internal fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putString("onSettingsKey", onSettingsKey)
            bundle.putString("onAboutKey", onAboutKey)
            bundle.putString("onStatusCheckKey", onStatusCheckKey)
            return bundle
        }

        companion object {
            internal fun fromBundle(bundle: Bundle): Behavior {
                // Throws if a key is missing, so the Bundle must come from toBundle().
                val onSettingsKey = bundle.getString("onSettingsKey")!!
                val onAboutKey = bundle.getString("onAboutKey")!!
                val onStatusCheckKey = bundle.getString("onStatusCheckKey")!!

                return Behavior(onSettingsKey, onAboutKey, onStatusCheckKey)
            }
        }
    }

    /**
     * The settings panes currently displayed
     */
    private val views = ArrayList<PrivacySettingsPaneView>()

    abstract val privacyManager:  PrivacyManager

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onResetIntent = intent.getParcelableExtra<Intent>(ON_RESET_INTENT)

        // if our instance was reconstructed as a result of process death, make sure we don't receive actions that are not
        // connected to our "lookupString" configuration (which we fetch from the intent.)
        val myCaller = callingActivity
        // callingActivity is non-null only when started for a result, so that caller gets its
        // result without the caller-registered actions being used.
        if (!safelyInitialized) {
            if (myCaller != null) {
                finish()
            } else if (onResetIntent != null) {
                // Hands control to the reset intent so the flow can start again through
                // createIntent and register its actions.
                startActivity(onResetIntent)
                finish()
            }
        }

        // Throws even when safely initialized: every launch needs either a calling activity or a
        // reset intent.
        if (onResetIntent == null && callingActivity == null) {
            throw IllegalStateException("PrivacySettingsActivity initialized without enough information to handle the " +
                "case when the activity is reset (which will reset button behavior).  You should either call this activity " +
                "with startActivityForResult() or pass a non-null onResetIntent in the Intent builder")
        }

        // Throws if the Intent was not built by createIntent.
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<Bundle>(CUSTOM_SETTINGS_CONFIGURATION)!!
        val set = parcelableArrayListExtra.map { SettingsTemplate.fromBundle(it) }

        initView(set, intent.getIntExtra(HEADER_VIEW_ID, 0), intent.getIntExtra(FOOTER_VIEW_ID, 0))
    }

    /**
     * Initializes the view
     */
    @SuppressLint("RestrictedApi")
    private fun initView(configuration: List<SettingsTemplate>, @LayoutRes headerViewId: Int = 0, @LayoutRes footerViewId: Int = 0) {

        setContentView(R.layout.activity_privacy_settings_configuration)

        val toolbar = findViewById<Toolbar>(R.id.privacy_settings_actionbar)

        val toolbarBackgroundId = intent.getIntExtra(ACTIONBAR_BACKGROUND_ID, 0)
        // The title is applied only when the toolbar is shown.
        if (toolbarBackgroundId == 0) {
            toolbar.visibility = View.GONE
        } else {
            val titleText = intent.getStringExtra(ACTIONBAR_TITLE)
            toolbar.title = titleText
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.background = ContextCompat.getDrawable(this, toolbarBackgroundId)
        }

        val inflater = LayoutInflater.from(this)

        val ll = findViewById<LinearLayout>(R.id.root_list)

        // inflate a header view if specified by the caller
        if (headerViewId != 0) {
            createHeader(inflater, headerViewId, ll)
        }

        // add each settings box
        for (i in configuration.indices) {

            val template = configuration[i]
            val view = PrivacySettingsPaneView(this)

            view.initialize(template.layout, template.purposeId, privacyManager)

            // supply callbacks for the view by checking the registered listeners. Store them in lambda closure variables
            val behavior = template.behavior
            // The lookup runs when the callback fires, not now, so an action registered later is
            // still found; an unregistered key makes the callback do nothing.
            view.setCallbacks({
                onReadMoreAction[behavior.onAboutKey]?.invoke(this, privacyManager)
            }, {
                onButtonClickedAction[behavior.onSettingsKey]?.invoke(this)
            }, { callback ->
                onStatusCheckAction[behavior.onStatusCheckKey]?.invoke(this, callback)
            })

            ll.addView(view)
            views.add(view)

            // add the following divider onto all but the last item
            if (i < configuration.size - 1) {
                inflater.inflate(R.layout.view_privacy_setting_separator, ll, true)
            }
        }

        // inflate a footer view if specified by the caller
        if (footerViewId != 0) {
            createFooter(inflater, footerViewId, ll)
        }
    }

    /**
     * Create a footer view.
     */
    protected open fun createFooter(inflater: LayoutInflater, footerViewId: Int, ll: LinearLayout) {
        // Inflating with attachToRoot false returns the header or footer root itself, and addView
        // then places it at the current end of the list.
        val footerView = inflater.inflate(footerViewId, ll, false)
        ll.addView(footerView)
    }

    /**
     * Create a header view
     * @param inflater inflater for the header layout
     * @param headerViewId a layout resource that corresponds to the header
     * @param ll the view root ([LinearLayout.VERTICAL])
     */
    protected open fun createHeader(inflater: LayoutInflater, headerViewId: Int, ll: LinearLayout) {
        val headerView = inflater.inflate(headerViewId, ll, false)
        ll.addView(headerView)
    }

    /**
     * When the window gets focus, update the status text
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // A dialog over this activity takes window focus without pausing it, so onResume alone
        // would miss status changes made there.
        if (hasFocus) {
            for (view in views) {
                view.updateStatusText()
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {
        super.onResume()

        for (view in views) {
            view.updateStatusText()
        }
    }

}
