/*
 * Typed holder for R.layout.volume_fragment: a Material Slider between mute and loud icons, a
 * title, a label with its own background and layout, and a divider, plus a DeviceSettingViewModel
 * slot. The static inflate and bind calls go through ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is passed. The model is set through the
 * abstract setViewModel and read back through getViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;

import app.devicesetting.DeviceSettingViewModel;

public abstract class VolumeFragmentBinding extends ViewDataBinding {
  /**
   * Plain View, so only base View properties such as visibility are reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView labelBg;

  /**
   * Container holding the label and its background image, so the two can be moved or hidden
   * together.
   */
  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final ImageView loud;

  @NonNull
  public final ImageView mute;

  /**
   * Material Slider: values passed to setValue must lie within valueFrom and valueTo, and with a
   * stepSize set they must also land on a step, otherwise the slider throws when it validates
   * them.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final CustomLabelTitle title;

  /**
   * Bindable model slot shared in type with NightVisionFragmentBinding; null until assigned.
   */
  @Bindable
  public DeviceSettingViewModel mViewModel;

  public VolumeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView label, ImageView labelBg, ConstraintLayout labelLayout,
      ImageView loud, ImageView mute, Slider slider, CustomLabelTitle title) {
    // The base class records the root and component before the view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.label = label;
    this.labelBg = labelBg;
    this.labelLayout = labelLayout;
    this.loud = loud;
    this.mute = mute;
    this.slider = slider;
    this.title = title;
  }

  /**
   * Abstract; the concrete binding stores the model and triggers the layout's expressions.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VolumeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolumeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the tree to root; false keeps it detached, with root giving
    // layout parameters when present.
    return ViewDataBinding.<VolumeFragmentBinding>inflateInternal(inflater, R.layout.volume_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VolumeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolumeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent: no layout parameters come from a container and nothing is attached.
    return ViewDataBinding.<VolumeFragmentBinding>inflateInternal(inflater, R.layout.volume_fragment, null, false, component);
  }

  public static VolumeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VolumeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing volume_fragment view tree; the cast narrows the base class result.
    return (VolumeFragmentBinding)bind(component, view, R.layout.volume_fragment);
  }
}
