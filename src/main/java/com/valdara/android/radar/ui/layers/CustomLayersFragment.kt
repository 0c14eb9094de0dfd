/*
 * Shows a checkable custom-layers header that, once selected, reveals a horizontal list of quick
 * sub-layers in place of a divider. The starting state comes from setIsEnabled and is applied in
 * onViewCreated. Header clicks and unselect events go through enableCustomLayer, which updates the
 * views and informs the host listener and the presenter. Item toggles from CustomLayersAdapter
 * update the sub-layer, go to the presenter and show a custom toast, while the presenter pushes
 * fresh lists back through updateQuickLayers. The host must set the selected listener before any
 * path that enables the layer, since enableCustomLayer dereferences it with !!.
 */
package com.valdara.android.radar.ui.layers

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.twc.radar.R
import com.valdara.android.radar.app.AppComponentsInjector
import com.valdara.android.radar.app.ComponentsInjectors
import com.valdara.android.radar.app.layersettings.SubLayerGroupType
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.ui.BasePresentedFragment
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsActivity
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem
import com.valdara.android.radar.utils.UiUtils
import com.valdara.android.radar.view.CheckableLinearLayout
import com.valdara.android.radar.view.FilteredImageView

import javax.inject.Inject

/**
 * Fragment should show custom layers UI.
 */
