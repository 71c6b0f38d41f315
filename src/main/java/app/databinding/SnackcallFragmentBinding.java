/*
 * Declares the binding type for snackcall_fragment. It holds a custom-recording radio button, a
 * default-recording label, delete, play/pause and record image buttons, and title, time and hint
 * texts, plus a bindable DeviceSettingViewModel. The static inflate and bind helpers pass
 * R.layout.snackcall_fragment to ViewDataBinding and cast the result to this type. A subclass
 * implements setViewModel and passes the views to this constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import app.devicesetting.DeviceSettingViewModel;

public abstract class SnackcallFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton customRecording;

  @NonNull
  public final CustomLabel defaultRecording;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView treatTossSoundHint;

  /**
   * Set by the subclass's setViewModel. It stays null until then, and getViewModel reads it as is.
   */
  @Bindable
  public DeviceSettingViewModel viewModel;

  /**
   * The fields are filled in parameter order, so a subclass must pass each view in the matching
   * position.
   */
  public SnackcallFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton customRecording, CustomLabel defaultRecording, ImageView deleteButton,
      ImageView playPauseButton, ImageView recordButton, TextView timeText, TextView titleText,
      TextView treatTossSoundHint) {
    // The local field count is forwarded to the base class, which sizes its observer slots from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.customRecording = customRecording;
    this.defaultRecording = defaultRecording;
    this.deleteButton = deleteButton;
    this.playPauseButton = playPauseButton;
    this.recordButton = recordButton;
    this.timeText = timeText;
    this.titleText = titleText;
    this.treatTossSoundHint = treatTossSoundHint;
  }

  /**
   * Subclasses decide how storing a model marks views for rebinding.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SnackcallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SnackcallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller attaches the returned root view.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SnackcallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast expects the binding mapper to return a subclass of this type for
    // snackcall_fragment.
    return (SnackcallFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.snackcall_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SnackcallFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean no parent layout params are applied to the inflated
    // root.
    return (SnackcallFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.snackcall_fragment, null, false, component);
  }

  public static SnackcallFragmentBinding bind(@NonNull View view) {
    // For a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SnackcallFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated snackcall_fragment.
    return (SnackcallFragmentBinding)bind(component, view, R.layout.snackcall_fragment);
  }
}
