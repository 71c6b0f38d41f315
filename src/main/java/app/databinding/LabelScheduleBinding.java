/*
 * Gives typed access to the four views of the view_label_schedule layout, three TextViews and a
 * Material RangeSlider, with no bindable variables. Static factories either inflate the layout or
 * attach to an already inflated root, ending in ViewDataBinding calls that carry
 * R.layout.view_label_schedule, and cast the result to this type.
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

// view_label_schedule.xml
public abstract class LabelScheduleBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final com.google.android.material.slider.RangeSlider slider;
    @NonNull
    public final TextView startTime;

    /**
     * Three arguments share the TextView type, so a subclass that swaps day, endTime and startTime
     * still compiles but wires the wrong labels.
     */
    public LabelScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView day
        , TextView endTime
        , com.google.android.material.slider.RangeSlider slider
        , TextView startTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.day = day;
        this.endTime = endTime;
        this.slider = slider;
        this.startTime = startTime;
    }

    @NonNull
    public static LabelScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and forwards the parent and attach flag
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LabelScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and attachToRoot false; the caller attaches the returned
        // root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LabelScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (LabelScheduleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_label_schedule, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LabelScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return (LabelScheduleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_label_schedule, root, attachToRoot, bindingComponent);
    }
    public static LabelScheduleBinding bind(@NonNull View view) {
        // The view has to be a root of view_label_schedule, since that layout id chooses the
        // binding subclass.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LabelScheduleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LabelScheduleBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_label_schedule);
    }
}
