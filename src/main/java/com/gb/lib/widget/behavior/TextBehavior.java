/*
 * Moves and scales a TextView as the AppBarLayout it depends on collapses, using the same
 * arithmetic as AvatarImageBehavior. On each bar movement, onDependentViewChanged fixes geometry
 * through computeValues and turns the bar offset into 0..1 progress. It then drives
 * ViewTransforms.translateY over the whole collapse on a decelerating curve, while scale and
 * translateX start at 20% of it.
 */
package com.gb.lib.widget.behavior;

import com.teach.wypy.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gb.lib.widget.image.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;

import transform.ViewTransforms;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TextBehavior extends CoordinatorLayout.Behavior<TextView> {
    private Context context;

    private float startX;
    private float startY;
    private float finalX;
    private float finalY;
    private float scrollProgress;
    private int finalSize;
    private int imageWidth;
    private int dependencyWidth;
    private int dependencyHeight;

    private int totalScrollRange;
    private int toolBarHeight;

    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;

    private float shrinkOffset;
    private int collapsedOffsetY;

    private CircleImageView secondaryView;

    /**
     * Attributes come in pixels; a missing one reads as 0, and computeValues then fills it from
     * resources.
     */
    public TextBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        decelerateInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();

        if (attributeSet != null) {
            // The attribute set is AvatarImageBehavior's, so a TextView using this behavior takes
            // the same finalSize, finalX and toolBarHeight attributes.
            TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.AvatarImageBehavior);
            finalSize = (int) typedArray.getDimension(R.styleable.AvatarImageBehavior_finalSize, 0);
            finalX = typedArray.getDimension(R.styleable.AvatarImageBehavior_finalX, 0);

            toolBarHeight = (int) typedArray.getDimension(R.styleable.AvatarImageBehavior_toolBarHeight, 0);

            typedArray.recycle();
        }
    }

    /**
     * Fields are captured once while still 0. imageWidth here is the TextView's width, so
     * shrinkOffset is half the difference between that width and finalSize.
     */
    private void computeValues(TextView child, View dependency) {
        if (dependencyHeight == 0) {
            dependencyHeight = dependency.getHeight();
        }
        if (totalScrollRange == 0) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        if (imageWidth == 0) {
            imageWidth = child.getWidth();
        }
        if (finalSize == 0) {
            finalSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_final_size);
        }
        if (dependencyWidth == 0) {
            dependencyWidth = dependency.getWidth();
        }

        if (startX == 0.0f) {
            startX = child.getX();
        }
        if (finalX == 0.0f) {
            finalX = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        }

        if (startY == 0.0f) {
            startY = child.getY();
        }
        if (finalY == 0.0f) {
            if (toolBarHeight == 0) {
                // Falls back to the toolbar_height resource only when neither the attribute nor an
                // earlier call set it.
                toolBarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            }
            // Integer division, e.g. toolbar 150px and finalSize 90px with 10dp as 25px give (150
            // - 90) / 2 + 25 = 55.
            finalY = ((toolBarHeight - finalSize) / 2) + AutoSizeUtils.dp2px(context, 10);

        }

        if (shrinkOffset == 0.0f) {
            shrinkOffset = (imageWidth - finalSize) * 1.0f / 2.0f;
        }

        if (collapsedOffsetY == 0) {
            //标题栏10dp
            collapsedOffsetY = (toolBarHeight - finalSize) / 2 - AutoSizeUtils.dp2px(context, 10);
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull TextView child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull TextView child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            computeValues(child, dependency);

            // The bar's y goes negative as it collapses, so an offset of -450 over a range of 900
            // gives 0.5.
            scrollProgress = Math.abs(dependency.getY()) / totalScrollRange;

            float decelerateProgress = decelerateInterpolator.getInterpolation(scrollProgress);

            // The text travels from startY to finalY less shrinkOffset; with a decelerating curve
            // most of that travel happens early in the collapse.
            ViewTransforms.translateY(child, startY, finalY - shrinkOffset, decelerateProgress);

            // Example: progress 0.9 maps to (0.9 - 0.2) / 0.8 = 0.875 for the scale, and the
            // horizontal move uses the accelerated form of that value.
            if (scrollProgress > 0.2f) {
                float collapsingOffset = scrollProgress - 0.2f;
                float collapseProgress = collapsingOffset / 0.8f;
                float accelerateProgress = accelerateInterpolator.getInterpolation(collapseProgress);

                // Scales from the text's own width toward finalSize.
                ViewTransforms.scale(child, imageWidth, finalSize, collapseProgress);

                //抛物线移动
                ViewTransforms.translateX(child, startX, finalX - shrinkOffset, accelerateProgress);

            } else {
                // Under the threshold the view is held at its start size and x, undoing any
                // partial collapse from a quick reverse scroll.
                ViewTransforms.scale(child, imageWidth, finalSize, 0.0f);

                //抛物线移动
                ViewTransforms.translateX(child, startX, finalX - shrinkOffset, 0.0f);
            }

            if (secondaryView != null) {
                //toolbar完全折叠
                if (decelerateProgress == 1.0f) {
                    secondaryView.setVisibility(View.VISIBLE);
                } else {
                    secondaryView.setVisibility(View.GONE);
                }
            }
        }
        // True reports to CoordinatorLayout that the child was moved or resized.
        return true;
    }
}
