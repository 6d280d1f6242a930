/*
 * Abstract binding holder for the letter-card detail layout. It holds five final references, among
 * them the included title bar as its own BindingTitleSimpleBinding and an AudioSampleVideo player,
 * plus a bindable title-bar view model. The constructor passes the component, root and local field
 * count to ViewDataBinding and assigns the references that the concrete subclass pulls from its
 * mapped bindings array.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gb.android.widget.AudioSampleVideo;
import com.gb.core.base.viewmodel.TitleBarSimpleVM;
import com.gb.core.databinding.BindingTitleSimpleBinding;

public abstract class ActivityLetterCardDetailBinding extends ViewDataBinding {

    @Bindable
    protected TitleBarSimpleVM mTitleBarVM;

    @NonNull
    public final ImageView ivPlayAudio;

    @NonNull
    public final ImageView ivTop;

    /**
     * This field is the included layout's binding object, not a plain view, so the subclass can
     * observe it and rebind it.
     */
    @NonNull
    public final BindingTitleSimpleBinding titleSimpleBinding;

    @NonNull
    public final AudioSampleVideo videoPlayer;

    @NonNull
    public final ViewPager viewPager;

    protected ActivityLetterCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivPlayAudio
            , ImageView ivTop
            , BindingTitleSimpleBinding titleSimpleBinding
            , AudioSampleVideo videoPlayer
            , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivPlayAudio = ivPlayAudio;
        this.ivTop = ivTop;
        this.titleSimpleBinding = titleSimpleBinding;
        this.videoPlayer = videoPlayer;
        this.viewPager = viewPager;
    }
}
