/*
 * Gives typed access to the sound_sensitivity_fragment layout: a Slider, a constraint Group, a
 * CustomLabel, two text views and three divider or background views. It also holds a bindable
 * DeviceSettingViewModel exposed under the property name sensitivity. Static inflate and bind
 * methods reach ViewDataBinding with R.layout.sound_sensitivity_fragment, using the default
 * component unless one is passed. After inflating, callers hand the view model to setSensitivity,
 * which a subclass implements, and read it with getSensitivity.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import app.devicesetting.DeviceSettingViewModel;

public abstract class SoundSensitivityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final View sensitivityBg;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this one field can show or hide several views together.
   */
  @NonNull
  public final Group sensitivityGroup;

  @NonNull
  public final TextView sensitivityHintTv;

  @NonNull
  public final Slider slider;

  @NonNull
  public final CustomLabel soundAlert;

  @NonNull
  public final View topDivider;

  @Bindable
  public DeviceSettingViewModel mSensitivity;

  /**
   * Three arguments are plain View and two are TextView. Their order must match the intended
   * fields, since swapping same-typed ones still compiles.
   */
  public SoundSensitivityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, TextView label, View sensitivityBg, Group sensitivityGroup,
      TextView sensitivityHintTv, Slider slider, CustomLabel soundAlert, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.label = label;
    this.sensitivityBg = sensitivityBg;
    this.sensitivityGroup = sensitivityGroup;
    this.sensitivityHintTv = sensitivityHintTv;
    this.slider = slider;
    this.soundAlert = soundAlert;
    this.topDivider = topDivider;
  }

  public abstract void setSensitivity(@Nullable DeviceSettingViewModel sensitivity);

  @Nullable
  public DeviceSettingViewModel getSensitivity() {
    return mSensitivity;
  }

  @NonNull
  public static SoundSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SoundSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SoundSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SoundSensitivityFragmentBinding>inflateInternal(inflater, R.layout.sound_sensitivity_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SoundSensitivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SoundSensitivityFragmentBinding>inflateInternal(inflater, R.layout.sound_sensitivity_fragment, null, false, component);
  }

  public static SoundSensitivityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts ViewDataBinding's result for sound_sensitivity_fragment, so view has to be that layout's
   * root.
   */
  @Deprecated
  public static SoundSensitivityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SoundSensitivityFragmentBinding)bind(component, view, R.layout.sound_sensitivity_fragment);
  }
}
