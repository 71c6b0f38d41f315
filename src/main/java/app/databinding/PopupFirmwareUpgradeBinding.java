/*
 * Typed holder for the firmware-upgrade popup: a title, an image, image and text views named for
 * mobile, pause and unplug, remind and update-now buttons, and a horizontal and a vertical
 * guideline. No bindable variable is declared, so the class only exposes view references.
 * Instances are produced by inflating popup_firmware_upgrade or by binding a view of it, and every
 * path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class PopupFirmwareUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final Guideline horizontalGuideline;

  /**
   * Typed as an ImageView despite the Tv suffix, so only image methods apply to it.
   */
  @NonNull
  public final ImageView loginInfoDateTitleTv;

  @NonNull
  public final ImageView mobileImage;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final MaterialButton remindBtn;

  @NonNull
  public final TextView unplugText;

  @NonNull
  public final MaterialButton updateNowBtn;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Fields are set once here in parameter order; _localFieldCount is forwarded for the subclass's
   * observable fields.
   */
  public PopupFirmwareUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuideline, ImageView loginInfoDateTitleTv, ImageView mobileImage,
      TextView mobileText, ImageView pauseImage, TextView pauseText, ImageView popupImage,
      TextView popupTitle, MaterialButton remindBtn, TextView unplugText,
      MaterialButton updateNowBtn, Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuideline = horizontalGuideline;
    this.loginInfoDateTitleTv = loginInfoDateTitleTv;
    this.mobileImage = mobileImage;
    this.mobileText = mobileText;
    this.pauseImage = pauseImage;
    this.pauseText = pauseText;
    this.popupImage = popupImage;
    this.popupTitle = popupTitle;
    this.remindBtn = remindBtn;
    this.unplugText = unplugText;
    this.updateNowBtn = updateNowBtn;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public static PopupFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to a parentless, non-attaching inflate, so the caller adds the root to a window or
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to resolve the popup root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.popup_firmware_upgrade, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<PopupFirmwareUpgradeBinding>inflateInternal(inflater, R.layout.popup_firmware_upgrade, null, false, component);
  }

  public static PopupFirmwareUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupFirmwareUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from popup_firmware_upgrade.
    return (PopupFirmwareUpgradeBinding)bind(component, view, R.layout.popup_firmware_upgrade);
  }
}
