/*
 * Abstract binding holder for the main layout. It holds twelve final view references: five text
 * views, a FrameLayout content container, five RelativeLayout containers and a tvRedPoint text
 * view. It declares no bindable variables. The constructor passes the binding component, root and
 * local field count to ViewDataBinding and assigns the views supplied by the concrete subclass.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCourse;

    @NonNull
    public final TextView btnHome;

    @NonNull
    public final TextView btnLiteracy;

    @NonNull
    public final TextView btnMine;

    @NonNull
    public final TextView btnPoetry;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final RelativeLayout rlCourse;

    @NonNull
    public final RelativeLayout rlHome;

    @NonNull
    public final RelativeLayout rlLiteracy;

    @NonNull
    public final RelativeLayout rlMine;

    @NonNull
    public final RelativeLayout rlPoetry;

    @NonNull
    public final TextView tvRedPoint;

    /**
     * Parameters come in alphabetical order, not layout order, so the subclass must match each
     * cast to the right slot; for example, btnCourse comes from slot 9 and flContent from slot 1.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView btnCourse
            , TextView btnHome
            , TextView btnLiteracy
            , TextView btnMine
            , TextView btnPoetry
            , FrameLayout flContent
            , RelativeLayout rlCourse
            , RelativeLayout rlHome
            , RelativeLayout rlLiteracy
            , RelativeLayout rlMine
            , RelativeLayout rlPoetry
            , TextView tvRedPoint
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnCourse = btnCourse;
        this.btnHome = btnHome;
        this.btnLiteracy = btnLiteracy;
        this.btnMine = btnMine;
        this.btnPoetry = btnPoetry;
        this.flContent = flContent;
        this.rlCourse = rlCourse;
        this.rlHome = rlHome;
        this.rlLiteracy = rlLiteracy;
        this.rlMine = rlMine;
        this.rlPoetry = rlPoetry;
        this.tvRedPoint = tvRedPoint;
    }
}
