/*
 * Adds a pull-to-stretch gesture to AppBarLayout's behavior. On layout it finds the view tagged
 * "overScroll" and records heights. onNestedPreScroll then calls stretch when the user pulls down
 * at full expansion or pushes back while still stretched, scaling that view and pushing the bar's
 * bottom edge down. When the nested scroll stops, settle animates both back and afterwards calls
 * refreshListener. refreshing blocks stretching and repeated settles while the rebound runs; the
 * listeners are package-private fields assigned directly.
 */
package com.gb.lib.widget.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 下拉时拉伸标记为 overScroll 的视图，松手后回弹并通知刷新
 */
public class OverScrollBehavior extends AppBarLayout.Behavior {
    private View overScrollView; //可拉伸视图
    private int baseHeight; //AppBarLayout 的原始高度
    /**
     * Bar bottom last set by stretch; the rebound interpolates from it back to baseHeight.
     */
    private int bottomOffset;
    private int overScrollHeight; //拉伸视图的高度

    private float scaleFactor;

    /**
     * Scale above 1 at which reported progress reaches 1, i.e. a scale of 1.3.
     */
    private final float scaleLimit = 0.3f;

    /**
     * Accumulated pull in pixels, capped at 1500 by stretch and zeroed by settle.
     */
    private float overScrollDistance;

    private boolean refreshing = false;
    /**
     * Set by onStartNestedScroll; settle animates and refreshes only when it is true, otherwise it
     * snaps back without a refresh.
     */
    private boolean nestedScrollActive;

    /**
     * 记录原始高度
     */
    private void recordHeights(AppBarLayout appBarLayout) {
        // Unclipped children let the scaled view draw beyond the bar's bounds.
        appBarLayout.setClipChildren(false);
        baseHeight = appBarLayout.getHeight();
        overScrollHeight = overScrollView.getHeight();
    }

    /**
     * 回弹动画
     */
    private void applyAnimation(AppBarLayout appBarLayout, ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        ViewCompat.setScaleX(overScrollView, value);
        ViewCompat.setScaleY(overScrollView, value);
        // The bottom moves linearly back with the animated fraction: bottomOffset 900, baseHeight
        // 600 and fraction 0.5 give 900 - 300 * 0.5 = 750.
        int bottom = (int) (bottomOffset - (bottomOffset - baseHeight) * animator.getAnimatedFraction());
        appBarLayout.setBottom(bottom);
        if (overScrollListener != null) {
            // Example: scale 1.15 reports 0.15 / 0.3 = 0.5, and any scale at or above 1.3 reports
            // 1.
            float progress = Math.min((value - 1) / scaleLimit, 1);
            overScrollListener.onProgress(progress, true);
        }
    }

    private void settle(AppBarLayout appBarLayout) {
        if (refreshing) {
            return;
        }
        if (overScrollDistance > 0) {
            refreshing = true;
            // Cleared before the animation so a later pull starts from zero.
            overScrollDistance = 0;
            if (nestedScrollActive) {
                ValueAnimator animator = ValueAnimator.ofFloat(scaleFactor, 1.0f).setDuration(200);
                animator.addUpdateListener(animation -> applyAnimation(appBarLayout, animation));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        refreshing = false;
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
                animator.start();
            } else {
                ViewCompat.setScaleX(overScrollView, 1.0f);
                ViewCompat.setScaleY(overScrollView, 1.0f);
                appBarLayout.setBottom(baseHeight);
                refreshing = false;
                if (overScrollListener != null) {
                    overScrollListener.onProgress(0, true);
                }
            }
        }
    }

    private void stretch(AppBarLayout appBarLayout, View target, int dy) {
        final int maxDragDistance = 1500;
        // dy is negative when pulling down, so pulls add distance and upward scrolls take it away.
        // Example: a 300px pull gives scale 300 / 1500 + 1 = 1.2, and with a 400px view the bottom
        // moves 200 * 0.2 = 40px below baseHeight.
        overScrollDistance += -dy;
        overScrollDistance = Math.min(overScrollDistance, maxDragDistance);
        // The floor of 1 keeps the view from shrinking if upward scrolls drive the distance below
        // zero.
        scaleFactor = Math.max(1f, overScrollDistance / maxDragDistance + 1);
        ViewCompat.setScaleX(overScrollView, scaleFactor);
        ViewCompat.setScaleY(overScrollView, scaleFactor);
        bottomOffset = baseHeight + (int) ((overScrollHeight / 2) * (scaleFactor - 1));
        appBarLayout.setBottom(bottomOffset);
        // Keeps the scrolling content pinned at its top while the header stretches.
        target.setScrollY(0);
        if (overScrollListener != null) {
            float progress = Math.min((scaleFactor - 1) / scaleLimit, 1);
            overScrollListener.onProgress(progress, false);
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int layoutDirection) {
        // The bar is laid out first. The tag lookup repeats on each layout until a view is found;
        // heights are then recorded once.
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag("overScroll");
            if (overScrollView != null) {
                recordHeights(child);
            }
        }
        return result;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target,
                dx, dy, consumed, type);
        if (!refreshing && overScrollView != null) {
            // A pull down counts only when the bar is at or past its base height, and a push up
            // only while it is still stretched past it. Once the bottom is back, ordinary collapse
            // takes over.
            if ((dy < 0 && child.getBottom() >= baseHeight) || (dy > 0 && child.getBottom() > baseHeight)) {
                stretch(child, target, dy);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View directTargetChild
            , @NonNull View target, int axes, int type) {
        nestedScrollActive = true;
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;//是竖直方向滚动
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl
            , @NonNull View target, int type) {
        settle(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    public interface OverScrollListener {
        /**
         * progress is 0..1 relative to scaleLimit; finish is false during a drag and true for
         * rebound or snap-back updates.
         */
        void onProgress(float progress, boolean finish);
    }

    OverScrollListener overScrollListener;

    public interface RefreshListener {
        void onRefresh();
    }

    RefreshListener refreshListener;

    public OverScrollBehavior() {
        super();
    }

    public OverScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
