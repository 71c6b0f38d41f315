/*
 * Gives typed access to the nine views of view_activation_popup_activate_page_merge: two text
 * views, two image views and five guidelines. It declares no bindable variables, so a binding of
 * it only locates views and never pushes data into them. Static factories either inflate the
 * layout or attach to a view already inflated from it, and each ends in a ViewDataBinding call
 * carrying R.layout.view_activation_popup_activate_page_merge, whose result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

// view_activation_popup_activate_page_merge.xml
public abstract class ActivatePageMergeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView activateDescription;
    @NonNull
    public final android.widget.ImageView activateImg;
    @NonNull
    public final android.widget.ImageView activateImgBg;
    @NonNull
    public final TextView activateTitle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline activateTitleBottomGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline activateTitleEndGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline activateTitleStartGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline activateTitleTopGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline midGuideline;

    /**
     * Views are supplied by position from a subclass; swapping two arguments of the same type,
     * such as the four title guidelines, would still compile but wire the wrong view to a field.
     */
    public ActivatePageMergeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView activateDescription
        , android.widget.ImageView activateImg
        , android.widget.ImageView activateImgBg
        , TextView activateTitle
        , androidx.constraintlayout.widget.Guideline activateTitleBottomGuideline
        , androidx.constraintlayout.widget.Guideline activateTitleEndGuideline
        , androidx.constraintlayout.widget.Guideline activateTitleStartGuideline
        , androidx.constraintlayout.widget.Guideline activateTitleTopGuideline
        , androidx.constraintlayout.widget.Guideline midGuideline
        ) {
        // The base class receives the root view and the count of fields the subclass observes
        // before any view field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.activateDescription = activateDescription;
        this.activateImg = activateImg;
        this.activateImgBg = activateImgBg;
        this.activateTitle = activateTitle;
        this.activateTitleBottomGuideline = activateTitleBottomGuideline;
        this.activateTitleEndGuideline = activateTitleEndGuideline;
        this.activateTitleStartGuideline = activateTitleStartGuideline;
        this.activateTitleTopGuideline = activateTitleTopGuideline;
        this.midGuideline = midGuideline;
    }

    @NonNull
    public static ActivatePageMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivatePageMergeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and attachToRoot false, so the
        // returned root is not yet in any view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivatePageMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Deprecated overloads take the component explicitly; the non-deprecated ones pass the
        // default from DataBindingUtil.
        return (ActivatePageMergeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_activation_popup_activate_page_merge, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivatePageMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (ActivatePageMergeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_activation_popup_activate_page_merge, root, attachToRoot, bindingComponent);
    }
    public static ActivatePageMergeBinding bind(@NonNull View view) {
        // Expects the root of this layout; the layout id below is what lets the library return the
        // matching subclass.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivatePageMergeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivatePageMergeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_activation_popup_activate_page_merge);
    }
}
