/*
 * Gives typed access to the three labels of the fragment_auto_tracking layout and holds a
 * DeviceSettingViewModel. Instances come from the bind or inflate overloads, which resolve the
 * layout id through the ViewDataBinding helpers and cast the result. The view model is handed over
 * through setViewModel, whose body belongs to a concrete subclass, and getViewModel reads it back
 * from mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;

/**
 * Abstract, so setViewModel and the base class's binding hooks are implemented by the subclass
 * that the static factories return.
 */
public abstract class AutoTrackingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomLabel autoTrackingLearnMore;

  @NonNull
  public final SoldeNorLabel crTracking;

  @NonNull
  public final SoldeNorLabel liveTracking;

  @Bindable
  public DeviceSettingViewModel mViewModel;

  public AutoTrackingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLabel autoTrackingLearnMore, SoldeNorLabel crTracking,
      SoldeNorLabel liveTracking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTrackingLearnMore = autoTrackingLearnMore;
    this.crTracking = crTracking;
    this.liveTracking = liveTracking;
  }

  public static AutoTrackingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutoTrackingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(view) reaches this method with the default component, and the view must be the root of
    // fragment_auto_tracking or the cast fails.
    return (AutoTrackingFragmentBinding)bind(component, view, R.layout.fragment_auto_tracking);
  }

  @NonNull
  public static AutoTrackingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AutoTrackingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root itself; with true, the tree is attached to root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutoTrackingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AutoTrackingFragmentBinding)inflateInternal(inflater, R.layout.fragment_auto_tracking, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AutoTrackingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root carries no layout params until it is added
    // to a container.
    return (AutoTrackingFragmentBinding)inflateInternal(inflater, R.layout.fragment_auto_tracking, null, false, component);
  }

  /**
   * Returns whatever mViewModel last held, which is null before any setViewModel call; it never
   * creates a view model.
   */
  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so what a call does, including a call with null, is decided by the concrete
   * subclass.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);
}
