/*
 * Shows one labelled row in which a title comes from XML and a value is filled in from code. The
 * layout is inflated into this container once. The title is read from styled attributes when the
 * view is created, and the value row is then changed through either a plain string or a
 * three-state flag that also sets the text colour.
 */
package com.weather.privacy.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.weather.privacy.R

class TitleValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflate is given this container as its root, so the layout's children are attached here and
     * the returned view is this container itself.
     */
    private val view: View = inflate(context, R.layout.title_value_view, this)

    init {
        attrs?.also {
            // This block runs only when the view is inflated from XML; without attributes the
            // title keeps whatever the layout sets.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TitleValueView, 0, 0)
            view.findViewById<TextView>(R.id.title_text).text = typedArray.getString(R.styleable.TitleValueView_text_title)
            typedArray.recycle()
        }
    }

    /**
     * The initial value is stored but never displayed, because a property initializer does not run
     * the custom setter.
     */
    var text: String = "(Not Set)"
        set(value) {
            field = value
            view.findViewById<TextView>(R.id.value_text).text = value
        }

    var flag: Boolean? = null
        set(value) {
            field = value
            // A null flag shows "Not found!" in purple, true shows "true" in dark green, and false
            // shows "false" in dark red.
            if (field == null) {
                view.findViewById<TextView>(R.id.value_text).text = "Not found!"
                view.findViewById<TextView>(R.id.value_text).setTextColor(
                        ContextCompat.getColor(context, android.R.color.holo_purple)
                )
            } else {
                view.findViewById<TextView>(R.id.value_text).text = field.toString()
                view.findViewById<TextView>(R.id.value_text).setTextColor(
                        ContextCompat.getColor(context, if (field == true) {
                            android.R.color.holo_green_dark
                        } else {
                            android.R.color.holo_red_dark
                        })
                )
            }
        }
}
