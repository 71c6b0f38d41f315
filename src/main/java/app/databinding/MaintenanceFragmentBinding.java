/*
 * Typed binding for maintenance_fragment that exposes a horizontal Guideline plus a title and a
 * subtitle TextView, and holds a MaintenanceViewModel slot. The overloads without a component
 * argument add DataBindingUtil's default component and delegate to the deprecated ones. Those
 * inflate the layout or bind an already inflated root through ViewDataBinding, and a concrete
 * subclass implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.ui.navigation.MaintenanceViewModel;

public abstract class MaintenanceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @Bindable
  public MaintenanceViewModel mViewModel;

  public MaintenanceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuideline, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuideline = horizontalGuideline;
    // The argument order is guideline, subtitle, then title, so a subclass that passed the text
    // views the other way round would swap the two fields.
    this.subtitleText = subtitle;
    this.titleText = title;
  }

  public abstract void setViewModel(@Nullable MaintenanceViewModel viewModel);

  @Nullable
  public MaintenanceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and the attach flag pass through unchanged; only the default component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaintenanceFragmentBinding>inflateInternal(inflater, R.layout.maintenance_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MaintenanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // parameters.
    return ViewDataBinding.<MaintenanceFragmentBinding>inflateInternal(inflater, R.layout.maintenance_fragment, null, false, component);
  }

  public static MaintenanceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaintenanceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MaintenanceFragmentBinding)bind(component, view, R.layout.maintenance_fragment);
  }
}
