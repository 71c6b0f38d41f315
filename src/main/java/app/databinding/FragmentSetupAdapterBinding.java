/*
 * Typed holder for R.layout.fragment_setup_adapter that pairs a single ComposeView with a
 * SetupAdapterViewModel slot. Static inflate and bind calls create the instance through
 * ViewDataBinding, defaulting to DataBindingUtil.getDefaultComponent(). Callers hand the model
 * over through the abstract setViewModel, which a concrete subclass implements, and read it back
 * with getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import setupadapter.SetupAdapterViewModel;

public abstract class FragmentSetupAdapterBinding extends ViewDataBinding {
  /**
   * Compose host for the whole setup screen; it stays empty until setContent is called.
   */
  @NonNull
  public final ComposeView composeUi;

  /**
   * Bindable model field; starts null, since no constructor argument sets it.
   */
  @Bindable
  public SetupAdapterViewModel mViewModel;

  public FragmentSetupAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeUi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeUi = composeUi;
  }

  /**
   * Takes null as well, which leaves the layout with no model to read.
   */
  public abstract void setViewModel(@Nullable SetupAdapterViewModel viewModel);

  @Nullable
  public SetupAdapterViewModel getViewModel() {
    // Returns the field as it stands, so this is null before a model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSetupAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSetupAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the new tree to root; otherwise root, when present, only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSetupAdapterBinding>inflateInternal(inflater, R.layout.fragment_setup_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetupAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSetupAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupAdapterBinding>inflateInternal(inflater, R.layout.fragment_setup_adapter, null, false, component);
  }

  public static FragmentSetupAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetupAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the general result to this type.
    return (FragmentSetupAdapterBinding)bind(component, view, R.layout.fragment_setup_adapter);
  }
}
