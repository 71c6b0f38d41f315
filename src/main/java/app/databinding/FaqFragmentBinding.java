/*
 * Gives typed access to the faq_fragment layout: a FrameLayout named webViewContainer plus a
 * bindable FaqViewModel variable. The inflate and bind overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. Those create
 * or look up the binding for R.layout.faq_fragment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.nav.FaqViewModel;

import com.ixvonor.elvoro.R;

@SuppressWarnings("unused")
public abstract class FaqFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout webViewContainer;

    /**
     * getViewModel returns this field directly, so it stays null until a view model has been
     * stored in it.
     */
    @Bindable
    public FaqViewModel viewModel;

    public FaqFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout webViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webViewContainer = webViewContainer;
    }

    /**
     * The method is abstract, so the concrete binding for this layout decides how a new view
     * model, or null, reaches the views.
     */
    public abstract void setViewModel(@Nullable FaqViewModel viewModel);

    @Nullable
    public FaqViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters for the new tree. With
        // true, the inflated views are also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.faq_fragment, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating with a null root means the layout_ attributes on the layout's top element get
        // no parent to build LayoutParams from, so they are ignored.
        return ViewDataBinding.inflateInternal(inflater, R.layout.faq_fragment, null, false, component);
    }

    public static FaqFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FaqFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (FaqFragmentBinding) ViewDataBinding.bind(component, view, R.layout.faq_fragment);
    }

}
