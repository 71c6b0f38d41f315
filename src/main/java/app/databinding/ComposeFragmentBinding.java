/*
 * Gives typed access to the compose_fragment layout, whose only field is a ComposeView and which
 * has no bindable variable. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.compose_fragment. Both bind overloads end in ViewDataBinding's bind with that same id.
 * The overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(), and callers reach the layout only through composeView.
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

public abstract class ComposeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  public ComposeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  /**
   * Goes through the component overload, which passes a null root and attachToRoot false, so the
   * returned root view has no parent until the caller adds it.
   */
  @NonNull
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComposeFragmentBinding>inflateInternal(inflater, R.layout.compose_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComposeFragmentBinding>inflateInternal(inflater, R.layout.compose_fragment, null, false, component);
  }

  /**
   * Works on a view that is already inflated; the cast expects the binding found for it to belong
   * to compose_fragment.
   */
  public static ComposeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComposeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComposeFragmentBinding)bind(component, view, R.layout.compose_fragment);
  }
}