class CustomLayersFragment : BasePresentedFragment<LayerSelectorComponentsInjector>(),
        CustomLayersView {

    companion object {

        /**
         * Height in dp of the area below the layer selector; showToast scales it by screen
         * density, so at density 2.0 it adds 120 px.
         */
        const val ADS_CONTAINER_HEIGHT = 60

        /**
         * Use to create new instance of the CustomLayersFragment
         * @return instance of the CustomLayersFragment
         **/
        fun newInstance(): CustomLayersFragment {
            return CustomLayersFragment()
        }
    }

    @BindView(R.id.checkable_linear_layout)
    internal lateinit var checkableLinearLayout: CheckableLinearLayout

    @BindView(R.id.layer_icon)
    internal lateinit var layerIcon: ImageView

    @BindView(R.id.layer_option)
    internal lateinit var layerOption: FilteredImageView

    @BindView(R.id.custom_layers_settings)
    internal lateinit var quickLayers: RecyclerView

    @BindView(R.id.divider)
    internal lateinit var divider: View

    @Inject
    internal lateinit var presenter: CustomLayersPresenter

    private var customLayersAdapter: CustomLayersAdapter? = null

    /**
     * Starting state set by the host; it is applied only in onViewCreated, so calling setIsEnabled
     * once the view exists leaves the UI unchanged until the next enableCustomLayer call.
     */
    private var isEnabled: Boolean = false
    private var customLayerSelectedListener: CustomLayerSelectedListener? = null

    /**
     * Holds the current toast so each new one cancels the previous one instead of queuing after
     * it.
     */
    private var layerInfoToast: Toast? = null

    override fun getLayoutResId(): Int {
        return R.layout.custom_layers_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkableLinearLayout.setOnCheckedChangeListener(checkedChangeListener)
        checkableLinearLayout.setOnClickListener(layerClickListener)

        // Horizontal list whose layout manager reports no support for predictive item animations.
        val layoutManager = object : LinearLayoutManager(activity, HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        customLayersAdapter = CustomLayersAdapter(activity!!)
        quickLayers.layoutManager =  layoutManager
        quickLayers.adapter = customLayersAdapter
        quickLayers.isNestedScrollingEnabled = false
        // The adapter exists only from here on, so updateQuickLayers called before onViewCreated
        // would throw on the null adapter.
        customLayersAdapter!!.setCustomLayerItemClickListener(customLayerItemClickListener)
        // Applies the host-given state without telling the presenter; when it is true, the
        // selected listener is still called, so that listener must already be set.
        enableCustomLayer(isEnabled, false)
    }

    @OnClick(R.id.custom_layers_settings)
    fun onQuickLayersSettingsClick() {
        startActivity(Intent(activity, LayerSettingsActivity::class.java))
    }

    override fun getPresenter(): CustomLayersPresenter? {
        return presenter
    }

    override fun updateQuickLayers(quickLayers: List<LayerSubItem>) {
        LogUtils.d(tag, "updateQuickLayers :: quickLayers = $quickLayers")
        customLayersAdapter!!.updateCustomLayers(quickLayers)
    }

    /**
     * Every header click enables the layer and notifies the presenter, even when it is already
     * enabled.
     */
    private var layerClickListener = View.OnClickListener {
        enableCustomLayer(true, true)
    }

    override fun createComponentsInjector(): LayerSelectorComponentsInjector {
        return DaggerLayerSelectorComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(
                        AppComponentsInjector::class.java))
                .build()
    }

    override fun onInjectComponents(injector: LayerSelectorComponentsInjector) {
        injector.inject(this)
    }

    internal fun setCustomLayerSelectedListener(
            customLayerSelectedListener: CustomLayerSelectedListener) {
        this.customLayerSelectedListener = customLayerSelectedListener
    }

    fun setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    /**
     * The enabled branch shows the list, hides the divider, checks the header and shows the option
     * icon, then tells the host and, if asked, the presenter. The disabled branch unchecks the
     * header, gives the icon the unselected tint and makes the list INVISIBLE, so it keeps its
     * space. The active tint comes from checkedChangeListener, which reacts when the check is set.
     */
    private fun enableCustomLayer(isEnabled: Boolean, isNotifyUpdate: Boolean) {
        if (isEnabled) {
            customLayerSelectedListener!!.onCustomLayerSelected()
            quickLayers.visibility = View.VISIBLE
            divider.visibility = View.GONE
            checkableLinearLayout.isChecked = true
            layerOption.visibility = View.VISIBLE
            if (isNotifyUpdate) {
                presenter.onLayerGroupSelected()
            }
        } else {
            checkableLinearLayout.isChecked = false
            layerIcon.setColorFilter(ContextCompat.getColor(activity!!,
                    R.color.layer_settings_icon_unselected_color))
            quickLayers.visibility = View.INVISIBLE
            divider.visibility = View.VISIBLE
            layerOption.visibility = View.GONE
        }
        this.isEnabled = isEnabled
    }

    private val checkedChangeListener = object :
            CheckableLinearLayout.OnCheckedChangeListener {
        // Only checking is handled here; when the header is unchecked, enableCustomLayer's
        // disabled branch sets the icon tint.
        override fun onCheckedChanged(view: View?, isChecked: Boolean) {
            if (isChecked) {
                layerOption.visibility = View.VISIBLE
                checkableLinearLayout.isChecked = true
                layerIcon.setColorFilter(UiUtils.getThemeColor(activity, R.attr.ActiveColor))
            }
        }
    }

    /**
     * Selected layer status change listener
     */
    internal val customLayerChangeListener = object :
            LayerSelectorAdapter.CustomLayerChangeListener {
        //hide the custom layers, when user tap on unselected layer from custom layers
        override fun onCustomLayerUnselected() {
            // Tells the presenter but not customLayerSelectedListener, since only selection is
            // reported to the host.
            enableCustomLayer(false, true)
        }
    }

    private val customLayerItemClickListener = object : CustomLayersAdapter.CustomLayerItemClickListener {
        override fun onCustomLayerStateChange(subLayer: LayerSubItem,
                                              isEnable: Boolean) {
            // The item is changed before the presenter call and the toast, so both see the new
            // state.
            subLayer.isEnabled = isEnable
            getPresenter()!!.onCustomLayerStateChange(subLayer, isEnable)
            showToast(subLayer)
        }
    }

    /**
     * Listener notified when custom layers were selected.
     */
    interface CustomLayerSelectedListener {
        fun onCustomLayerSelected()
    }

    private fun showToast(layerSubItem: LayerSubItem) {
        val inflater = activity!!.layoutInflater
        // The toast layout is inflated with a root found in the activity, which may be null.
        val layout = inflater.inflate(R.layout.custom_toast, activity?.findViewById(R.id.custom_toast_layout))
        val iconImageView = layout.findViewById<ImageView>(R.id.custom_image)!!
        val selectedSubLayer = layerSubItem.selectedSublayer
        // With no selected sub-layer, no toast is built and any earlier toast is left showing.
        if (selectedSubLayer != null) {
            iconImageView.setImageResource(selectedSubLayer.layerType.resIconId)
            val textView = layout.findViewById<TextView>(R.id.custom_name)!!
            // For these two group types, the on/off text follows the item's own isEnabled; for
            // other groups it follows the selected sub-layer's isLayerEnabled.
            if(layerSubItem.subLayerGroupType == SubLayerGroupType.LOCAL_WEATHER_POINTS
                    || layerSubItem.subLayerGroupType == SubLayerGroupType.PREMIUM_LAYERS) {
                textView.text = "${getString(selectedSubLayer.layerType.resStringId)} : ${if (layerSubItem.isEnabled) getString(R.string.on) else getString(R.string.off)}"
            } else {
                textView.text = "${getString(selectedSubLayer.layerType.resStringId)} : ${if (selectedSubLayer.isLayerEnabled) getString(R.string.on) else getString(R.string.off)}"
            }
            val metrics: DisplayMetrics = resources.displayMetrics
            // The vertical offset is the selector height in px plus the dp ad height in px; a 100
            // px selector at density 3.0 gives 100 + 180 = 280.
            val height = resources.getDimension(R.dimen.layer_selector_height).toInt() + (ADS_CONTAINER_HEIGHT * metrics.density).toInt()

            layerInfoToast?.cancel()

            layerInfoToast = Toast(activity)
            layerInfoToast!!.duration = Toast.LENGTH_SHORT
            // Anchored at bottom centre; the offset lifts the toast above the selector and the ad
            // area.
            layerInfoToast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, height)
            layerInfoToast!!.view = layout
            layerInfoToast!!.show()
        }

    }

}
