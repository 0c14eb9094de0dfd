/*
 * Shows either a list of sub layers or the details of a single layer, chosen from the launching
 * intent's extras, by adding the matching fragment to layers_container on the back stack. The
 * presenter is injected through a Dagger component built from the app-level injector, and the view
 * methods showMoreScreen and showLayerDetails both set the heading before adding their fragment.
 * On recreation only the heading is restored, because the fragment manager brings back the
 * fragments it already holds.
 */
package com.valdara.android.radar.ui.layers.layersettings

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.valdara.android.radar.R
import com.valdara.android.radar.app.AppComponentsInjector
import com.valdara.android.radar.app.ComponentsInjectors
import com.valdara.android.radar.ui.BasePresentedActivity
import com.valdara.android.radar.ui.layers.DaggerLayerSelectorComponentsInjector
import com.valdara.android.radar.ui.layers.LayerSelectorComponentsInjector
import com.valdara.android.radar.ui.layers.SubLayers
import com.valdara.android.radar.ui.layers.layerdetails.LayerDetailsFragment
import com.valdara.android.radar.ui.layers.more.MoreSubLayersListFragment
import com.valdara.android.radar.utils.ActivityUtils
import javax.inject.Inject
import org.parceler.Parcels

/**
 * Layer options activity - activity with one layer or
 * with all options of this layer
 */
class LayerOptionsActivity : BasePresentedActivity<LayerSelectorComponentsInjector>(), LayerOptionsView {

    /**
     * Holds either the passed sub title (list mode) or the layer type's string resource (detail
     * mode), and is set in both the fresh and the restored path.
     */
    @BindView(R.id.title)
    internal lateinit var heading: TextView

    @BindView(com.twc.radar.R.id.sub_title)
    internal lateinit var subTitle: TextView

    /**
     * Read from extras only in list mode; in detail mode it stays false.
     */
    private var isLayerOptionsEnabled = false

    @Inject
    internal lateinit var presenter: LayerOptionPresenter

    /**
     * The toolbar back button and the system back button both finish the activity rather than
     * popping the fragment back stack one entry at a time.
     */
    @OnClick(R.id.backButton)
    internal fun onBackClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras

        // With no extras nothing is shown, and the sub title view keeps its layout default.
        if (extras != null) {
            val subTitle = extras.getString("LayerSettingsActivity.LayerSettings_SubTitle")

            // A non-empty sub title selects list mode; a missing or empty one selects detail mode,
            // which reads the single layer extra instead.
            if (!TextUtils.isEmpty(subTitle)) {
                val subLayersList =
                    Parcels.unwrap<List<SubLayers>>(extras.getParcelable("LayerSettingsActivity.LayerSettings_SubLayers"))
                isLayerOptionsEnabled = extras.getBoolean("LayerSettingsActivity.EXTRA_IS_LAYER_OPTIONS_ENABLED")
                // Fragments are added only on first creation; after recreation the fragment
                // manager restores them, so adding again would stack a duplicate.
                if (savedInstanceState == null) {
                    // Cannot be null here, since TextUtils.isEmpty treats null as empty.
                    showMoreScreen(subLayersList, subTitle!!, true, isLayerOptionsEnabled)
                } else {
                    heading.text = subTitle
                }

            } else {
                val subLayers =
                    Parcels.unwrap<SubLayers>(extras.getParcelable("LayerSettingsActivity.LayerSettings_LayerDetails"))

                // If the detail extra unwraps to null, neither a fragment nor a heading is set.
                if (subLayers != null) {
                    if (savedInstanceState == null) {
                        showLayerDetails(subLayers, true)
                    } else {
                        heading.setText(subLayers.layerType.resStringId)
                    }
                }
            }

            // Runs in both modes whenever extras exist.
            this.subTitle.setText(com.twc.radar.R.string.layer_option)
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Built from the app-level injector; onInjectComponents then fills the presenter field through
     * it.
     */
    override fun createComponentsInjector(): LayerSelectorComponentsInjector =
        DaggerLayerSelectorComponentsInjector.builder()
            .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector::class.java))
            .build()

    override fun onInjectComponents(injector: LayerSelectorComponentsInjector) =
        injector.inject(this)

    override fun getPresenter(): LayerOptionPresenter = presenter

    override fun showMoreScreen(
        subLayersList: List<SubLayers>?,
        title: String?,
        startedFromLayerOptions: Boolean,
        isLayerOptionsEnabled: Boolean
    ) {
        heading.text = title

        ActivityUtils.addFragmentToActivityWithBackStack(
            supportFragmentManager,
            MoreSubLayersListFragment.newInstance(
                subLayersList,
                title,
                startedFromLayerOptions,
                isLayerOptionsEnabled
            ),
            com.twc.radar.R.id.layers_container,
            MoreSubLayersListFragment.FRAGMENT_TAG
        )
    }

    override fun showLayerDetails(sublayer: SubLayers, startedFromLayerOptions: Boolean) {
        heading.setText(sublayer.layerType.resStringId)

        ActivityUtils.addFragmentToActivityWithBackStack(
            supportFragmentManager,
            LayerDetailsFragment.newInstance(sublayer, startedFromLayerOptions),
            com.twc.radar.R.id.layers_container,
            LayerDetailsFragment.FRAGMENT_TAG
        )
    }

    /**
     * The layout must contain layers_container, the title and the sub_title views used above.
     */
    override fun getLayoutResId(): Int = com.twc.radar.R.layout.layer_options_activity
}
