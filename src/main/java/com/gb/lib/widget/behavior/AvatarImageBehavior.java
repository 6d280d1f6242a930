/*
 * Moves and shrinks a CircleImageView in step with the collapse of the AppBarLayout it depends on.
 * Each time the bar moves, onDependentViewChanged calls computeValues to fill any geometry field
 * still at zero. It then turns the bar's offset into progress from 0 (expanded) to 1 (collapsed)
 * and passes it to ViewTransforms.translateY, scale and translateX. The vertical move follows the
 * whole collapse on a decelerating curve, while scaling and the horizontal move wait until 20% of
 * the collapse. finalSize, finalX and toolBarHeight come from layout attributes when given,
 * otherwise from dimension resources.
 */
package com.gb.lib.widget.behavior;

import com.teach.wypy.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gb.lib.widget.image.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;

import transform.ViewTransforms;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<CircleImageView> {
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

    private Drawable avatarDrawable;

    /**
     * Attributes are read with getDimension, so they arrive in pixels; an absent attribute yields
     * 0, which computeValues treats as unset and replaces with a resource value.
     */
    public AvatarImageBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        decelerateInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();

        if (attributeSet != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.AvatarImageBehavior);
            finalSize = (int) typedArray.getDimension(R.styleable.AvatarImageBehavior_finalSize, 0);
            finalX = typedArray.getDimension(R.styleable.AvatarImageBehavior_finalX, 0);

            toolBarHeight = (int) typedArray.getDimension(R.styleable.AvatarImageBehavior_toolBarHeight, 0);

            typedArray.recycle();
        }
    }

    /**
     * Each field is assigned only while it is still zero, so values are fixed from the first call.
     * A value that really is zero, such as a child starting at x 0, is read again on every call.
     */
    private void computeValues(CircleImageView child, View dependency) {
        avatarDrawable = child.getDrawable();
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
                toolBarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            }
            // Integer arithmetic centres the collapsed size in the toolbar height and adds 10dp;
            // example: toolbar 168px, finalSize 96px and 10dp as 30px give (168 - 96) / 2 + 30 =
            // 66.
            finalY = ((toolBarHeight - finalSize) / 2) + AutoSizeUtils.dp2px(context, 10);

        }

        if (shrinkOffset == 0.0f) {
            // Half the width lost when shrinking, e.g. 240px down to 96px gives 72; it is
            // subtracted from both the x and y targets in onDependentViewChanged.
            shrinkOffset = (imageWidth - finalSize) * 1.0f / 2.0f;
        }

        if (collapsedOffsetY == 0) {
            //标题栏10dp
            collapsedOffsetY = (toolBarHeight - finalSize) / 2 - AutoSizeUtils.dp2px(context, 10);
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull CircleImageView child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull CircleImageView child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            computeValues(child, dependency);

            // The bar's y goes negative as it scrolls up, so its absolute value over the scroll
            // range runs from 0 expanded to 1 collapsed, e.g. -300 over 600 gives 0.5.
            scrollProgress = Math.abs(dependency.getY()) / totalScrollRange;

            float decelerateProgress = decelerateInterpolator.getInterpolation(scrollProgress);

            ViewTransforms.translateY(child, startY, finalY - shrinkOffset, decelerateProgress);

            // The last 80% of the collapse is remapped to 0..1: progress 0.6 gives (0.6 - 0.2) /
            // 0.8 = 0.5. Scaling uses that linear value, the horizontal move its accelerated form.
            if (scrollProgress > 0.2f) {
                float collapsingOffset = scrollProgress - 0.2f;
                float collapseProgress = collapsingOffset / 0.8f;
                float accelerateProgress = accelerateInterpolator.getInterpolation(collapseProgress);

                ViewTransforms.scale(child, imageWidth, finalSize, collapseProgress);

                //抛物线移动
                ViewTransforms.translateX(child, startX, finalX - shrinkOffset, accelerateProgress);

            } else {
                // Below the threshold the child is forced back to its start size and x, so a quick
                // scroll back does not leave it partly shrunk.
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
        // True tells CoordinatorLayout the child's position or size changed on this call.
        return true;
    }
}
