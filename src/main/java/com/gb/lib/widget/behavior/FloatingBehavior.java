/*
 * Slides a FloatingActionButton off the bottom edge while nested content scrolls up, and back to
 * its resting place when content scrolls down, over 1500 ms each way. Only vertical nested scrolls
 * reach it. The hidden flag stops repeated scroll events in one direction from restarting the same
 * animation.
 */
package com.gb.lib.widget.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingBehavior extends FloatingActionButton.Behavior {
    private boolean hidden = false;

    /**
     * CoordinatorLayout creates behaviors named in layout XML through this two-argument
     * constructor; the attributes are not read.
     */
    public FloatingBehavior(Context context, AttributeSet attributeSet) {

    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton
            child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // The superclass handling runs first. Only the consumed vertical distance then picks the
        // direction; unconsumed scroll is ignored.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (dyConsumed > 0) { //向上
            // hidden flips as each animation starts, so a downward scroll during the hide brings
            // the button back. Starting one animation ends the other, whose end callback runs
            // before the new start sets the flag.
            if (!hidden) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // Moving down by the button's y plus height plus bottom margin carries it fully
                // past the parent's bottom edge, e.g. y 1600, height 150 and margin 48 give
                // 1798px.
                float translationY = child.getY() + child.getHeight() + layoutParams.bottomMargin;
                child.animate().translationY(translationY)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(1500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        hidden = true;
                    }
                }).start();
                hidden = true;
            }
        } else if (dyConsumed < 0) { //向下滚动
            if (hidden) {
                // Zero translation returns the button to the spot its layout gave it.
                child.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(1500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        hidden = false;
                    }
                }).start();
                hidden = false;
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false for any other axis means no further nested-scroll callbacks arrive for
        // that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL; //是竖直方向（布局的滚动）
    }
}
