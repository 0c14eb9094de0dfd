package com.valdara.android.radar.ui.map

import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import com.twc.radar.R
import com.weather.pangea.animation.Animator
import com.weather.pangea.animation.TimeMode
import com.weather.pangea.event.AnimationStartedEvent
import com.weather.pangea.event.AnimationStoppedEvent
import com.weather.pangea.event.FrameChangedEvent
import com.weather.pangea.event.FrameCountAndPeriodChangedEvent
import com.weather.pangea.event.LayerAddedEvent
import com.weather.pangea.event.LayerRemovedEvent
import com.weather.pangea.layer.Layer
import com.weather.pangea.map.PangeaMap
import com.valdara.android.radar.billing.GoogleBillingManager
import com.valdara.android.radar.utils.TimeDateUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Controls the map animation and its player controls.
 * Uses different play rates for observed and future frames.
 *
 * @param parentView for accessing the view resources.
 * @param pangeaMap for animation management.
 */
class AnimationController(val parentView: View, pangeaMap: PangeaMap) {

    private lateinit var animationSlider: TimeScaleSeekBar
    private lateinit var sliderText: TextView
    private lateinit var playButton: View
    private lateinit var pauseButton: View

    private val animator: Animator = pangeaMap.animator
    private val dwellDuration = 1500L

    private var frameType: FrameType? = null
    private var pendingFrameChange = -1
    private var animationSpeed: AnimationSpeed = AnimationSpeed.MEDIUM
    private var animatedLayersCount = 0
    private var observedPeriodPerFrame = TimeUnit.MINUTES.toMillis(5)
    private var futurePeriodPerFrame = TimeUnit.MINUTES.toMillis(15)
    private var observedValidTimes: List<Long> = emptyList()
    private var futureValidTimes: List<Long> = emptyList()
    private var currentTime = System.currentTimeMillis()
    private var controlsClickListener: ControlsClickListener? = null
    private var layersCountChangeListener: AnimatedLayersCountChangeListener? = null
    private var timeScope = TimeScope.ALL

    /**
     * Property initializers above run before this block, so animator is already set when the
     * listeners bound in setLayout can fire.
     */
    init {
        setLayout()
        animator.timeMode = TimeMode.ABSOLUTE
    }

    private fun isAnimatable() = animatedLayersCount > 0

    /***
     * Set up player controls for the animation.
     */
    fun setLayout() {
        // Purchased and unpurchased users have separate control views. Both sets of ids must exist
        // in parentView, and calling this again rebinds the fields and listeners to whichever set
        // matches the current purchase state.
        if (GoogleBillingManager(parentView.context).isPurchased()) {
            animationSlider = parentView.findViewById<TimeScaleSeekBar>(R.id.animation_progress_premium)!!
            sliderText = parentView.findViewById<TextView>(R.id.animation_progress_text_premium)!!
            playButton = parentView.findViewById<View>(R.id.play_btn_premium)!!
            pauseButton = parentView.findViewById<View>(R.id.pause_btn_premium)!!
        } else {
            animationSlider = parentView.findViewById<TimeScaleSeekBar>(R.id.animation_progress)!!
            sliderText = parentView.findViewById<TextView>(R.id.animation_progress_text)!!
            playButton = parentView.findViewById<View>(R.id.play_btn)!!
            pauseButton = parentView.findViewById<View>(R.id.pause_btn)!!
        }

        playButton.setOnClickListener {
            controlsClickListener?.onPlayButtonClick()
            startAnimation()
        }

        pauseButton.setOnClickListener {
            controlsClickListener?.onPauseButtonClick()
            stopAnimation()
        }

        animationSlider.setOnSeekBarChangeListener(
            object : TimeScaleSeekBar.OnSeekBarChangeListener {
                override fun valueChanged(value: Number) {
                    stopAnimation()
                    // Keep track of the intended seek bar position until the animator reaches that frame.
                    pendingFrameChange = min(value.toInt(), animator.frameCount - 1)
                    animator.skipToFrame(pendingFrameChange)
                    updateSliderTextValue()
                }
            }
        )
    }

    private fun updateSliderTextValue() {
        sliderText.text =
            if (DateFormat.is24HourFormat(sliderText.context)) TimeDateUtils.formatHmm(animator.time)
            else {
                when (Locale.getDefault().toString().startsWith("ko") ||
                        Locale.getDefault().toString().startsWith("zh")) {
                    true -> "${TimeDateUtils.formatDayWeek(animator.time)} ${TimeDateUtils.formatAHmm(animator.time)}"
                    false -> "${TimeDateUtils.formatDayWeek(animator.time)} ${TimeDateUtils.formatHmma(animator.time)}"
                }
            }
    }

    /**
     * Pause animation
     */
    fun pause() {
        stopAnimation()
    }

