/*
 * Provides the actions behind an onboarding pager's "next" button: move to the following page,
 * finish the onboarding activity, or pick between the two by position. The shared instances live
 * in the companion object, and the private subclasses are reachable only through them.
 * NextOrFinishUpdateSystemSet first records onboarding completion for a purpose in the background,
 * showing that page's progress bar meanwhile. On success or error it hides the bar and hands off
 * to nextOrFinish.
 */
package com.weather.privacy.ui.action

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.weather.logging.log.LogApi
import com.weather.privacy.logging.logger
import com.weather.privacy.ui.onboard.GdprOnboardingActivity
import com.weather.privacy.ui.onboard.GdprOnboardingStepView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Just do something with the view pager here.
 */
sealed class OnNextAction : UiAction {

  /**
   * Simply advance the pager.
   */
  private class Next : OnNextAction() {
    override fun invoke(activity: GdprOnboardingActivity, pager: ViewPager) {
      pager.setCurrentItem(pager.currentItem + 1, true)
    }

    override fun getLookupString(): String {
      return "Next_Next"
    }
  }

  /**
   * Finish out the onboarding activity with OK status.
   */
  private class Finish : OnNextAction() {
    /**
     * The finish intent is started only when present, but it is always passed as result data,
     * which may be null.
     */
    override fun invoke(activity: GdprOnboardingActivity, pager: ViewPager) {
      activity.onFinishIntent?.apply { activity.startActivity(this) }
      activity.setResult(Activity.RESULT_OK, activity.onFinishIntent)
      activity.finish()
    }

    override fun getLookupString(): String {
      return "Next_Finish"
    }
  }

  /**
   * Figure out if we're at the end of the pager, and if so, finish.
   * Else, advance the pager.
   */
  private class NextOrFinish : OnNextAction() {
    override fun invoke(activity: GdprOnboardingActivity, pager: ViewPager) {
      val nextPosition = pager.currentItem + 1
      // A pager of 3 pages on index 2 gives nextPosition 3, which is not below 3, so the flow
      // finishes. With no adapter the count is 0, so the flow always finishes.
      if (nextPosition < (pager.adapter?.count ?: 0)) {
        next.invoke(activity, pager)
      } else {
        finish.invoke(activity, pager)
      }
    }

    override fun getLookupString(): String {
      return "Next_Next_Or_Finish"
    }
  }

  /**
   * Records that onboarding was completed for the given purpose, then
   * advances or finishes like [nextOrFinish].
   */
  class NextOrFinishUpdateSystemSet @JvmOverloads constructor(
      private val purposeId: String,
      private val logApi: LogApi? = null
  ) : OnNextAction() {

    override fun invoke(activity: GdprOnboardingActivity, pager: ViewPager) {
      // The bar is shown before the call is made and is hidden again in both callbacks.
      showHideProgressBar(pager, true)
      // The work runs on the IO scheduler, and the result is observed on the main thread because
      // the callbacks touch views and start activities.
      activity.privacyManager.onCompletedOnboarding(purposeId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            logger.d(TAG, "successfully recorded consent state for $purposeId")
            showHideProgressBar(pager, false)
            nextOrFinish.invoke(activity, pager)
          }, {
            // A failed write still advances the flow below, so the user is never stuck on this
            // page; logApi is optional and skipped when null.
            logApi?.e(TAG, listOf("TwcPrivacy"), it, "error recording consent state for $purposeId")
            logger.e(TAG, "error recording consent state for $purposeId")
            showHideProgressBar(pager, false)
            nextOrFinish.invoke(activity, pager)
          })
    }

    override fun getLookupString(): String {
      return "Next_Next_Or_Finish_Update_System_Set_$purposeId"
    }

    private fun showHideProgressBar(pager: ViewPager, show: Boolean) {
      // The bar is found by a tag derived from purposeId; if no view carries it, nothing happens.
      // INVISIBLE keeps the bar's layout space.
      pager.findViewWithTag<ProgressBar>(GdprOnboardingStepView.getProgressBarViewTag(purposeId))?.apply {
        visibility = if (show) View.VISIBLE else View.INVISIBLE
      }
    }
  }

  abstract operator fun invoke(activity: GdprOnboardingActivity, pager: ViewPager)

  companion object {

    const val TAG = "OnNextAction"

    // These shared instances are stateless, so one object serves every caller.
    @JvmStatic
    val next: OnNextAction = Next()
    @JvmStatic
    val finish: OnNextAction = Finish()
    @JvmStatic
    val nextOrFinish: OnNextAction = NextOrFinish()
  }
}
