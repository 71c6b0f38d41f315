/*
 * Typed binding for launch_fragment that holds the layout's image, a plain View named virtualView
 * and a LoginViewModel slot. Inflate and bind overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * inflate the layout or bind an existing root through ViewDataBinding, and a concrete subclass
 * implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;

public abstract class LaunchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView launchImage;

  /**
   * It is typed as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View virtualView;

  @Bindable
  public LoginViewModel mViewModel;

  public LaunchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView launchImage, View virtualView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.launchImage = launchImage;
    this.virtualView = virtualView;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns the field directly, so it is null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root, if
    // given, only supplies layout parameters.
    return ViewDataBinding.<LaunchFragmentBinding>inflateInternal(inflater, R.layout.launch_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LaunchFragmentBinding>inflateInternal(inflater, R.layout.launch_fragment, null, false, component);
  }

  public static LaunchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a launch_fragment layout for the cast to this class to hold.
    return (LaunchFragmentBinding)bind(component, view, R.layout.launch_fragment);
  }
}
