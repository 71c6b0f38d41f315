/*
 * Declares the binding for the Wi-Fi password setup screen. It holds final references to six views
 * and the current WifiPasswordViewModel, and leaves setViewModel to a concrete subclass. Screens
 * get an instance through the static inflate or bind methods, which all lead into ViewDataBinding
 * with the layout setup_enter_wifi_pwd_fragment. The overloads without a component argument pass
 * DataBindingUtil's default component. The view fields are assigned once in the constructor and
 * cannot be reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

import app.viewmodel.WifiPasswordViewModel;

public abstract class SetupEnterWifiPwdFragmentBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final View underLine;

  @NonNull
  public final ImageView visibleImageView;

  @Bindable
  public WifiPasswordViewModel mViewModel;

  public SetupEnterWifiPwdFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton continueButton, TextView hintTextView,
      EditText passwordEditText, TextView reminderTextView, View underLine,
      ImageView visibleImageView) {
    // _localFieldCount tells the base class how many observable fields the concrete binding will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.hintTextView = hintTextView;
    this.passwordEditText = passwordEditText;
    this.reminderTextView = reminderTextView;
    this.underLine = underLine;
    this.visibleImageView = visibleImageView;
  }

  /**
   * Left abstract, so the concrete binding decides how storing a model updates its views.
   */
  public abstract void setViewModel(@Nullable WifiPasswordViewModel viewModel);

  @Nullable
  public WifiPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SetupEnterWifiPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied to
    // the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupEnterWifiPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates setup_enter_wifi_pwd_fragment and returns its binding cast to this
    // type.
    return ViewDataBinding.<SetupEnterWifiPwdFragmentBinding>inflateInternal(inflater, R.layout.setup_enter_wifi_pwd_fragment, null, false, component);
  }

  @NonNull
  public static SetupEnterWifiPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupEnterWifiPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupEnterWifiPwdFragmentBinding>inflateInternal(inflater, R.layout.setup_enter_wifi_pwd_fragment, root, attachToRoot, component);
  }

  public static SetupEnterWifiPwdFragmentBinding bind(@NonNull View view) {
    // The view is expected to come from setup_enter_wifi_pwd_fragment. The base class finds or
    // creates its binding, and the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupEnterWifiPwdFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SetupEnterWifiPwdFragmentBinding)bind(component, view, R.layout.setup_enter_wifi_pwd_fragment);
  }
}
