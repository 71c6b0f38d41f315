/*
 * Typed holder for R.layout.fragment_auto_calm, whose only referenced view is a ComposeView, so
 * the screen's content is drawn by Compose rather than by child views. The static factories
 * inflate or bind this layout through ViewDataBinding, using DataBindingUtil.getDefaultComponent()
 * when no component is supplied. No model is declared, so nothing is bound through binding
 * expressions.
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

public abstract class FragmentAutoCalmBinding extends ViewDataBinding {
  /**
   * Shows nothing until content is given to it with setContent.
   */
  @NonNull
  public final ComposeView autoCalmComposeView;

  public FragmentAutoCalmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView autoCalmComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCalmComposeView = autoCalmComposeView;
  }

  @NonNull
  public static FragmentAutoCalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAutoCalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form taking an explicit component; the three-argument overload routes here with
    // the default one.
    return ViewDataBinding.<FragmentAutoCalmBinding>inflateInternal(inflater, R.layout.fragment_auto_calm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutoCalmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAutoCalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout parameters from a container are not applied to the
    // root.
    return ViewDataBinding.<FragmentAutoCalmBinding>inflateInternal(inflater, R.layout.fragment_auto_calm, null, false, component);
  }

  public static FragmentAutoCalmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoCalmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from this layout earlier; the cast narrows the base class result.
    return (FragmentAutoCalmBinding)bind(component, view, R.layout.fragment_auto_calm);
  }
}
