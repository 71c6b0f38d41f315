/*
 * Gives typed access to the ada_activity layout, whose one named view is the FrameLayout
 * adaViewContainer. Each inflate or bind overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. Only those
 * component-taking overloads touch the layout resource, through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

@SuppressWarnings("unused")
public abstract class AdaActivityBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adaViewContainer;

    /**
     * The container arrives already inflated from whoever built the view tree. It is stored once
     * in a final field, so it keeps pointing at the view inflated with this binding.
     */
    public AdaActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adaViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adaViewContainer = adaViewContainer;
    }

    @NonNull
    public static AdaActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static AdaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static AdaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ada_activity, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static AdaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ada_activity, null, false, component);
    }

    public static AdaActivityBinding bind(@NonNull View view) {
        // The default component is null unless one was set through
        // DataBindingUtil.setDefaultComponent, and that null is passed along unchanged.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static AdaActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdaActivityBinding) ViewDataBinding.bind(component, view, R.layout.ada_activity);
    }

}
