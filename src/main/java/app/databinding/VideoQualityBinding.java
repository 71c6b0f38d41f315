/*
 * Abstract binding for the video_quality_fragment layout. It holds a hint text view and three
 * CustomLabel fields, plus a bindable DeviceSettingViewModel slot and static factories. Inflate
 * overloads without a parent create detached views, and those without a component use
 * DataBindingUtil's default. A subclass implements setViewModel, while getViewModel returns
 * mViewModel, which is null until set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import app.devicesetting.DeviceSettingViewModel;

public abstract class VideoQualityBinding extends ViewDataBinding {
  @NonNull
  public final TextView qualitySettingHint;

  @NonNull
  public final CustomLabel video1080pLabel;

  @NonNull
  public final CustomLabel video360pLabel;

  @NonNull
  public final CustomLabel video720pLabel;

  /**
   * Bindable, so a change to it can be signalled with notifyPropertyChanged.
   */
  @Bindable
  public DeviceSettingViewModel mViewModel;

  /**
   * Parameters video1080p, video360p and video720p fill the fields with the Label suffix; callers
   * must keep this positional order.
   */
  public VideoQualityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView qualitySettingHint, CustomLabel video1080p, CustomLabel video360p,
      CustomLabel video720p) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qualitySettingHint = qualitySettingHint;
    this.video1080pLabel = video1080p;
    this.video360pLabel = video360p;
    this.video720pLabel = video720p;
  }

  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with a null parent and attachToRoot false, routed through the component
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates video_quality_fragment under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<VideoQualityBinding>inflateInternal(inflater, R.layout.video_quality_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VideoQualityBinding>inflateInternal(inflater, R.layout.video_quality_fragment, null, false, component);
  }

  public static VideoQualityBinding bind(@NonNull View view) {
    // Expects a view already inflated from video_quality_fragment; the default component is passed
    // on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding the runtime produces for the video_quality_fragment id.
    return (VideoQualityBinding)bind(component, view, R.layout.video_quality_fragment);
  }
}
