/*
 * Binds the fragment_setup_set_device_type layout, whose single exposed view is a ComposeView that
 * hosts Compose content. The bind and inflate overloads pass that layout id to the base
 * ViewDataBinding helpers and cast the result to this type. Overloads without a component argument
 * use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class SetupSetDeviceTypeFragmentBinding extends ViewDataBinding {
  /**
   * A ComposeView shows nothing until setContent is called on it.
   */
  @NonNull
  public final ComposeView composeUi;

  /**
   * Only stores the ComposeView; no content is set here.
   */
  public SetupSetDeviceTypeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeUi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeUi = composeUi;
  }

  public static SetupSetDeviceTypeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupSetDeviceTypeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_setup_set_device_type, or the cast throws
    // ClassCastException.
    return (SetupSetDeviceTypeFragmentBinding)bind(component, view, R.layout.fragment_setup_set_device_type);
  }

  @NonNull
  public static SetupSetDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: this goes to the two-argument form with the default component, then to
    // inflateInternal with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupSetDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupSetDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SetupSetDeviceTypeFragmentBinding)inflateInternal(inflater, R.layout.fragment_setup_set_device_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SetupSetDeviceTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SetupSetDeviceTypeFragmentBinding)inflateInternal(inflater, R.layout.fragment_setup_set_device_type, null, false, component);
  }
}
