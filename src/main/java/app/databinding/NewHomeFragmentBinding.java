/*
 * Typed binding for fragment_new_home that exposes a single ComposeView and declares no variables.
 * Factory overloads without a component argument add DataBindingUtil's default component and
 * delegate to the deprecated ones. Those overloads inflate the layout or bind an existing root via
 * ViewDataBinding.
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

public abstract class NewHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composableLayout;

  public NewHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // ComposeView is the Jetpack Compose host view, and composable content is given to it through
    // its setContent method.
    this.composableLayout = composableLayout;
  }

  @NonNull
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewHomeFragmentBinding>inflateInternal(inflater, R.layout.fragment_new_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewHomeFragmentBinding>inflateInternal(inflater, R.layout.fragment_new_home, null, false, component);
  }

  public static NewHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from a fragment_new_home layout.
    return (NewHomeFragmentBinding)bind(component, view, R.layout.fragment_new_home);
  }
}