    /**
     * Common access point for updating animator valid times and period per frame.
     *
     * Calculates the period per frame of past and future animation frames based on
     * the distance between frame times.
     *
     * @param observedValidTimes observed frame times.
     * @param futureValidTimes future frame times.
     */
    fun setupAnimator(observedValidTimes: MutableList<Long>, futureValidTimes: MutableList<Long>) {
        currentTime = System.currentTimeMillis()
        // Save the time information so we can determine whether the animation frame is observed or future.
        this.observedValidTimes = observedValidTimes
        this.futureValidTimes = futureValidTimes
        // Do not change animation speed when product changed. Only user can change animation speed.

        // Set period per frames.
        if (observedValidTimes.isNotEmpty()) {
            // A single time is duplicated, so the period becomes 0. Note that this add() changes
            // the caller's list.
            if (observedValidTimes.size == 1) {
                // Duplicate a single value so that the period can be computed.
                observedValidTimes.add(observedValidTimes.first())
            }
            // Only the first two times set the period, for example 10:00 and 10:05 give 5 minutes
            // in milliseconds.
            observedPeriodPerFrame = observedValidTimes[1] - observedValidTimes.first()
        }

        if (futureValidTimes.isNotEmpty()) {
            if (futureValidTimes.size == 1) {
                // Duplicate a single value so that the period can be computed.
                futureValidTimes.add(futureValidTimes.first())
            }
            futurePeriodPerFrame = futureValidTimes[1] - futureValidTimes.first()
        }

        // At least one list must be non-empty. With both empty this picks FUTURE_PRODUCT, and
        // first() on the empty future list throws.
        timeScope = if (observedValidTimes.isEmpty()) TimeScope.FUTURE_PRODUCT
        else if (futureValidTimes.isEmpty()) TimeScope.OBSERVED_PRODUCT
        else TimeScope.ALL

        // setTimeScope is the main timeScope entry point so should be called as last
        setTimeScope(timeScope)
    }

    private fun setTimeScope(newTimeScope: TimeScope) {
        timeScope = newTimeScope
        var animatorPeriodPerFrame = observedPeriodPerFrame
        when (timeScope) {
            TimeScope.ALL -> {
                animationSlider.setEnabledTimeScopes(true, true)
                // In ALL scope the window begins a third of the forecast span before the last
                // observed time. For example, a 180-minute forecast span starts the window 60
                // minutes before the last observed frame.
                val prevFrames = (futureValidTimes.last() - futureValidTimes.first()) / 3
                animator.modifyInterval(observedValidTimes.last() - prevFrames, futureValidTimes.last())
            }
            TimeScope.OBSERVED_PRODUCT -> {
                animationSlider.setEnabledTimeScopes(true, false)
                animator.modifyInterval(observedValidTimes.first(), observedValidTimes.last())
            }
            TimeScope.FUTURE_PRODUCT -> {
                animationSlider.setEnabledTimeScopes(false, true)
                animator.modifyInterval(futureValidTimes.first(), futureValidTimes.last())
                animatorPeriodPerFrame = futurePeriodPerFrame
            }
        }

        // The rate always resets to the past rate here. In ALL scope, onFrameChanging switches it
        // per frame afterwards.
        animator.playRate = animationSpeed.valuePast
        // A future-only product uses the future spacing. Both other scopes step at the observed
        // spacing.
        animator.periodPerFrame = animatorPeriodPerFrame

        // The skip happens before the slider refresh so that updateAnimationSlider reads the frame
        // at "now".
        skipAnimationToNow()
        updateAnimationSlider(animator.frameCount)
        updateSliderTextValue()
    }

    fun skipAnimationToNow() {
        // "Now" is the first forecast time for a future-only product and the last observed time
        // otherwise.
        if (timeScope == TimeScope.FUTURE_PRODUCT) {
            if (futureValidTimes.isNotEmpty()) animator.skipToTime(futureValidTimes.first())
        } else {
            if (observedValidTimes.isNotEmpty()) animator.skipToTime(observedValidTimes.last())
        }
    }

    /**
     * Sets the click listener for playback controls.
     *
     * @param controlsClickListener to set.
     */
    fun setControlsClickListener(controlsClickListener: ControlsClickListener) {
        this.controlsClickListener = controlsClickListener
    }

    /**
     * Start animation
     */
    fun startAnimation() {
        animator.play()
    }

    /**
     * Stop animation.
     */
    private fun stopAnimation() {
        animator.stop()
    }

    /**
     * When animation started
     *
     * @param event for animation started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimationStarted(event: AnimationStartedEvent) {
        playButton.visibility = View.GONE
        pauseButton.visibility = View.VISIBLE
    }

    /**
     * When animation stopped
     *
     * @param event for animation stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimationStopped(event: AnimationStoppedEvent) {
        playButton.visibility = View.VISIBLE
        pauseButton.visibility = View.GONE
    }

    /**
     * Checks the current frame time, and regulates the playSpeed for the animation.
     * @param frameChangingEvent for frame change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFrameChanging(frameChangingEvent: FrameChangedEvent) {
        // Play rates are switched per frame only when observed and future frames are mixed and at
        // least one animating layer exists.
        if (timeScope == TimeScope.ALL && isAnimatable()) {
            val newFrame = frameChangingEvent.newFrame

            val newFrameTime = newFrame.time
            // Without observed times, the boundary is the wall-clock time captured in
            // setupAnimator.
            val lastObservedTime = if (observedValidTimes.isEmpty()) currentTime else observedValidTimes.last()

            when {
                newFrameTime < lastObservedTime -> {
                    setObservedPlayRate()
                }
                newFrameTime > lastObservedTime -> {
                    setFuturePlayRate()
                }
                else -> {
                    setNowPlayRate()
                }
            }
        }
    }

    /**
     * The past rate applies at once. In ALL scope a future rate is chosen again at the next frame
     * change.
     */
    fun setAnimationSpeed(animationSpeed: AnimationSpeed) {
        this.animationSpeed = animationSpeed
        animator.playRate = animationSpeed.valuePast
    }

