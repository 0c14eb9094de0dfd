package com.weather.pangea.animation;

import android.app.Application;
import android.os.Handler;

import com.weather.pangea.event.FrameChangedEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map's animation: a playing animator steps through the frames of its time range, one frame a
 * play period, and loops back to the first after the last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatorTest {
    private final List<Integer> frames = new ArrayList<>();

    @Subscribe
    public void onFrameChanged(FrameChangedEvent event) {
        frames.add(event.getNewFrame().getIndex());
    }

    @Test
    public void playingStepsTheFramesAndLoops() {
        EventBus eventBus = new EventBus();
        eventBus.register(this);
        Animator animator = new Animator(new Handler(getMainLooper()), eventBus);
        animator.register();
        animator.setFrameCount(3);
        animator.setDwell(0);

        animator.play();
        for (int step = 0; step < 4; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(animator.getPlayRate()));
        }

        // Setting the count shows the last frame, the latest time; playing then loops 0, 1, 2.
        assertEquals(asList(2, 0, 1, 2, 0), frames.subList(0, 5));
        assertEquals(animator.getStartTime() + animator.getFrame() * animator.getPeriodPerFrame(),
                animator.getTime());
    }
}
