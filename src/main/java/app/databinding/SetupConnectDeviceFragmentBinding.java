/*
 * Declares the view fields and the SetupConnectDeviceViewModel slot for the
 * setup_connect_device_fragment layout. It also provides static inflate and bind entry points that
 * return a binding of this type. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. Subclasses
 * implement setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import setup2.SetupConnectDeviceViewModel;

public abstract class SetupConnectDeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scanBtImage;

  @NonNull
  public final ImageView scanElvoroImage;

  @NonNull
  public final ImageView scanMobileImage;

  @NonNull
  public final TextView scanTitleTextview;

  /**
   * Read through getViewModel. The value stays null until a subclass's setViewModel stores one.
   */
  @Bindable
  public SetupConnectDeviceViewModel mViewModel;

  public SetupConnectDeviceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView scanBtImage, ImageView scanElvoroImage,
      ImageView scanMobileImage, TextView scanTitleTextview) {
    // _localFieldCount sets how many observed-field slots the base class reserves for a subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.scanBtImage = scanBtImage;
    this.scanElvoroImage = scanElvoroImage;
    this.scanMobileImage = scanMobileImage;
    this.scanTitleTextview = scanTitleTextview;
  }

  /**
   * Each implementation decides whether setting the model marks views dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SetupConnectDeviceViewModel viewModel);

  @Nullable
  public SetupConnectDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SetupConnectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupConnectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupConnectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetupConnectDeviceFragmentBinding>inflateInternal(inflater, R.layout.setup_connect_device_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SetupConnectDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetupConnectDeviceFragmentBinding>inflateInternal(inflater, R.layout.setup_connect_device_fragment, root, attachToRoot, component);
  }

  public static SetupConnectDeviceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupConnectDeviceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a setup_connect_device_fragment layout, since the layout id is
    // passed along with it.
    return (SetupConnectDeviceFragmentBinding)bind(component, view, R.layout.setup_connect_device_fragment);
  }
}
