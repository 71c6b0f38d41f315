/*
 * Provides typed references to a popup layout: a ViewPager2 with a SpringDotsIndicator, two plain
 * Views, two Guidelines and the root ConstraintLayout. No bindable variable is declared, so the
 * binding carries views only. Each inflate and bind overload ends in ViewDataBinding with the
 * R.layout.popup_elvoro_nanny_activation id. The overloads without a component supply
 * DataBindingUtil's default one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.ixvonor.elvoro.R;

public abstract class PopupElvoroNannyActivationBinding extends ViewDataBinding {

    @NonNull
    public final Guideline bottomGuideline;

    /**
     * A plain View with no behavior of its own here. Any click handling on it has to be attached
     * by the code that uses this binding.
     */
    @NonNull
    public final View clickToNextPage;

    @NonNull
    public final View clickToPreviousPage;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ViewPager2 saViewPager;

    /**
     * SpringDotsIndicator comes from an external library. It shows nothing useful until it is
     * attached to a pager, which happens outside this binding.
     */
    @NonNull
    public final SpringDotsIndicator springDotsIndicator;

    @NonNull
    public final Guideline topGuideline;

    /**
     * bottomGuideline and topGuideline share a type, as do clickToNextPage and
     * clickToPreviousPage. Swapping either pair compiles but exchanges the two references.
     */
    public PopupElvoroNannyActivationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Guideline bottomGuideline, View clickToNextPage,
        View clickToPreviousPage, ConstraintLayout mainLayout, ViewPager2 saViewPager,
        SpringDotsIndicator springDotsIndicator, Guideline topGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.clickToNextPage = clickToNextPage;
        this.clickToPreviousPage = clickToPreviousPage;
        this.mainLayout = mainLayout;
        this.saViewPager = saViewPager;
        this.springDotsIndicator = springDotsIndicator;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public static PopupElvoroNannyActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument overload with the default component. The inflated tree has no
        // parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupElvoroNannyActivationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (PopupElvoroNannyActivationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_elvoro_nanny_activation, null, false, component);
    }

    @NonNull
    public static PopupElvoroNannyActivationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attachToRoot. When attachToRoot is false, root still
        // supplies the layout parameters for the new root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupElvoroNannyActivationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PopupElvoroNannyActivationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_elvoro_nanny_activation, root, attachToRoot, component);
    }

    public static PopupElvoroNannyActivationBinding bind(@NonNull View view) {
        // Attaches to views that already exist instead of inflating new ones, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupElvoroNannyActivationBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must come from popup_elvoro_nanny_activation, because the layout id selects the
        // binding class.
        return (PopupElvoroNannyActivationBinding) ViewDataBinding.bind(component, view, R.layout.popup_elvoro_nanny_activation);
    }
}
