/*
 * Declares the view fields of the dog intro page layout and the static methods that inflate or
 * bind it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.view_activation_popup_sa_intro_page_dog. Each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The class declares no variables, so callers only read the
 * final view fields, which the concrete binding fills through the constructor. Nine of the fields
 * are Guideline views that exist only for layout positions.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

/**
 * A data binding class for the view_activation_popup_sa_intro_page_dog layout.
 */
@SuppressWarnings("unused")
public abstract class SaIntroPageDogBinding extends ViewDataBinding {
    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Guideline midGuideline;

    @NonNull
    public final MaterialButton saIntroConfirmBtn;

    @NonNull
    public final TextView saIntroDescription;

    @NonNull
    public final ImageView saIntroImg;

    @NonNull
    public final TextView saIntroImgMsg;

    @NonNull
    public final TextView saIntroImgTitle;

    @NonNull
    public final Guideline saIntroImgTitleBottomGuideline;

    @NonNull
    public final Guideline saIntroImgTitleEndGuideline;

    @NonNull
    public final Guideline saIntroImgTitleStartGuideline;

    @NonNull
    public final Guideline saIntroImgTitleTopGuideline;

    @NonNull
    public final ConstraintLayout saIntroLayout;

    @NonNull
    public final TextView saIntroTitle;

    @NonNull
    public final Guideline saIntroTitleBottomGuideline;

    @NonNull
    public final Guideline saIntroTitleEndGuideline;

    @NonNull
    public final Guideline saIntroTitleStartGuideline;

    @NonNull
    public final Guideline saIntroTitleTopGuideline;

    /**
     * Takes the seventeen views in field order and stores each one unchanged. The local field
     * count is passed straight to ViewDataBinding.
     */
    public SaIntroPageDogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline bottomGuideline, Guideline midGuideline, MaterialButton saIntroConfirmBtn,
        TextView saIntroDescription, ImageView saIntroImg, TextView saIntroImgMsg,
        TextView saIntroImgTitle, Guideline saIntroImgTitleBottomGuideline,
        Guideline saIntroImgTitleEndGuideline, Guideline saIntroImgTitleStartGuideline,
        Guideline saIntroImgTitleTopGuideline, ConstraintLayout saIntroLayout,
        TextView saIntroTitle, Guideline saIntroTitleBottomGuideline,
        Guideline saIntroTitleEndGuideline, Guideline saIntroTitleStartGuideline,
        Guideline saIntroTitleTopGuideline) {
        // The superclass constructor must run before the final fields are assigned; Java requires
        // the super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.midGuideline = midGuideline;
        this.saIntroConfirmBtn = saIntroConfirmBtn;
        this.saIntroDescription = saIntroDescription;
        this.saIntroImg = saIntroImg;
        this.saIntroImgMsg = saIntroImgMsg;
        this.saIntroImgTitle = saIntroImgTitle;
        this.saIntroImgTitleBottomGuideline = saIntroImgTitleBottomGuideline;
        this.saIntroImgTitleEndGuideline = saIntroImgTitleEndGuideline;
        this.saIntroImgTitleStartGuideline = saIntroImgTitleStartGuideline;
        this.saIntroImgTitleTopGuideline = saIntroImgTitleTopGuideline;
        // saIntroLayout is a ConstraintLayout inside the page; the root view itself is the _root
        // argument passed to super.
        this.saIntroLayout = saIntroLayout;
        this.saIntroTitle = saIntroTitle;
        this.saIntroTitleBottomGuideline = saIntroTitleBottomGuideline;
        this.saIntroTitleEndGuideline = saIntroTitleEndGuideline;
        this.saIntroTitleStartGuideline = saIntroTitleStartGuideline;
        this.saIntroTitleTopGuideline = saIntroTitleTopGuideline;
    }

    @NonNull
    public static SaIntroPageDogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SaIntroPageDogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SaIntroPageDogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation paths meet here, so the layout resource is named only in this method and
        // the other deprecated overload.
        return ViewDataBinding.<SaIntroPageDogBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_dog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SaIntroPageDogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<SaIntroPageDogBinding>inflateInternal(inflater, R.layout.view_activation_popup_sa_intro_page_dog, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static SaIntroPageDogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SaIntroPageDogBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view; the result is cast
        // to this type.
        return (SaIntroPageDogBinding)bind(component, view, R.layout.view_activation_popup_sa_intro_page_dog);
    }
}
