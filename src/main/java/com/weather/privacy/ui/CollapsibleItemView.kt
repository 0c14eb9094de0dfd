/*
 * A frame layout that inflates its own title and button row plus an inner container, then sends
 * every child added later into that container. This includes children declared inside it in XML,
 * since those are added after the constructor returns. The button toggles the container between
 * shown and hidden and swaps the chevron to match. The title text comes from the titleText styled
 * attribute. The initialized flag keeps the layout's own inflated views attached to the frame
 * itself.
 */
package com.weather.privacy.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.weather.privacy.R

class CollapsibleItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val childContainer: FrameLayout
    /**
     * Stays false while the constructor inflates view_collapsible_item into this frame. This sends
     * those views to super.addView, since childContainer is not yet assigned at that point.
     */
    private var initialized:Boolean = false
    init {
        val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsibleItemView)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_collapsible_item, this)

        childContainer  = findViewById(R.id.child_container)
        val collapsibleTitle: TextView? = findViewById(R.id.collapsible_title)
        collapsibleTitle?.let {
            it.text = typedArray.getString(R.styleable.CollapsibleItemView_titleText)
        }
        val collapsibleButton: ImageView? = findViewById(R.id.collapsible_button)
        collapsibleButton?.let {
            it.setOnClickListener {
                // GONE becomes VISIBLE with an up chevron. Any other state, VISIBLE or INVISIBLE,
                // becomes GONE with a down chevron.
                if (childContainer.visibility == View.GONE) {
                    childContainer.visibility = View.VISIBLE
                    collapsibleButton.setImageResource(R.drawable.chevron_up)
                } else {
                    childContainer.visibility = View.GONE
                    collapsibleButton.setImageResource(R.drawable.chevron_down)
                }
            }
        }
        // Set only after inflation and the lookups, so every addView call from here on targets
        // childContainer.
        initialized = true
        typedArray.recycle()

    }

    // Once the layout is inflated, children go into the collapsible container.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The index given by the caller applies to childContainer's children, not to this frame's.
        if (initialized) {
            childContainer.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }


}
