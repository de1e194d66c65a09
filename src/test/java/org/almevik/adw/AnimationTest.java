/*
 * Tests the spring parameter and spring animation bindings. The first test checks how SpringParams
 * derives damping from a damping ratio, or the ratio from a damping, and how its native reference
 * count changes as a wrapper is collected. The second plays an animation on a widget that is never
 * presented, and checks that it jumps straight to its end value. The third presents the widget
 * first, so that the animation stays in each state long enough to pause and resume it.
 */
package org.almevik.adw;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.foreign.ValueLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class AnimationTest {
    @Test
    void springParamsFromDampingRatioAndFromDamping() throws Throwable {
        // With ratio 0.5, mass 2 and stiffness 100, damping is 0.5 * 2 * sqrt(200), about 14.14.
        var params = new SpringParams(0.5, 2, 100);
        assertEquals(0.5, params.getDampingRatio(), 1e-9);
        assertEquals(2, params.getMass(), 1e-9);
        assertEquals(100, params.getStiffness(), 1e-9);
        // damping = ratio * 2 * sqrt(mass * stiffness)
        assertEquals(0.5 * 2 * Math.sqrt(200), params.getDamping(), 1e-9);
        // ref() returns the same wrapper, and unref() drops only that extra reference, so the
        // struct can still be read afterwards.
        assertSame(params, params.ref());
        params.unref();
        assertEquals(100, params.getStiffness(), 1e-9);

        var full = SpringParams.full(20, 1, 100);
        // A damping of 20 with mass 1 and stiffness 100 gives a ratio of 20 / (2 * sqrt(100)) = 1.
        assertEquals(20, full.getDamping(), 1e-9);
        assertEquals(1, full.getDampingRatio(), 1e-9);

        // A native reference kept beside the wrapper's: when the wrapper is collected, only its
        // own reference is released (the count is the struct's first field).
        var kept = full.ref().handle().reinterpret(4);
        // Two references: the wrapper's own and the one that ref() just took.
        assertEquals(2, kept.get(ValueLayout.JAVA_INT, 0));
        full = null;
        // Collection is not guaranteed, so this polls up to 100 times, 10 ms apart, until the
        // cleaner has released the wrapper's reference.
        for (int i = 0; i < 100 && kept.get(ValueLayout.JAVA_INT, 0) != 1; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertEquals(1, kept.get(ValueLayout.JAVA_INT, 0));
        // Drops the reference that ref() took.
        new SpringParams(kept).unref();
    }

    @Test
    void springAnimationOnAnUnmappedWidgetFinishesAtOnce() throws Throwable {
        List<Double> values = new ArrayList<>();
        var target = new CallbackAnimationTarget(values::add);
        var widget = new Banner("animated");
        var animation = new SpringAnimation(widget, 0, 10, new SpringParams(1, 1, 100), target);
        var done = new AtomicInteger();
        animation.onDone(done::incrementAndGet);
        assertSame(widget, animation.getWidget());
        assertSame(target, animation.getTarget());
        assertEquals(AnimationState.IDLE, animation.getState());
        animation.setFollowEnableAnimationsSetting(false);
        assertFalse(animation.getFollowEnableAnimationsSetting());

        // The widget is not presented, so play() finishes at once, reports 10 to the target and
        // emits done once.
        animation.play();
        assertEquals(AnimationState.FINISHED, animation.getState());
        assertEquals(10, animation.getValue(), 1e-9);
        assertEquals(10, values.getLast(), 1e-9);
        assertEquals(1, done.get());

        // reset() goes back to IDLE and reports the start value 0; skip() then finishes and emits
        // done again, and emitDone() emits it a third time.
        animation.reset();
        assertEquals(AnimationState.IDLE, animation.getState());
        assertEquals(0, animation.getValue(), 1e-9);
        assertEquals(0, values.getLast(), 1e-9);
        animation.skip();
        assertEquals(AnimationState.FINISHED, animation.getState());
        assertEquals(2, done.get());
        animation.emitDone();
        assertEquals(3, done.get());
    }

    @Test
    void pauseAndResumeAPlayingAnimation() throws Throwable {
        var widget = new Banner("shown");
        // Once the widget is presented, play() stays PLAYING instead of finishing at once.
        Native.present(widget);
        var animation = new SpringAnimation(widget, 0, 1, new SpringParams(1, 1, 100), new CallbackAnimationTarget(v -> { }));
        animation.setFollowEnableAnimationsSetting(false);
        animation.play();
        assertEquals(AnimationState.PLAYING, animation.getState());
        animation.pause();
        assertEquals(AnimationState.PAUSED, animation.getState());
        animation.resume();
        assertEquals(AnimationState.PLAYING, animation.getState());
        animation.skip();
        assertEquals(AnimationState.FINISHED, animation.getState());
        assertEquals(1, animation.getValue(), 1e-9);
    }
}
