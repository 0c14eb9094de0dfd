/*
 * Runs a repeating countdown on an Android Handler. start() records the wall-clock start time,
 * resets the remaining budget and posts the counter runnable after one interval. Each run then
 * either reports a tick, subtracts one interval and reposts itself, or reports completion once the
 * budget is used up or the real elapsed time reaches the full duration. stop() clears the running
 * flag and any pending posts, and isTimerRunning() exposes that flag. The Handler is created on
 * the thread that first calls start(), so that thread needs a Looper, and the callbacks arrive on
 * it.
 */
package com.valdara.android.radar.utils;

import android.os.Handler;

import com.valdara.android.radar.logging.LogUtils;

public class CustomCountDownTimer {

    private static final String TAG = CustomCountDownTimer.class.getSimpleName();

    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            // Guards against a run that was already dequeued when stop() was called.
            if (isRunning) {
                long spent = System.currentTimeMillis() - startTimeMillis;
                if (totalDuration <= spent) {
                    LogUtils.d(TAG, " run:: too much time spent: allocatedTime: "
                            + totalDuration + ", spentTime: " + spent);
                }
                // Either bound ends the countdown. For example, 3000 ms with a 1000 ms interval
                // ticks at about 1000 and 2000 ms and usually finishes at about 3000 ms, because
                // elapsed time reaches the duration even though millisInFuture is still 1000.
                if (millisInFuture <= 0 || totalDuration <= spent) {
                    startTimeMillis = -1L;
                    isRunning = false;
                    LogUtils.d(TAG, " run:: finished.");
                    timerCallback.onFinished();
                } else {
                    LogUtils.d(TAG, " run:: onTick.");
                    timerCallback.onTick();
                    millisInFuture -= countDownInterval;
                    handler.postDelayed(this, countDownInterval);
                }
            }
        }
    };

    private long millisInFuture;
    private long countDownInterval;
    private final long totalDuration;
    private boolean isRunning;
    private final TimerCallback timerCallback;
    private Handler handler;
    private long startTimeMillis;

    public CustomCountDownTimer(long millisInFuture,
                                long countDownInterval,
                                TimerCallback timerCallback) {
        this.millisInFuture = millisInFuture;
        this.totalDuration = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.timerCallback = timerCallback;
        this.startTimeMillis = -1L;
    }

    public void stop() {
        this.startTimeMillis = -1L;
        this.isRunning = false;
        if (handler != null) {
            handler.removeCallbacks(counter);
        }
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(counter);
        }
        isRunning = true;

        // Restoring the full budget lets start() restart a timer that is still running or has
        // already finished.
        millisInFuture = totalDuration;
        LogUtils.d(TAG, " start:: starting");
        handler.postDelayed(counter, countDownInterval);
    }

    public boolean isTimerRunning() {
        return isRunning;
    }

    public interface TimerCallback {

        void onTick();
        void onFinished();

    }
}
