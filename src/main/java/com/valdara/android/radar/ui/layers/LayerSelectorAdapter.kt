/*
 * Binds LayersGroup entries to selectable rows in a RecyclerView and tracks a single selection
 * through the shared currentlySelectedPosition and currentlySelectedViewHolder, writing each
 * group's isEnabled flag as the selection moves. A row click reports the group and its prior
 * checked state to the LayerGroupItemClickListener, and the row's option icon reports the group
 * through onItemClick. setLayerGroupItemClickListener must be called before the first view holder
 * is created, and setData replaces the list and rebinds every row.
 */
package com.valdara.android.radar.ui.layers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.twc.radar.R
import com.valdara.android.radar.utils.UiUtils
import com.valdara.android.radar.view.CheckableLinearLayout
import com.valdara.android.radar.view.FilteredImageView

/**
 * The Layer selector adapter class, used to display various layer options available.
 *
 */
class LayerSelectorAdapter
    constructor(val context: Context, var layersGroupList: List<LayersGroup>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Read in onCreateViewHolder, so creating a holder before setLayerGroupItemClickListener
    // throws UninitializedPropertyAccessException.
    private lateinit var layerGroupItemClickListener: LayerGroupItemClickListener
    // Starts at 0, so the first selection clears the first group's flag even when no row was bound
    // as enabled.
    private var currentlySelectedPosition: Int = 0
    private var currentlySelectedViewHolder: LayerViewHolder? = null


    /**
     * Callbacks for clicks and state changes of an individual map layer group
     */
    interface LayerGroupItemClickListener {
        fun onItemClick(itemView: View, selectedLayerGroup: LayersGroup)
        fun onStateChange(selectedLayerGroup: LayersGroup, isEnable: Boolean)
    }

    /**
     * Callback for the custom layer group when the user selects another group
     */
    interface CustomLayerChangeListener {
        fun onCustomLayerUnselected()
    }

    inner class LayerViewHolder(itemView: View,
                          listener: LayerGroupItemClickListener): RecyclerView.ViewHolder(itemView) {

        internal val checkableLinearLayout = itemView.findViewById<CheckableLinearLayout>(R.id.checkable_linear_layout)!!
        internal val layerName = itemView.findViewById<TextView>(R.id.layer_name)!!
        internal val layerIcon = itemView.findViewById<ImageView>(R.id.layer_icon)!!
        private val accessibilityState = itemView.findViewById<TextView>(R.id.accessibility_state)!!
        private val layerOption = itemView.findViewById<FilteredImageView>(R.id.layer_option)!!

        /**
         * Runs when a row becomes checked and moves the selection to it. Example: position 0
         * selected, row 2 checked; group 0 is disabled, holder 0 is unchecked with its option
         * hidden and icon greyed, then position 2 and this holder are recorded and group 2 is
         * enabled.
         */
        internal val checkedChangeListener = CheckableLinearLayout.OnCheckedChangeListener { linearLayout, isChecked ->
            if (isChecked) {
                layerOption.visibility = View.VISIBLE
                // Clears the old selection's flag first; if this row was already selected, it is
                // set back to true below.
                layersGroupList[currentlySelectedPosition].isEnabled = false // reset current view holder.
                checkableLinearLayout.isChecked = true
                layerIcon.setColorFilter(UiUtils.getThemeColor(context, R.attr.ActiveColor))
                currentlySelectedViewHolder?.let { 
                    // A row rechecking itself keeps its own styling instead of being unchecked.
                    if (currentlySelectedPosition != adapterPosition) {
                        it.checkableLinearLayout.isChecked = false
                        currentlySelectedPosition = adapterPosition
                        it.layerOption.visibility = View.GONE
                        it.layerIcon.setColorFilter(ContextCompat.getColor(context, R.color.layer_settings_icon_unselected_color))
                    }
                }
                currentlySelectedViewHolder = this@LayerViewHolder
                currentlySelectedPosition = adapterPosition
                layersGroupList[currentlySelectedPosition].isEnabled = true
            }
        }

        init {

           checkableLinearLayout.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                accessibilityState.text = context.getString(R.string.map_layer_selected ,layersGroupList[adapterPosition].layerGroupName)
                // The listener gets the state before the click, and the row is then forced
                // checked, so tapping a selected row never unchecks it.
                listener.onStateChange(layersGroupList[adapterPosition], checkableLinearLayout.isChecked)
                checkableLinearLayout.isChecked = true
            }

            // Uses the inflated layout's initial checked state; binding and the checked-change
            // listener adjust visibility later.
            layerOption.visibility = if (checkableLinearLayout.isChecked) View.VISIBLE else View.GONE
            layerOption.setOnClickListener { it ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onItemClick(it, layersGroupList[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layer_option_item, parent, false)
        return LayerViewHolder(view, layerGroupItemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layerOptionsViewHolder = holder as LayerViewHolder
        val layersGroup = layersGroupList[layerOptionsViewHolder.adapterPosition]
        layerOptionsViewHolder.layerName.text = layersGroup.layerGroupName
        layerOptionsViewHolder.layerName.contentDescription = layersGroup.layerGroupName
        layerOptionsViewHolder.checkableLinearLayout.setOnCheckedChangeListener(layerOptionsViewHolder.checkedChangeListener)
        layerOptionsViewHolder.layerIcon.setImageResource(layersGroup.getIconForPreset())
        layerOptionsViewHolder.checkableLinearLayout.isChecked = layersGroup.isEnabled
        // Remembers the bound enabled row so a later selection elsewhere can uncheck and restyle
        // it.
        if (layersGroup.isEnabled) {
            currentlySelectedViewHolder = layerOptionsViewHolder
            currentlySelectedPosition = layerOptionsViewHolder.adapterPosition
        }

    }

    fun setData(layersGroupList: List<LayersGroup>) {
        this.layersGroupList = layersGroupList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return layersGroupList.size
    }

    fun setLayerGroupItemClickListener(listener: LayerGroupItemClickListener) {
        this.layerGroupItemClickListener = listener
    }
}
