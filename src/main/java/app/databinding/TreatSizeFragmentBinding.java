/*
 * Binds the treat size settings fragment layout to its views and to a DeviceSettingViewModel held
 * in the bindable mViewState field. Callers build the binding with inflate or bind, then supply
 * the view model through setViewState. A concrete subclass implements setViewState, and that
 * implementation decides how the model reaches the two size labels and the hint text. The
 * overloads without a binding component forward to the deprecated ones using DataBindingUtil's
 * default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.devicesetting.DeviceSettingViewModel;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

public abstract class TreatSizeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView treatImage;

  @NonNull
  public final TextView treatSizeHintTv;

  /**
   * The treat size options are CustomLabel views, one for each size.
   */
  @NonNull
  public final CustomLabel treatSizeLarge;

  @NonNull
  public final CustomLabel treatSizeSmall;

  @Bindable
  public DeviceSettingViewModel mViewState;

  /**
   * Stores only the four views; the view model arrives later through setViewState.
   */
  public TreatSizeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView treatImage, TextView treatSizeHintTv, CustomLabel treatSizeLarge,
      CustomLabel treatSizeSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.treatImage = treatImage;
    this.treatSizeHintTv = treatSizeHintTv;
    this.treatSizeLarge = treatSizeLarge;
    this.treatSizeSmall = treatSizeSmall;
  }

  @NonNull
  public static TreatSizeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TreatSizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Without a parent the root stays detached, as a fragment needs when it returns the view for
    // its container to attach.
    return (TreatSizeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_treat_size, null, false, bindingComponent);
  }

  @NonNull
  public static TreatSizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TreatSizeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the views are added to it only when attachToRoot is
    // true.
    return (TreatSizeFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_treat_size, root, attachToRoot, bindingComponent);
  }

  public static TreatSizeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TreatSizeFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from fragment_treat_size.
    return (TreatSizeFragmentBinding)bind(bindingComponent, view, R.layout.fragment_treat_size);
  }

  /**
   * Left to the concrete binding; null is allowed by the annotation.
   */
  public abstract void setViewState(@Nullable DeviceSettingViewModel viewState);

  @Nullable
  public DeviceSettingViewModel getViewState() {
    // Returns the field as is, so it is null before the first setViewState call.
    return mViewState;
  }
}
