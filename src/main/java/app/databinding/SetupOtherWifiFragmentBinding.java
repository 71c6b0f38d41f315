/*
 * Exposes the nine views of the other-Wi-Fi setup layout as final fields and holds a
 * SetupOtherWifiViewModel in mViewModel, leaving setViewModel to subclasses. The static inflate
 * and bind overloads create or attach a binding for R.layout.setup_other_wifi_fragment. Those
 * without a component argument fill in DataBindingUtil's default component and fall through to the
 * deprecated component overloads, which call into ViewDataBinding.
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

import app.setup2.SetupOtherWifiViewModel;

public abstract class SetupOtherWifiFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final View passwordUnderLine;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final EditText ssidEditText;

  @NonNull
  public final View ssidUnderLine;

  @NonNull
  public final ImageView visibleImage;

  @Bindable
  public SetupOtherWifiViewModel mViewModel;

  /**
   * Parameter names differ from field names, for example continueBtn goes to continueButton and
   * hintTextview to hintTextView. Subclasses must pass views in exactly this order.
   */
  public SetupOtherWifiFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton continueBtn, TextView hintTextview, EditText passwordEdittext,
      View passwordUnderLine, TextView readMoreTextview, TextView reminderTextview,
      EditText ssidEdittext, View ssidUnderLine, ImageView visibleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueBtn;
    this.hintTextView = hintTextview;
    this.passwordEditText = passwordEdittext;
    this.passwordUnderLine = passwordUnderLine;
    this.readMoreTextView = readMoreTextview;
    this.reminderTextView = reminderTextview;
    this.ssidEditText = ssidEdittext;
    this.ssidUnderLine = ssidUnderLine;
    this.visibleImage = visibleImage;
  }

  public abstract void setViewModel(@Nullable SetupOtherWifiViewModel viewModel);

  @Nullable
  public SetupOtherWifiViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SetupOtherWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupOtherWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupOtherWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupOtherWifiFragmentBinding>inflateInternal(inflater, R.layout.setup_other_wifi_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetupOtherWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root comes back detached for the caller to
    // add.
    return ViewDataBinding.<SetupOtherWifiFragmentBinding>inflateInternal(inflater, R.layout.setup_other_wifi_fragment, null, false, component);
  }

  public static SetupOtherWifiFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupOtherWifiFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding returned for this layout id to this type.
    return (SetupOtherWifiFragmentBinding)bind(component, view, R.layout.setup_other_wifi_fragment);
  }
}
