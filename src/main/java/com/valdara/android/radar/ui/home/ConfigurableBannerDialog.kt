/*
 * Builds a sunset AlertDialog from configurable_home_screen_banner. The title, description, update
 * text and one prefixed row per benefit all come from AirlockSunsetBannerManager. The install and
 * manage-data buttons are shown only when their flags are on. The three callback properties are
 * lateinit and are read while onCreateDialog wires the click listeners, so the caller must set all
 * of them before the dialog is created. Creation throws IllegalStateException when the fragment is
 * not attached to an activity.
 */
package com.valdara.android.radar.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.twc.radar.R
import com.valdara.android.radar.app.sunset_banner.AirlockSunsetBannerManager

class ConfigurableBannerDialog : DialogFragment() {

    lateinit var installTWCCallback: () -> Unit
    lateinit var manageDataRightsCallback: () -> Unit
    lateinit var closeDialogCallback: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return activity?.let {
            val builder = AlertDialog.Builder(it)

            val inflater = requireActivity().layoutInflater
            val view: View = inflater.inflate(R.layout.configurable_home_screen_banner, null)

            init(view, inflater)

            builder.setView(view)

            // Builds the dialog from the inflated view, which by now is fully populated and wired.
            builder.create() ?: throw IllegalStateException("Activity cannot be null")
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun init(root: View, inflater: LayoutInflater) {
        // The !! makes a layout that lacks any of these ids fail immediately with a
        // NullPointerException.
        root.findViewById<TextView>(R.id.sunsetting_title)!!.text = AirlockSunsetBannerManager.contentTitle
        root.findViewById<TextView>(R.id.sunsetting_description)!!.text = AirlockSunsetBannerManager.contentStatement
        root.findViewById<TextView>(R.id.download_twc_title)!!.text = AirlockSunsetBannerManager.contentUpdateFor

        val placeRoot = root.findViewById<LinearLayout>(R.id.twc_benefits)!!
        val prefix = requireContext().getString(R.string.sunset_banner_twc_benefit_prefix)
        // The resource prefix is put in front of each benefit string, so two benefits produce two
        // rows, added in list order.
        val list = AirlockSunsetBannerManager.contentBenefits.map { prefix + it }

        list.forEach {
            val benefit: View =
                inflater.inflate(
                    R.layout.configurable_home_screen_banner_benefits_item, placeRoot, false
                )
            benefit.findViewById<TextView>(R.id.twc_benefit)!!.text = it
            placeRoot.addView(benefit)
        }

        if (AirlockSunsetBannerManager.ctaOn) {
            with(root.findViewById<TextView>(R.id.download_twc_button)!!) {
                visibility = View.VISIBLE
                // A blank title keeps the default text from the layout.
                if (AirlockSunsetBannerManager.ctaTitle.isNotBlank()) {
                    text = AirlockSunsetBannerManager.ctaTitle
                }
            }

        }
        if (AirlockSunsetBannerManager.manageMyDataOn) {
            with(root.findViewById<TextView>(R.id.manage_my_data)!!) {
                visibility = View.VISIBLE
                if (AirlockSunsetBannerManager.manageMyDataTitle.isNotBlank()) {
                    text = AirlockSunsetBannerManager.manageMyDataTitle
                }
            }

        }
        setupListeners(root)
    }

    private fun setupListeners(root: View) {
        // Listeners are attached even to buttons left hidden, and a hidden view receives no
        // clicks.
        setupCallback(root, R.id.close_dialog_btn, closeDialogCallback)
        setupCallback(root, R.id.download_twc_button, installTWCCallback)
        setupCallback(root, R.id.manage_my_data, manageDataRightsCallback)
    }

    /**
     * The function value is captured when this method runs, so reassigning a callback property
     * later does not change an existing listener.
     */
    private fun setupCallback(root: View, id: Int, callback: () -> Unit) {
        root.findViewById<View>(id)!!.setOnClickListener {
            callback()
        }
    }

    companion object {
        fun newInstance(): ConfigurableBannerDialog = ConfigurableBannerDialog()
    }
}
