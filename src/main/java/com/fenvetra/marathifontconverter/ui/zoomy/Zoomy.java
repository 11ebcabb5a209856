/*
 * Builder collects an Activity and a target view. register then attaches a ScaleGestureDetector
 * and a touch listener to that view. The detector's onScale multiplies the current scale by each
 * gesture step and clamps the result. The touch listener resets the scale when the gesture ends.
 */
package com.fenvetra.marathifontconverter.ui.zoomy;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom on a view: two fingers scale it between 1x and 4x, and it springs back to 1x when
 * the fingers are lifted.
 */
public class Zoomy {

    public static class Builder {

        private Activity activity;
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        /**
         * target must be called before register, because the view is read from that field here.
         */
        public void register() {
            final View view = target;
            // The activity serves only as the detector's context.
            final ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each step multiplies the current scale. For example, 3.0 times a factor of
                    // 1.5 gives 4.5, which is clamped to 4, and 1.2 times 0.5 gives 0.6, which is
                    // raised to 1.
                    float scale = Math.max(1f, Math.min(view.getScaleX() * detector.getScaleFactor(), 4f));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
            // Replaces any touch listener the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event goes to the detector first, including the final lift that
                    // triggers the reset below.
                    detector.onTouchEvent(event);
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                    // Consumes every touch, so the view's own onTouchEvent, and with it click
                    // handling, does not run.
                    return true;
                }
            });
        }
    }
}
