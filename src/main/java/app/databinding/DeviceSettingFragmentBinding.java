/*
 * Exposes the device_setting_fragment layout as 23 typed view fields and holds a
 * DeviceSettingViewModel. The fields are sixteen CustomLabel rows, two CustomLabelTitle headers,
 * two plain divider Views, a CustomFirmwareLabel, a ScrollView and a Button.
 * AutoTrackingFragmentBinding holds the same view-model type, so one instance can be given to both
 * bindings. An existing tree is wrapped with bind and a new one is built with inflate; both use
 * the device_setting_fragment id and cast the helper's result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomFirmwareLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;

/**
 * Abstract; the concrete subclass supplies setViewModel and the base class's binding logic.
 */
public abstract class DeviceSettingFragmentBinding extends ViewDataBinding {
  /**
   * Both dividers are typed as plain View, so only base View methods such as setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View alertDivider;

  @NonNull
  public final View alertSettingCategoryDivider;

  @NonNull
  public final CustomLabelTitle alertSettingView;

  @NonNull
  public final CustomLabel autoCalming;

  @NonNull
  public final CustomLabel autoTracking;

  @NonNull
  public final CustomLabel cameraName;

  @NonNull
  public final CustomLabelTitle cameraSettingView;

  @NonNull
  public final CustomLabel cameraSwitch;

  @NonNull
  public final CustomFirmwareLabel deviceFirmware;

  /**
   * Held as a ScrollView, so callers can move its position directly, for example scrollTo(0, 0) to
   * return to the top.
   */
  @NonNull
  public final ScrollView devicePageScrollView;

  @NonNull
  public final CustomLabel learnMore;

  @NonNull
  public final CustomLabel nightVision;

  /**
   * This is the only standard Button among the fields; every other control is one of the custom
   * label types.
   */
  @NonNull
  public final Button removeDevice;

  @NonNull
  public final CustomLabel resetWifi;

  @NonNull
  public final CustomLabel scheduling;

  @NonNull
  public final CustomLabel soldeNor;

  @NonNull
  public final CustomLabel snackCall;

  @NonNull
  public final CustomLabel soundAlert;

  @NonNull
  public final CustomLabel treatSize;

  @NonNull
  public final CustomLabel videoQuality;

  @NonNull
  public final CustomLabel voiceControl;

  @NonNull
  public final CustomLabel volume;

  @NonNull
  public final CustomLabel watchTraining;

  /**
   * Stays null until setViewModel runs; callers read it through getViewModel.
   */
  @Bindable
  public DeviceSettingViewModel mViewModel;

  /**
   * Twenty-three references arrive in a fixed order, and most share the CustomLabel type, so
   * swapping two of those arguments would still compile but would wire each field to the other's
   * view.
   */
  public DeviceSettingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View alertDivider, View alertSettingCategoryDivider,
      CustomLabelTitle alertSettingView, CustomLabel autoCalming, CustomLabel autoTracking,
      CustomLabel cameraName, CustomLabelTitle cameraSettingView, CustomLabel cameraSwitch,
      CustomFirmwareLabel deviceFirmware, ScrollView devicePageScrollView, CustomLabel learnMore,
      CustomLabel nightVision, Button removeDevice, CustomLabel resetWifi, CustomLabel scheduling,
      CustomLabel soldeNor, CustomLabel snackCall, CustomLabel soundAlert, CustomLabel treatSize,
      CustomLabel videoQuality, CustomLabel voiceControl, CustomLabel volume,
      CustomLabel watchTraining) {
    // Must run first: Java requires the super call before the fields are set, and it sizes the
    // base class's observer table from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertDivider = alertDivider;
    this.alertSettingCategoryDivider = alertSettingCategoryDivider;
    this.alertSettingView = alertSettingView;
    this.autoCalming = autoCalming;
    this.autoTracking = autoTracking;
    this.cameraName = cameraName;
    this.cameraSettingView = cameraSettingView;
    this.cameraSwitch = cameraSwitch;
    this.deviceFirmware = deviceFirmware;
    this.devicePageScrollView = devicePageScrollView;
    this.learnMore = learnMore;
    this.nightVision = nightVision;
    this.removeDevice = removeDevice;
    this.resetWifi = resetWifi;
    this.scheduling = scheduling;
    this.soldeNor = soldeNor;
    this.snackCall = snackCall;
    this.soundAlert = soundAlert;
    this.treatSize = treatSize;
    this.videoQuality = videoQuality;
    this.voiceControl = voiceControl;
    this.volume = volume;
    this.watchTraining = watchTraining;
  }

  public static DeviceSettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of device_setting_fragment; if another binding type is returned,
    // the cast throws ClassCastException.
    return (DeviceSettingFragmentBinding)bind(component, view, R.layout.device_setting_fragment);
  }

  @NonNull
  public static DeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) passes the default component to the two-argument form, which calls
    // inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives the tree layout params from root without
    // adding it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DeviceSettingFragmentBinding)inflateInternal(inflater, R.layout.device_setting_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DeviceSettingFragmentBinding)inflateInternal(inflater, R.layout.device_setting_fragment, null, false, component);
  }

  /**
   * Returns the stored reference, or null if setViewModel has not been called.
   */
  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the concrete subclass, which decides how a null argument is handled.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);
}
