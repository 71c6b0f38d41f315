/*
 * Typed holder for R.layout.night_vision_fragment: three CustomLabel choices, sample text and hint
 * views, and a vertical Guideline, plus a DeviceSettingViewModel slot. The static factories
 * inflate or bind the layout through ViewDataBinding, falling back on
 * DataBindingUtil.getDefaultComponent(). The model type is the same one VolumeFragmentBinding
 * uses, so a single DeviceSettingViewModel instance can be set on both bindings.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import app.devicesetting.DeviceSettingViewModel;

public abstract class NightVisionFragmentBinding extends ViewDataBinding {
  /**
   * One of three CustomLabel options, alongside off and on.
   */
  @NonNull
  public final CustomLabel auto;

  @NonNull
  public final TextView bWNightVisionText;

  @NonNull
  public final TextView colorNightVisionText;

  /**
   * A ConstraintLayout container, so its children can be shown or hidden as a unit through this
   * one reference.
   */
  @NonNull
  public final ConstraintLayout elvoro3NightVisionSample;

  @NonNull
  public final ImageView nightVisionHintImg;

  @NonNull
  public final TextView nightVisionHintText;

  @NonNull
  public final CustomLabel off;

  @NonNull
  public final CustomLabel on;

  /**
   * A ConstraintLayout Guideline is never drawn; it only gives other views an edge to constrain
   * against, so moving it shifts those views.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Bindable model slot, null until assigned; setViewModel is the entry point the binding
   * expressions rely on.
   */
  @Bindable
  public DeviceSettingViewModel mViewModel;

  public NightVisionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLabel auto, TextView bWNightVisionText, TextView colorNightVisionText,
      ConstraintLayout elvoro3NightVisionSample, ImageView nightVisionHintImg,
      TextView nightVisionHintText, CustomLabel off, CustomLabel on,
      Guideline verticalGuideline) {
    // The base class keeps the root view and component; each view argument is then stored in its
    // matching final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.auto = auto;
    this.bWNightVisionText = bWNightVisionText;
    this.colorNightVisionText = colorNightVisionText;
    this.elvoro3NightVisionSample = elvoro3NightVisionSample;
    this.nightVisionHintImg = nightVisionHintImg;
    this.nightVisionHintText = nightVisionHintText;
    this.off = off;
    this.on = on;
    this.verticalGuideline = verticalGuideline;
  }

  /**
   * Abstract; the concrete binding stores the model and refreshes the dependent expressions.
   */
  public abstract void setViewModel(@Nullable DeviceSettingViewModel viewModel);

  @Nullable
  public DeviceSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NightVisionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NightVisionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; otherwise root only lends layout
    // parameters when it is non-null.
    return ViewDataBinding.<NightVisionFragmentBinding>inflateInternal(inflater, R.layout.night_vision_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NightVisionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NightVisionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view to a container.
    return ViewDataBinding.<NightVisionFragmentBinding>inflateInternal(inflater, R.layout.night_vision_fragment, null, false, component);
  }

  public static NightVisionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NightVisionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated night_vision_fragment view and casts the result to this type.
    return (NightVisionFragmentBinding)bind(component, view, R.layout.night_vision_fragment);
  }
}
