/*
 * Shows a banner that inflates premium_banner into itself and binds its children with ButterKnife.
 * A tap anywhere on the banner opens InAppPurchaseDetailScreenActivity with the
 * "from.upsell.banner" extra set, while the close icon collapses the banner. The colour and text
 * setters write only to the bound children, which unbinding on detach clears to null, so after
 * detach the setters do nothing.
 */
package com.valdara.android.radar.ui.compactinfo

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.twc.radar.R
import com.valdara.android.radar.ui.inapp.InAppPurchaseDetailScreenActivity

class NagBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var unbinder: Unbinder? = null

    @JvmField
    @BindView(R.id.premium_banner_container)
    var background: ViewGroup? = null

    @JvmField
    @BindView(R.id.compact_info_close_icon)
    var closeButton: View? = null

    @JvmField
    @BindView(R.id.premium_banner_text)
    var text: TextView? = null

    init {
        inflate(context, R.layout.premium_banner, this)
        // Binding must follow the inflate so that the ids exist; the close listener on the next
        // line depends on closeButton already being bound.
        unbinder = ButterKnife.bind(this)

        closeButton?.setOnClickListener { hide() }
        setOnClickListener {
            context.startActivity(
                Intent(
                    context, InAppPurchaseDetailScreenActivity::class.java
                ).run { putExtra("from.upsell.banner", true) }
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbinder?.unbind()
    }

    /**
     * Colours only the inner container rather than this FrameLayout.
     */
    override fun setBackgroundColor(color: Int) {
        background?.setBackgroundColor(color)
    }

    fun setText(string: String) {
        text?.text = string
    }

    private fun hide() {
        val animation = object : Animation() {
            // The height is captured once, when hide builds the animation, so each frame scales
            // from it: at interpolatedTime 0.25, a 200px banner becomes 150px.
            val baseHeight = height

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                super.applyTransformation(interpolatedTime, t)
                // Changing layoutParams and requesting layout on each frame shrinks the real
                // layout, so the views below move up, rather than only the drawing being scaled.
                layoutParams.height = (baseHeight * (1.0 - interpolatedTime)).toInt()
                requestLayout()
            }
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation) {
                // At zero height the banner is set to GONE so that it no longer takes part in
                // layout.
                visibility = View.GONE
            }

            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationStart(arg0: Animation) {}
        })
        animation.duration = 400
        startAnimation(animation)
    }
}
