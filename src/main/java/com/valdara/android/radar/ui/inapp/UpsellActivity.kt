/*
 * Shows a floating card whose title, body and icon come from intent extras that createIntent
 * builds, and slides it in from the bottom. createIntent turns an UpsellType into a reason and,
 * for layer kinds, a layer. onCreate reads these back into fields. The purchase button passes the
 * same reason and layer on to InAppPurchaseDetailScreenActivity, while taps on the text or the
 * container, or back, only dismiss. Every exit goes through closeActivity.
 */
package com.valdara.android.radar.ui.inapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.twc.radar.R
import com.valdara.android.radar.app.layersettings.LayerType
import com.valdara.android.radar.ui.layers.UpsellType

/**
 * Floating upsell card
 */
class UpsellActivity : Activity() {

    @BindView(R.id.upsell_contents_container)
    internal lateinit var upsellContents : ViewGroup

    @BindView(R.id.upsell_card_container)
    internal lateinit var upsellCard : ViewGroup

    @BindView(R.id.upsell_card_title)
    internal lateinit var upsellTitle : TextView

    @BindView(R.id.upsell_card_description)
    internal lateinit var upsellBody: TextView

    @BindView(R.id.upsell_card_icon)
    internal lateinit var upsellIcon: ImageView

    /**
     * Set only when the reason is LAYER, and read in onUpgradeClick only under that same
     * condition.
     */
    private lateinit var layerType : LayerType
    private lateinit var upsellReason : SubscriptionPurchasedEvent.Reason

    companion object {

        /**
         * Public keys, because the detail screen intent built in onUpgradeClick reuses them; the
         * private keys below are read only by onCreate.
         */
        const val UPSELL_REASON = "upsellReason"
        const val LAYER_TYPE = "layerType"

        private const val TITLE_ID = "titleId"
        private const val BODY_ID = "bodyId"
        private const val ICON_ID = "iconId"

        /**
         * Create the upsell card
         *
         * @param context : context
         * @param icon : drawable id to show
         * @return intent to launch card from
         */
        @JvmStatic
        fun createIntent(context: Context, upsellType : UpsellType, icon : Int) :Intent {
            val intent = Intent(context, UpsellActivity::class.java)
            // These are string resource ids; onCreate treats 0 as "keep the layout's own text".
            intent.putExtra(TITLE_ID, upsellType.titleStringRes)
            intent.putExtra(BODY_ID, upsellType.bodyStringRes)
            intent.putExtra(ICON_ID, icon)

            // LayerUpsell and LockedLayerUpsell both map to LAYER with their layer,
            // FullscreenUpsell maps to FULL_SCREEN with no layer, and any other kind adds no
            // reason extra.
            if (upsellType is UpsellType.LayerUpsell) {
                intent.putExtra(UPSELL_REASON, SubscriptionPurchasedEvent.Reason.LAYER)
                intent.putExtra(LAYER_TYPE, upsellType.layer)
            }
            else if (upsellType is UpsellType.LockedLayerUpsell) {
                intent.putExtra(UPSELL_REASON, SubscriptionPurchasedEvent.Reason.LAYER)
                intent.putExtra(LAYER_TYPE, upsellType.layer)
            }
            else if (upsellType is UpsellType.FullscreenUpsell) {
                intent.putExtra(UPSELL_REASON, SubscriptionPurchasedEvent.Reason.FULL_SCREEN)
            }

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upsell_card)

        ButterKnife.bind(this)

        // getInt returns 0 for a missing key, so an absent id and an id of 0 both leave the text
        // from R.layout.upsell_card.
        intent.extras?.getInt(TITLE_ID)?.let {
            if (it != 0) {
                upsellTitle.setText(it)
            }
        }

        intent.extras?.getInt(BODY_ID)?.let {
            if (it != 0) {
                upsellBody.setText(it)
            }
        }

        // The enum travels as a Serializable, so it is cast back here.
        intent.extras?.getSerializable(UPSELL_REASON)?.let {
            upsellReason = it as SubscriptionPurchasedEvent.Reason
        }

        // This mirrors createIntent, which stores a layer only for the two layer kinds.
        if (upsellReason == SubscriptionPurchasedEvent.Reason.LAYER) {
            intent.extras?.getSerializable(LAYER_TYPE)?.let {
                layerType = it as LayerType
            }
        }

        // The -1 fallback applies only when the intent has no extras bundle at all.
        val iconId = intent.extras?.getInt(ICON_ID) ?: -1

        if (iconId != -1) {
            upsellIcon.setImageResource(iconId)
        }

        val animation = AnimationUtils.loadAnimation(this, R.anim.show_from_bottom_anim)
        upsellCard.startAnimation(animation)
    }

    @OnClick(R.id.upsell_card_purchase_button)
    internal fun onUpgradeClick(v : View) {
        val intent = Intent(this, InAppPurchaseDetailScreenActivity::class.java)
        intent.putExtra(UPSELL_REASON, upsellReason)

        // For FULL_SCREEN no layer is sent, because layerType was never assigned in that case.
        if (upsellReason == SubscriptionPurchasedEvent.Reason.LAYER) {
            intent.putExtra(LAYER_TYPE, layerType)
        }

        startActivity(intent)
        // Closing after startActivity lets the card slide away while the detail screen opens.
        closeActivity()
    }

    /**
     * Taps on the card's title, description or the surrounding container dismiss it; the purchase
     * button is handled separately above.
     */
    @OnClick(R.id.upsell_contents_container, R.id.upsell_card_description, R.id.upsell_card_title)
    internal fun onCloseClick(v : View) {
        closeActivity()
    }

    override fun onBackPressed() {
        closeActivity()
    }

    /**
     * Plays the hide animation on the card, then finishes with a fade-out transition.
     */
    private fun closeActivity() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.hide_to_bottom_anim)
        upsellCard.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // A view animation does not move the view itself, so the card is hidden here to
                // keep it from showing again at its resting place once the animation ends.
                upsellCard.visibility = View.INVISIBLE
            }
        })

        finish()
        // 0 means no enter animation for the screen shown next, while fade_out plays as this one
        // leaves.
        overridePendingTransition(0, R.anim.fade_out)
    }
}
