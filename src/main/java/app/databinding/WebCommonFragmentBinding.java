/*
 * Binds the web_common_fragment layout, exposing only a FrameLayout container. The bind and
 * inflate overloads pass that layout id to the base ViewDataBinding helpers and cast the result to
 * this type, and the overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * Abstract; the concrete subclass returned by bind or inflate supplies the base class's binding
 * logic.
 */
public abstract class WebCommonFragmentBinding extends ViewDataBinding {
  /**
   * The FrameLayout is exposed empty; this binding adds no children to it.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  public WebCommonFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewContainer = webViewContainer;
  }

  public static WebCommonFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebCommonFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of web_common_fragment, or the cast throws ClassCastException.
    return (WebCommonFragmentBinding)bind(component, view, R.layout.web_common_fragment);
  }

  @NonNull
  public static WebCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: this passes the default component on, then inflateInternal runs with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root during inflation; with false, root only lends
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WebCommonFragmentBinding)inflateInternal(inflater, R.layout.web_common_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WebCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WebCommonFragmentBinding)inflateInternal(inflater, R.layout.web_common_fragment, null, false, component);
  }
}
