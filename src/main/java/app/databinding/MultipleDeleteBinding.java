/*
 * Inflates or attaches the fragment_multiple_delete layout, whose only bound view is a
 * ComposeView. The binding holds that single reference and has no bindable variables. Inflate and
 * bind overloads without a component delegate with DataBindingUtil's default component to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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

public abstract class MultipleDeleteBinding extends ViewDataBinding {
  /**
   * ComposeView hosts Jetpack Compose content inside this view-based layout; any UI drawn there
   * comes from whatever content is set on it, not from this binding.
   */
  @NonNull
  public final ComposeView composableLayout;

  public MultipleDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composableLayout = composableLayout;
  }

  @NonNull
  public static MultipleDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, returning a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultipleDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultipleDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path lands here; attachToRoot true also adds the tree to root.
    return ViewDataBinding.<MultipleDeleteBinding>inflateInternal(inflater, R.layout.fragment_multiple_delete, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MultipleDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultipleDeleteBinding>inflateInternal(inflater, R.layout.fragment_multiple_delete, null, false, component);
  }

  public static MultipleDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultipleDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_multiple_delete inflation for the cast to hold.
    return (MultipleDeleteBinding)bind(component, view, R.layout.fragment_multiple_delete);
  }
}
