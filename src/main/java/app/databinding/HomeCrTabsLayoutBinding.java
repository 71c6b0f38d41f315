/*
 * Gives typed access to R.layout.home_cr_tabs_layout: two RecyclerViews, a divider View, the root
 * ConstraintLayout, and the nested binding of an included banner layout. It declares no bindable
 * variables. Every inflate and bind overload ends in ViewDataBinding with this one layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.elvoro.R;

public abstract class HomeCrTabsLayoutBinding extends ViewDataBinding {

    @NonNull
    public final View eventDivider;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RecyclerView rvMainTab;

    @NonNull
    public final RecyclerView rvSubTab;

    /**
     * This is the binding of an included layout, not a View. Reach the banner's views through this
     * object's own fields.
     */
    @NonNull
    public final ViewRecommandCrBannerBinding viewCrRecommendBanner;

    /**
     * rvMainTab and rvSubTab share a type, so swapping those two arguments compiles but crosses
     * the two lists.
     */
    public HomeCrTabsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View eventDivider, ConstraintLayout mainLayout, RecyclerView rvMainTab,
        RecyclerView rvSubTab, ViewRecommandCrBannerBinding viewCrRecommendBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventDivider = eventDivider;
        this.mainLayout = mainLayout;
        this.rvMainTab = rvMainTab;
        this.rvSubTab = rvSubTab;
        this.viewCrRecommendBanner = viewCrRecommendBanner;
    }

    @NonNull
    public static HomeCrTabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component from DataBindingUtil is passed on, and the view is inflated
        // without a parent or attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeCrTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (HomeCrTabsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_cr_tabs_layout, null, false, component);
    }

    @NonNull
    public static HomeCrTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeCrTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a root with attachToRoot true adds the inflated tree to that root. The returned
        // binding still refers to the inflated layout's own views.
        return (HomeCrTabsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_cr_tabs_layout, root, attachToRoot, component);
    }

    public static HomeCrTabsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeCrTabsLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view given must be the root of a home_cr_tabs_layout hierarchy for the cast to this
        // type to succeed.
        return (HomeCrTabsLayoutBinding) ViewDataBinding.bind(component, view, R.layout.home_cr_tabs_layout);
    }
}
