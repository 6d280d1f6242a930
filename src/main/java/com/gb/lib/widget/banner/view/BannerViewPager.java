/*
 * A ViewPager whose paging by touch can be switched off through setScrollable. When the flag is
 * false, both touch hooks return false without reaching ViewPager, so drags are neither
 * intercepted nor consumed. When it is true, they defer to ViewPager, and an
 * IllegalArgumentException it throws is printed and reported as not handled.
 */
package com.gb.lib.widget.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    private boolean scrollable = true; //可滑动

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //可滑动的情况下交由系统处理
        try {
            // The && short-circuits, so with scrolling off the superclass never sees the event and
            // builds no drag state from it.
            return scrollable && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //可滑动的情况下交由系统处理
        try {
            return scrollable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 设置是否可以滑动
     *
     * @param scrollable 默认可滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
