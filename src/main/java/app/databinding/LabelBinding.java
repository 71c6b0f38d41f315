/*
 * Gives typed access to the views of the view_label layout: a title and text, icons and arrows, a
 * radio button, a switch, a button, dividers, red dot markers and start and end barriers inside
 * labelLayout. The binding is built by inflating the layout or by wrapping a view already inflated
 * from it. The overloads without a binding component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads, and only those name the layout id. The eighteen references
 * are final and set once through the constructor, so whatever code shows or hides parts of the
 * label works on the same view objects throughout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixvonor.elvoro.R;

public abstract class LabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView customLabelArrow;

  @NonNull
  public final MaterialButton customLabelBasicButton;

  @NonNull
  public final View customLabelCommonDivider;

  @NonNull
  public final ImageView customLabelDownArrow;

  @NonNull
  public final ImageView customLabelIcon;

  @NonNull
  public final ImageView customLabelLockImg;

  @NonNull
  public final View customLabelLowerDivider;

  @NonNull
  public final TextView customLabelPremium;

  /**
   * An AppCompatRadioButton, so it takes AppCompat tinting rather than the platform radio style.
   */
  @NonNull
  public final AppCompatRadioButton customLabelRadio;

  /**
   * A Material switch, kept separate from the radio button and the basic button so a label can
   * show any one of these controls.
   */
  @NonNull
  public final SwitchMaterial customLabelSwitchCompat;

  @NonNull
  public final TextView customLabelText;

  @NonNull
  public final TextView customLabelTitle;

  @NonNull
  public final View customLabelUpperDivider;

  @NonNull
  public final ImageView iconRedDot;

  /**
   * Barrier references are exposed so code can read or adjust the constraint barrier on the end
   * side.
   */
  @NonNull
  public final Barrier labelBarrierEnd;

  /**
   * Same for the start-side barrier.
   */
  @NonNull
  public final Barrier labelBarrierStart;

  /**
   * The ConstraintLayout that contains the barriers and the other label views.
   */
  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final ImageView titleRedDot;

  /**
   * Eighteen references in a fixed order matching the fields. They are stored without checks after
   * ViewDataBinding records the root and the count of observable fields.
   */
  public LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView customLabelArrow, MaterialButton customLabelBasicButton,
      View customLabelCommonDivider, ImageView customLabelDownArrow, ImageView customLabelIcon,
      ImageView customLabelLockImg, View customLabelLowerDivider, TextView customLabelPremium,
      AppCompatRadioButton customLabelRadio, SwitchMaterial customLabelSwitchCompat,
      TextView customLabelText, TextView customLabelTitle, View customLabelUpperDivider,
      ImageView iconRedDot, Barrier labelBarrierEnd, Barrier labelBarrierStart,
      ConstraintLayout labelLayout, ImageView titleRedDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customLabelArrow = customLabelArrow;
    this.customLabelBasicButton = customLabelBasicButton;
    this.customLabelCommonDivider = customLabelCommonDivider;
    this.customLabelDownArrow = customLabelDownArrow;
    this.customLabelIcon = customLabelIcon;
    this.customLabelLockImg = customLabelLockImg;
    this.customLabelLowerDivider = customLabelLowerDivider;
    this.customLabelPremium = customLabelPremium;
    this.customLabelRadio = customLabelRadio;
    this.customLabelSwitchCompat = customLabelSwitchCompat;
    this.customLabelText = customLabelText;
    this.customLabelTitle = customLabelTitle;
    this.customLabelUpperDivider = customLabelUpperDivider;
    this.iconRedDot = iconRedDot;
    this.labelBarrierEnd = labelBarrierEnd;
    this.labelBarrierStart = labelBarrierStart;
    this.labelLayout = labelLayout;
    this.titleRedDot = titleRedDot;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the label root stays detached, so its root layout_ attributes apply only once
    // it is added to a container.
    return (LabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_label, null, false, bindingComponent);
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the label is added to it only when attachToRoot is
    // true.
    return (LabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_label, root, attachToRoot, bindingComponent);
  }

  public static LabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from view_label. The cast relies on that layout id being
    // mapped to LabelBinding.
    return (LabelBinding)bind(bindingComponent, view, R.layout.view_label);
  }
}
