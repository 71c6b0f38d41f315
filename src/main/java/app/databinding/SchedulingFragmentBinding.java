/*
 * Declares the binding type for scheduling_fragment. It holds the seven weekday labels, a
 * scheduling switch label, two hint texts and a ComposeView, plus a bindable
 * DeviceSettingViewModel. The inflate and bind helpers pass R.layout.scheduling_fragment to
 * ViewDataBinding and cast the result to this type. Subclasses supply setViewModel and the binding
 * logic, and they fill the view fields through this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomScheduleLabel;

import app.devicesetting.DeviceSettingViewModel;

public abstract class SchedulingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomScheduleLabel friday;

  @NonNull
  public final CustomScheduleLabel monday;

  @NonNull
  public final CustomScheduleLabel saturday;

  @NonNull
  public final ComposeView schedulingCompose;

  @NonNull
  public final TextView scheduleHint;

  @NonNull
  public final TextView scheduleTailHint;

  @NonNull
  public final CustomLabel schedulingSwitch;

  @NonNull
  public final CustomScheduleLabel sunday;

  @NonNull
  public final CustomScheduleLabel thursday;

  @NonNull
  public final CustomScheduleLabel tuesday;

  @NonNull
  public final CustomScheduleLabel wednesday;

  /**
   * Null until a subclass's setViewModel stores a model. getViewModel returns this field directly.
   */
  @Bindable
  public DeviceSettingViewModel viewModel;

  /**
   * Each view argument is assigned to the field of the same name, so a subclass must pass the
   * views in exactly this parameter order.
   */
  public SchedulingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomScheduleLabel friday, CustomScheduleLabel monday, CustomScheduleLabel saturday,
      ComposeView schedulingCompose, TextView scheduleHint, TextView scheduleTailHint,
      CustomLabel schedulingSwitch, CustomScheduleLabel sunday, CustomScheduleLabel thursday,
      CustomScheduleLabel tuesday, CustomScheduleLabel wednesday) {
    // _localFieldCount tells the base class how many observed slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.friday = friday;
    this.monday = monday;
    this.saturday = saturday;
    this.schedulingCompose = schedulingCompose;
    this.scheduleHint = scheduleHint;
    this.scheduleTailHint = scheduleTailHint;
    this.schedulingSwitch = schedulingSwitch;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  /**
   * Subclasses store the model and decide which views to mark for rebinding.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which covers the common case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attachToRoot false, the inflated root is not attached, and no parent
    // supplies its layout params.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SchedulingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding mapper returning a subclass of this type for
    // scheduling_fragment.
    return (SchedulingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scheduling_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SchedulingFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent, so the caller must add the returned root
    // view to a parent itself.
    return (SchedulingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.scheduling_fragment, null, false, component);
  }

  public static SchedulingFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SchedulingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated scheduling_fragment, because the layout id decides
    // which binding class is built.
    return (SchedulingFragmentBinding)bind(component, view, R.layout.scheduling_fragment);
  }
}
