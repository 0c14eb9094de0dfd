/*
 * Shows up to four checkable floating buttons for switching map layers, each with an icon, and
 * passes clicks to an injected presenter by index. When the view is created, icons come from the
 * presenter's layer list. Buttons past the end of that list are made invisible, and only the
 * buttons that have a layer go into activeQuickButtons. Visibility of the active buttons is
 * recomputed when the compact info container or the third button is laid out, and when the
 * presenter calls setButtonVisibility. The presenter sets checked state through toggleButton,
 * using the same 0–3 indices as the click handler.
 */
package com.valdara.android.radar.ui.layers

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.OnClick
import com.twc.radar.R
import com.valdara.android.radar.app.AppComponentsInjector
import com.valdara.android.radar.app.ComponentsInjectors
import com.valdara.android.radar.app.RadarApp
import com.valdara.android.radar.billing.GoogleBillingManager
import com.valdara.android.radar.ui.BasePresentedFragment
import com.valdara.android.radar.ui.FragmentPresenter
import javax.inject.Inject

class QuickLayersSelectorFragment : BasePresentedFragment<QuickLayersSelectorComponentsInjector>(), QuickLayerSelectorView {

    @Inject internal lateinit var presenter: QuickLayersSelectorPresenter

    @BindView(R.id.quick_layer_1) internal lateinit var quickLayer1: CheckableFloatingActionButton
    @BindView(R.id.quick_layer_2) internal lateinit var quickLayer2: CheckableFloatingActionButton
    @BindView(R.id.quick_layer_3) internal lateinit var quickLayer3: CheckableFloatingActionButton
    @BindView(R.id.quick_layer_4) internal lateinit var quickLayer4: CheckableFloatingActionButton

    @BindView(R.id.quick_layer_icon_1) internal lateinit var icon1: ImageView
    @BindView(R.id.quick_layer_icon_2) internal lateinit var icon2: ImageView
    @BindView(R.id.quick_layer_icon_3) internal lateinit var icon3: ImageView
    @BindView(R.id.quick_layer_icon_4) internal lateinit var icon4: ImageView

    /**
     * Holds all four buttons in index order so toggleButton can reach any index, while
     * activeQuickButtons holds only the buttons that were given a layer.
     */
    private val quickButtons: MutableList<CheckableFloatingActionButton> = mutableListOf()
    private val activeQuickButtons: MutableList<CheckableFloatingActionButton> = mutableListOf()

    /**
     * Changed only by setButtonVisibility, and forced back to false there for non-premium users.
     */
    private var hideButtons: Boolean = false

    /**
     * Kept as a field so the same listener instance can be removed in onDestroyView.
     */
    private val infoContainerLayoutListener = View.OnLayoutChangeListener {
        v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> calculateButtonVisibility()
    }

    private lateinit var inAppPurchaseManager: GoogleBillingManager

    override fun getPresenter(): FragmentPresenter<*, *> {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inAppPurchaseManager = GoogleBillingManager(RadarApp.get())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before quickButtons is filled, so loadIcons builds its own list of the four buttons
        // and fills activeQuickButtons itself.
        loadIcons(presenter.layerList)

        quickButtons.clear()
        quickButtons.addAll(listOf(quickLayer1, quickLayer2, quickLayer3, quickLayer4))

        // The non-null assertion throws if the fragment has no activity; if the container view is
        // not found, no listener is added.
        activity!!.findViewById<View>(R.id.compact_info_container)?.addOnLayoutChangeListener(infoContainerLayoutListener)

        // Rechecks overlap whenever the third button's own layout changes.
        quickLayer3.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> calculateButtonVisibility() }
    }

    override fun onDestroyView() {
        activity?.findViewById<View>(R.id.compact_info_container)?.removeOnLayoutChangeListener(infoContainerLayoutListener)
        super.onDestroyView()
    }

    // Hides the quick buttons that overlap the compact info container, otherwise applies hideButtons
    private fun calculateButtonVisibility() {
        activity?.let { activity ->
            val topLayout = activity.findViewById<View>(R.id.compact_info_container)

            val overlapCheckRect = Rect()

            // Index i here matches layer i in presenter.layerList, because loadIcons adds buttons
            // in layer order; getOrNull yields null if the list is shorter.
            activeQuickButtons.forEachIndexed { index, button ->
                val buttonModel = presenter.layerList.getOrNull(index)
                val buttonRect = Rect()
                button.getGlobalVisibleRect(buttonRect)
                // Re-read for every button because intersect below shrinks overlapCheckRect in
                // place.
                topLayout?.getGlobalVisibleRect(overlapCheckRect)
                if (overlapCheckRect.intersect(buttonRect)) {
                    button.visibility = View.INVISIBLE
                } else if (buttonModel is QuickButton.HideButton) {
                    button.visibility = View.VISIBLE
                } else {
                    if (hideButtons) {
                        button.visibility = View.INVISIBLE
                    } else {
                        button.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.quick_layers_selector_fragment

    override fun createComponentsInjector(): QuickLayersSelectorComponentsInjector {
        return DaggerQuickLayersSelectorComponentsInjector.builder()
            .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector::class.java))
            .build()
    }

    override fun onInjectComponents(injector: QuickLayersSelectorComponentsInjector) {
        injector.inject(this)
    }

    @OnClick(R.id.quick_layer_1, R.id.quick_layer_2, R.id.quick_layer_3, R.id.quick_layer_4)
    internal fun onLayerButtonClick(v: View) {
        when (v.id) {
            // Each button sends its fixed index 0–3 and its checked state as read at click time.
            R.id.quick_layer_1 -> presenter.toggleLayer(0, quickLayer1.isChecked)
            R.id.quick_layer_2 -> presenter.toggleLayer(1, quickLayer2.isChecked)
            R.id.quick_layer_3 -> presenter.toggleLayer(2, quickLayer3.isChecked)
            R.id.quick_layer_4 -> presenter.toggleLayer(3, quickLayer4.isChecked)
        }
    }

    override fun toggleButton(index: Int, enableLayer: Boolean) {
        // Throws if index is outside 0–3 or if called before onViewCreated fills quickButtons.
        quickButtons[index].isChecked = enableLayer
    }

    override fun isPremiumUser(): Boolean {
        return inAppPurchaseManager.isPurchased()
    }

    override fun setButtonVisibility(hide: Boolean) {
        // For non-premium users the flag is reset but visibility is not recomputed here.
        if (isPremiumUser()) {
            hideButtons = hide
            calculateButtonVisibility()
        } else {
            hideButtons = false
        }
    }

    private fun loadIcons(layers: List<QuickButton>) {
        activeQuickButtons.clear()
        val imageViews = listOf(icon1, icon2, icon3, icon4)
        val buttons = listOf(quickLayer1, quickLayer2, quickLayer3, quickLayer4)

        // For example, with 3 layers, icons and buttons 0–2 are set up and button 3 is made
        // invisible; with more than 4 layers, the extra layers are ignored.
        val minListSize = Math.min(imageViews.size, layers.size)

        var i = 0
        while (i < minListSize) {
            imageViews[i].setImageResource(layers[i].resIconId)
            imageViews[i].contentDescription = getString(layers[i].resContentDescriptionId)
            activeQuickButtons.add(buttons[i])
            i++
        }
        i = minListSize
        while (i < buttons.size) {
            buttons[i].visibility = View.INVISIBLE
            i++
        }
    }

    companion object {

        fun newInstance(): QuickLayersSelectorFragment {
            return QuickLayersSelectorFragment()
        }
    }
}
