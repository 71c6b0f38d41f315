/*
 * Binds the launch_setting_fragment layout, which has one MaterialButton and four CustomLabel
 * views, each reached through a final field set once in the constructor. It declares no bindable
 * variable, so no model pushes values into these views. Callers get an instance from inflate or
 * bind and then work with the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

public abstract class LaunchSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final CustomLabel localeSwitch;

  @NonNull
  public final CustomLabel onboardingSwitch;

  @NonNull
  public final CustomLabel popupSwitch;

  @NonNull
  public final CustomLabel preferenceSwitch;

  /**
   * Views are assigned by position: bottomBtn goes to bottomButton, and each CustomLabel argument
   * goes to the field of the same name. The four labels share a type, so swapping two of them
   * still compiles.
   */
  public LaunchSettingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton bottomBtn, CustomLabel localeSwitch,
      CustomLabel onboardingSwitch, CustomLabel popupSwitch, CustomLabel preferenceSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomBtn;
    this.localeSwitch = localeSwitch;
    this.onboardingSwitch = onboardingSwitch;
    this.popupSwitch = popupSwitch;
    this.preferenceSwitch = preferenceSwitch;
  }

  @NonNull
  public static LaunchSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and DataBindingUtil's default component, which is null until one is
    // registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LaunchSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot true also adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaunchSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LaunchSettingFragmentBinding)ViewDataBinding.<LaunchSettingFragmentBinding>inflateInternal(inflater, R.layout.launch_setting_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LaunchSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LaunchSettingFragmentBinding)ViewDataBinding.<LaunchSettingFragmentBinding>inflateInternal(inflater, R.layout.launch_setting_fragment, null, false, component);
  }

  public static LaunchSettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view whose tree was built from launch_setting_fragment.
    return (LaunchSettingFragmentBinding)bind(component, view, R.layout.launch_setting_fragment);
  }
}
