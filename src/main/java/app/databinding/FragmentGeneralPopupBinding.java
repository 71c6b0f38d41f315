/*
 * Wraps the fragment_gerneral_popup layout, whose only referenced view is a ComposeView. The
 * popup's visible content therefore comes from whatever composable is set on that field, not from
 * further bound views. Callers obtain the binding through inflate or bind, and overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentGeneralPopupBinding extends ViewDataBinding {
  /**
   * A ComposeView shows nothing until setContent is called on it. It composes that content once it
   * is attached to a window.
   */
  @NonNull
  public final ComposeView composableLayout;

  /**
   * The only view argument is the ComposeView. The other three go straight to ViewDataBinding.
   */
  public FragmentGeneralPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composableLayout = composableLayout;
  }

  @NonNull
  public static FragmentGeneralPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGeneralPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every path uses R.layout.fragment_gerneral_popup, spelled as it stands. Renaming the
    // resource means updating this call, the one below and bind.
    return ViewDataBinding.<FragmentGeneralPopupBinding>inflateInternal(inflater, R.layout.fragment_gerneral_popup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGeneralPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGeneralPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGeneralPopupBinding>inflateInternal(inflater, R.layout.fragment_gerneral_popup, null, false, component);
  }

  public static FragmentGeneralPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGeneralPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from that same layout id.
    return (FragmentGeneralPopupBinding)bind(component, view, R.layout.fragment_gerneral_popup);
  }
}
