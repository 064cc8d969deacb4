/*
 * Checks that CurtainAnimation sets the height of both bars from interpolated time, rising to the
 * given size at the midpoint and falling back again. It also checks that the animation writes no
 * height when the computed value repeats the last one it wrote.
 */
package com.torvitor.ticketanalysis.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurtainAnimationTest {

    /**
     * Starts each bar at height 0 with a fixed width of 10, so any height seen later was written
     * by the animation.
     */
    static View bar() {
        View bar = new View(RuntimeEnvironment.getApplication());
        bar.setLayoutParams(new ViewGroup.LayoutParams(10, 0));
        return bar;
    }

    @Test
    public void barsRiseThenFallAndRepeatedHeightsAreSkipped() {
        View top = bar();
        View bottom = bar();
        CurtainAnimation animation = new CurtainAnimation(top, bottom, 1000);
        Transformation t = new Transformation();
        float[] times = {0.25f, 0.5f, 0.75f};
        // With a size of 1000, times 0.25, 0.5 and 0.75 give 250, 500 and 250, so the peak falls
        // at the halfway point.
        int[] heights = {250, 500, 250};
        for (int i = 0; i < times.length; i++) {
            animation.applyTransformation(times[i], t);
            assertEquals(heights[i], top.getLayoutParams().height);
            assertEquals(heights[i], bottom.getLayoutParams().height);
        }
        top.getLayoutParams().height = 7;
        // 0.2502 yields about 250, the same as the height written at 0.75, so nothing is written
        // and the hand-set 7 survives; this shows the comparison is against the animation's own
        // last value, not the current params.
        animation.applyTransformation(0.2502f, t);
        assertEquals(7, top.getLayoutParams().height);
    }
}
