/*
 * Abstract data-binding holder for the about-us layout. It keeps final references to six views
 * plus a bindable title-bar view model that a concrete subclass stores and pushes to the UI. The
 * constructor only forwards the binding component, root and local field count to ViewDataBinding
 * and assigns the views, so the subclass must resolve them from the inflated layout first.
 */
package com.gb.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gb.core.base.viewmodel.TitleBarSimpleVM;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {

    @Bindable
    protected TitleBarSimpleVM mTitleBarVM;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout llVersion;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView viewPrivacy;

    @NonNull
    public final TextView viewUserAgreement;

    /**
     * The subclass passes each view already cast from its mapped bindings array, so the parameter
     * order here must match its casts.
     */
    protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivLogo
            , RelativeLayout llVersion
            , TextView tvCompany
            , TextView tvVersion
            , TextView viewPrivacy
            , TextView viewUserAgreement
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.ivLogo = ivLogo;
        this.llVersion = llVersion;
        this.tvCompany = tvCompany;
        this.tvVersion = tvVersion;
        this.viewPrivacy = viewPrivacy;
        this.viewUserAgreement = viewUserAgreement;
    }
}
