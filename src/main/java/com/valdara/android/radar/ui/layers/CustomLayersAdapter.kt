/*
 * Shows custom radar layers as rows of checkable icons in a RecyclerView. updateCustomLayers sorts
 * the incoming items by position, copies them into the snapshot list and redraws every row;
 * onBindViewHolder then draws each row from that list. A change in a row's checked state restyles
 * its icon through the holder's checked listener. A click passes the row's item and its isChecked
 * value at that moment to the registered listener, if one is set.
 */
package com.valdara.android.radar.ui.layers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.twc.radar.R
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem
import com.valdara.android.radar.utils.UiUtils
import com.valdara.android.radar.view.CheckableLinearLayout
import java.util.Collections

class CustomLayersAdapter(private val context: Context)
    : RecyclerView.Adapter<CustomLayersAdapter.CustomLayerViewHolder>() {
    private val selectedOpacity = 1.0f
    private val unselectedOpacity = 0.7f
    /**
     * Backing list for every position lookup; it is cleared and refilled only by
     * updateCustomLayers.
     */
    internal val customLayersListSnapshot: MutableList<LayerSubItem> = mutableListOf()
    private var customLayerItemClickListener: CustomLayerItemClickListener? = null

    interface CustomLayerItemClickListener {
        fun onCustomLayerStateChange(subLayer: LayerSubItem, isEnable: Boolean)
    }

    fun setCustomLayerItemClickListener(listener: CustomLayerItemClickListener) {
        customLayerItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CustomLayerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.custom_layer_item, parent, false))

    override fun onBindViewHolder(holder: CustomLayerViewHolder, position: Int) {
        val layer = customLayersListSnapshot[position]
        holder.customLayerIcon.setImageResource(layer.iconResId)
        // The listener is attached before isChecked is assigned, so any callback that the
        // assignment fires restyles this row's icon.
        holder.checkableLinearLayout.setOnCheckedChangeListener(holder.checkedChangeListener)
        holder.checkableLinearLayout.isChecked = layer.isEnabled
    }

    override fun getItemCount(): Int = customLayersListSnapshot.size

    inner class CustomLayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val checkableLinearLayout: CheckableLinearLayout = itemView
                .findViewById(R.id.checkable_custom_layer)!!
        internal val customLayerIcon: ImageView = itemView
                .findViewById(R.id.custom_layer_icon)!!

        internal val checkedChangeListener = CheckableLinearLayout.OnCheckedChangeListener {
            _, isEnabled -> setCustomLayer(isEnabled)
        }

        init {
            checkableLinearLayout.setOnClickListener {
                val position = adapterPosition
                // A holder without a current adapter position would index the list with -1, so
                // that click is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                customLayerItemClickListener?.onCustomLayerStateChange(
                        customLayersListSnapshot[position], checkableLinearLayout.isChecked)
            }
        }

        /**
         * Checked rows get the themed active tint at full opacity; unchecked rows get the
         * unselected color at 0.7 alpha.
         */
        internal fun setCustomLayer(isChecked: Boolean) {
            customLayerIcon.setColorFilter(
                    if (isChecked) UiUtils.getThemeColor(context, R.attr.CustomActiveColor)
                    else ContextCompat.getColor(context, R.color.layer_settings_icon_unselected_color))
            customLayerIcon.alpha = if (isChecked) selectedOpacity else unselectedOpacity

        }
    }

    fun updateCustomLayers(quickLayers: List<LayerSubItem>) {
        // Sorts the passed list itself, ascending by position; positions 3, 1, 2 come out as 1, 2,
        // 3.
        Collections.sort(quickLayers, { s1, s2 -> s1.position - s2.position })

        customLayersListSnapshot.clear()
        customLayersListSnapshot.addAll(quickLayers)

        // The whole list is rebound because no per-item change is computed.
        notifyDataSetChanged()
    }
}