    private fun setObservedPlayRate() {
        frameType = FrameType.OBSERVED
        animator.playRate = animationSpeed.valuePast
    }

    private fun setFuturePlayRate() {
        frameType = FrameType.FUTURE
        animator.playRate = animationSpeed.valueFuture
    }

    private fun setNowPlayRate() {
        // frameType is read before it is overwritten. Reaching "now" from an observed frame holds
        // for dwellDuration (1500), while coming from a future frame keeps the future rate.
        animator.playRate = if (frameType == FrameType.OBSERVED) dwellDuration else animationSpeed.valueFuture
        frameType = FrameType.TRANSITION
    }

    /**
     * Updates the slider position when the current frame changes.
     *
     * @param frameChangedEvent for frame changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFrameChanged(frameChangedEvent: FrameChangedEvent) {
        val newFrame = frameChangedEvent.newFrame

        updateAnimationPosition(newFrame.index)
    }

    /**
     * Updates position of the animation elements.
     *
     * @param frameIndex of the animation.
     */
    private fun updateAnimationPosition(frameIndex: Int) {
        // While a slider seek is pending, frames other than its target skip back to it, so the
        // slider does not jump to intermediate frames.
        if (pendingFrameChange >= 0) {
            if (frameIndex == pendingFrameChange) {
                animationSlider.progress = frameIndex.toFloat()
                updateSliderTextValue()
                pendingFrameChange = -1
            } else {
                animator.skipToFrame(pendingFrameChange)
            }
        } else {
            animationSlider.progress = frameIndex.toFloat()
            updateSliderTextValue()
            pendingFrameChange = -1
        }
    }

    /**
     * When frame count/period changes
     *
     * @param event for frame count change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFrameCountChange(event: FrameCountAndPeriodChangedEvent) {
        updateAnimationSlider(event.frameCount)
    }

    private fun updateAnimationSlider(frameCount: Int) {
        // Slider values are frame indexes, 0 to frameCount - 1.
        animationSlider.setMaxValue((frameCount - 1).toFloat())
        animationSlider.progress = animator.frame.toFloat()
        // Frame indexes change with the frame count, so any pending seek is dropped.
        pendingFrameChange = -1
    }

    /**
     * Counts the animatable layers of the map and informs the listener.
     * @param pangeaMap to get the layers in order to determine if they are animatable.
     */
    fun calculateAnimatedLayersCount(pangeaMap: PangeaMap) {
        // This recounts from scratch and replaces the count kept by the add and remove events.
        animatedLayersCount = pangeaMap.layers.filter { isLayerAnimatable(it) }.count()
        notifyLayersCountChangeListener()
    }

    private fun isLayerAnimatable(layer: Layer) = layer.isAnimating

    /**
     * When layer added and it is animatable then increase animated layers count.
     * @param event for animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayerAddedEvent(event: LayerAddedEvent) {
        if (isLayerAnimatable(event.layer)) {
            animatedLayersCount++
            notifyLayersCountChangeListener()
        }
    }

    /**
     * When layer removed (if it is animatable) then decrease animated layers count and
     * if animated layer count is zero, stop the animation.
     * @param event for animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayerRemovedEvent(event: LayerRemovedEvent) {
        if (isLayerAnimatable(event.layer)) {
            animatedLayersCount--
            if (animatedLayersCount == 0) {
                // Playback stops as soon as no animating layer remains.
                stopAnimation()
            }
            notifyLayersCountChangeListener()
        }
    }

    /**
     * Inform the layers count change listener. Avoid if there is no listener.
     */
    private fun notifyLayersCountChangeListener() {
        layersCountChangeListener?.onAnimatedLayersCountChanged(animatedLayersCount)
    }

    /**
     * Set the animated layers count change listener to inform for animatedLayer changes.
     *
     * @param layersCountChangeListener to set.
     */
    fun setLayersCountChangeListener(layersCountChangeListener: AnimatedLayersCountChangeListener) {
        this.layersCountChangeListener = layersCountChangeListener
        // A newly set listener receives the current count right away.
        notifyLayersCountChangeListener()
    }

    interface ControlsClickListener {
        fun onPlayButtonClick()
        fun onPauseButtonClick()
    }

    private enum class FrameType {
        OBSERVED, FUTURE, TRANSITION
    }

}
