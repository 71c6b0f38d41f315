/*
 * Wraps fragment_calendar, whose single bound view is a Jetpack Compose ComposeView, and provides
 * static factories that inflate the layout or attach to an existing root of it. Every factory ends
 * in a ViewDataBinding call with R.layout.fragment_calendar; no bindable variables exist, so the
 * binding only locates that one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

// fragment_calendar.xml
public abstract class FragmentCalendarBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composableLayout;

    /**
     * _localFieldCount is forwarded unchanged to the base class; this class observes nothing
     * itself.
     */
    public FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView composableLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composableLayout = composableLayout;
    }

    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, so results match the
        // deprecated overload called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the returned root has no parent yet.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (FragmentCalendarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, bindingComponent);
    }
    public static FragmentCalendarBinding bind(@NonNull View view) {
        // Works only on the root view of an inflated fragment_calendar layout, which the layout id
        // below identifies.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentCalendarBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_calendar);
    }
}
