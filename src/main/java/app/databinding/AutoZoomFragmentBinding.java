/*
 * Binds the auto zoom settings fragment layout to its views and to a DeviceSettingViewModel held
 * in the bindable mViewState field. Callers build the binding with inflate or bind, then pass the
 * view model through setViewState. A concrete subclass has to supply setViewState, and its
 * implementation is what decides how the view model reaches the views. The overloads without a
 * binding component forward to the deprecated ones using DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.SoldeNorLabel;

public abstract class AutoZoomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomLabel autoTrackingLearnMore;

  @NonNull
  public final SoldeNorLabel crAutoZoom;

  @NonNull
  public final SoldeNorLabel liveAutoZoom;

  @Bindable
  public DeviceSettingViewModel mViewState;

  /**
   * Only the three views are stored here; mViewState is left null.
   */
  public AutoZoomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLabel autoTrackingLearnMore, SoldeNorLabel crAutoZoom, SoldeNorLabel liveAutoZoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoTrackingLearnMore = autoTrackingLearnMore;
    this.crAutoZoom = crAutoZoom;
    this.liveAutoZoom = liveAutoZoom;
  }

  @NonNull
  public static AutoZoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutoZoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent leaves the fragment root detached, which suits a fragment that returns the
    // view for its container to attach.
    return (AutoZoomFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_auto_zoom, null, false, bindingComponent);
  }

  @NonNull
  public static AutoZoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutoZoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the inflated views are added to it only when
    // attachToRoot is true.
    return (AutoZoomFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_auto_zoom, root, attachToRoot, bindingComponent);
  }

  public static AutoZoomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutoZoomFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from fragment_auto_zoom.
    return (AutoZoomFragmentBinding)bind(bindingComponent, view, R.layout.fragment_auto_zoom);
  }

  /**
   * Abstract here, so each concrete binding decides how the view model is stored and when the
   * bound views refresh. Passing null is allowed by the annotation.
   */
  public abstract void setViewState(@Nullable DeviceSettingViewModel viewState);

  @Nullable
  public DeviceSettingViewModel getViewState() {
    // Returns the field directly, so it is null before the first setViewState call.
    return mViewState;
  }
}
